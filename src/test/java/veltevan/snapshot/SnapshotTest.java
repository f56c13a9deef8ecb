package veltevan.snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import autoraidclass.Agent;
import autoraidclass.Device;
import autoraidclass.data.DataManager;
import autoraidclass.data.LunPackage;
import autoraidclass.dataService.BAS;
import autoraidclass.dataService.BackupSchedule;
import autoraidclass.dataService.SAS;
import autoraidclass.dataService.SpaceThresholdDes;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import veltevan.DummyBAS;
import veltevan.DummyDevice;
import veltevan.DummyFilter;
import veltevan.DummySAS;
import veltevan.DummySCSIID;
import veltevan.LoginTest;
import veltevan.MainFrame;
import veltevan.VdsMainFrame;
import veltevan.hostlunmap.LunMapFrame;
import veltevan.partition.PartitionPanel;
import veltevan.view.LdListViewPane;

/**
 * The data service and snapshot panes of device 1 and their dialogs, from the menus down to the
 * controller stand-in. Device 1 holds SAS 5A000101 (an extent on LD 5E3A1001 partition 2), its BAS
 * 5A000102 (source LD 5E3A1001 partition 0) and that BAS's BAT 5A000103; what a test makes it
 * removes again.
 */
public class SnapshotTest {
  static final int LD1 = 0x5E3A1001, LD2 = 0x5E3A1002, LV = 0x6D2B2001;
  VdsMainFrame desk;
  MainFrame f;
  DummyDevice dev;
  DataServicePane ds;
  SnapshotPane sp;

  /** Drive CH0 ID5 fails once, 10 s after the first login: an event batch that holds a drive or LD
   *  issue does not refresh the data services, so the tests begin after it. */
  @BeforeClass
  public static void driveFailurePasses() throws Exception {
    VdsMainFrame desk = new VdsMainFrame();
    DummyDevice dev = LoginTest.loginDevice1(desk).getCurrentDevice();
    // Up to 300 × 100 ms (30 s) for drive 6 to reach status 2.
    for (int n = 0; n < 300 && dev.getDrive(6).status != 2; n++) {
      Thread.sleep(100);
    }
    // One more second so the event batch holding the failure has been handled before any test
    // starts.
    Thread.sleep(1000);
    LoginTest.closeAll(desk);
  }

  @Before
  public void setUp() throws Exception {
    desk = new VdsMainFrame();
    f = LoginTest.loginDevice1(desk);
    dev = f.getCurrentDevice();
    ds = f.dataServicePane;
    sp = f.snapshotPane;
  }

  @After
  public void tearDown() throws Exception {
    LoginTest.closeAll(desk);
  }

  static void edt(Runnable r) throws Exception {
    // Returns only after r has run. It must not be called from the event thread, where
    // invokeAndWait throws.
    EventQueue.invokeAndWait(r);
  }

  /** Clicks the button on the event thread without waiting: it may open a modal dialog. */
  static void click(final AbstractButton b) {
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        b.doClick();
      }
    });
  }

  /** Clicks the button and waits for the window of class c it opens. */
  static Window open(AbstractButton b, Class c) throws Exception {
    click(b);
    Window w = LoginTest.waitWindow(c);
    assertNotNull(w);
    return w;
  }

  /** Clicks the button and waits until its action is done. */
  static void push(final AbstractButton b) throws Exception {
    // Waits for the whole action. A button that opens a modal dialog would block here, so such
    // buttons go through click().
    edt(new Runnable() {
      public void run() {
        b.doClick();
      }
    });
  }

  /** Clicks the button, then closes and returns the message it shows. */
  static String message(AbstractButton b) throws Exception {
    click(b);
    return LoginTest.closeMessage();
  }

  /** Waits until the device has handled every event the controller holds, then for the refresh
   *  that the event of a change brings (it clears selections). */
  void settle() throws Exception {
    Agent a = dev.realDevice.getAgent();
    a.getEvent(0, 0, new ArrayList(), dev.realDevice.deviceID); //reads the controller's next index
    // Row 0, column 0 of the event table is taken as the newest index handled. The loop waits
    // until it reaches the controller's last index, up to 20 s.
    for (int n = 0; n < 400 && ((Long) at(f.evtPane.tmodEvents, 0).get(0)).longValue() < a.curEvtIndex - 1; n++) {
      Thread.sleep(50);
    }
    // An empty task. invokeAndWait returns only after every event queued before it, including the
    // refresh that the last event brought.
    edt(new Runnable() {
      public void run() {
      }
    });
  }

  /** A left press on a row of the table, in column 1 (column 0 opens the popup). */
  static void press(final JTable t, int row) throws Exception {
    // Column 1, 2 pixels inside the cell, so the press lands in that row and not on a border.
    Rectangle r = t.getCellRect(row, 1, true);
    final MouseEvent e = new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 2, r.y + 2, 1, false,
                                        MouseEvent.BUTTON1);
    edt(new Runnable() {
      public void run() {
        t.dispatchEvent(e);
      }
    });
  }

  /** Chooses an LD/LV in the list (as a click does) and a partition in the panel (as the arrows do). */
  static void pick(final LdListViewPane list, final MouseInputAdapter l, final PartitionPanel parts,
                   final Object ldlv, final int part) throws Exception {
    edt(new Runnable() {
      public void run() {
        list.listLd.setSelectedValue(ldlv, false);
        // The frame's listener is called directly, since the list does not fill the partition
        // panel on selection alone.
        l.mouseClicked(new MouseEvent(list.listLd, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false,
                                      MouseEvent.BUTTON1));
        parts.setSelectedIndex(part);
      }
    });
  }

  /** The row of the model that holds val in column col, or -1; read on the event thread, where
   *  the refresh changes the tables. */
  static int index(final TableModel m, final int col, final Object val) throws Exception {
    // A one-element array, so the task on the event thread can hand back the row.
    final int[] r = {-1};
    edt(new Runnable() {
      public void run() {
        for (int i = 0; i < m.getRowCount(); i++) {
          // val must not be null. With no break, the last matching row wins.
          if (val.equals(m.getValueAt(i, col))) {
            r[0] = i;
          }
        }
      }
    });
    return r[0];
  }

  /** Waits until a row of the model holds val in column col: its index, or -1 after 20 s. */
  static int find(TableModel m, int col, Object val) throws Exception {
    int r = index(m, col, val);
    // 400 × 50 ms, so 20 s.
    for (int n = 0; n < 400 && r < 0; n++) {
      Thread.sleep(50);
      r = index(m, col, val);
    }
    return r;
  }

  /** Waits until no row of the model holds id in column 1. */
  static boolean gone(TableModel m, String id) throws Exception {
    for (int n = 0; n < 400 && index(m, 1, id) >= 0; n++) {
      Thread.sleep(50);
    }
    return index(m, 1, id) < 0;
  }

  /** A copy of row i of the model, read on the event thread. */
  static Vector at(final TableModel m, final int i) throws Exception {
    // Values are copied on the event thread, so a later refresh cannot change what the test reads.
    final Vector v = new Vector();
    edt(new Runnable() {
      public void run() {
        for (int c = 0; c < m.getColumnCount(); c++) {
          v.add(m.getValueAt(i, c));
        }
      }
    });
    return v;
  }

  /** The controller's SAS, BAS or BAT list (DataManager kind), read again on the event thread. */
  List controller(final int kind) throws Exception {
    final List l = new ArrayList();
    edt(new Runnable() {
      public void run() {
        try {
          // Rereads the lists from the controller. The checked exception is wrapped because run()
          // cannot throw it, and invokeAndWait hands it back wrapped again.
          dev.realDevice.initAllSASAndBASAndBAT();
        }
        catch (Exception ex) {
          throw new RuntimeException(ex);
        }
        l.addAll(Device.dataManager.getEIObjects(kind));
      }
    });
    return l;
  }

  /** A member LunMapFrame and HostLunPanel keep to their package. */
  static Object field(Object o, String name) throws Exception {
    // getDeclaredField searches only the object's own class, not its superclasses.
    Field fl = o.getClass().getDeclaredField(name);
    fl.setAccessible(true);
    return fl.get(o);
  }

  /** A left click on the component. */
  static void clickOn(final Component c) throws Exception {
    edt(new Runnable() {
      public void run() {
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
      }
    });
  }

  /** A SAS without BAS on the LV's partition 1, made as CreateSASFrame makes one, once listed. */
  DummySAS newSas() throws Exception {
    DummySAS s = new DummySAS(0, 0, LV, 1, 0, 1000, dev.realDevice);
    // The device's own object is returned, looked up by id once the table lists it.
    assertTrue(find(dev.tabmodSAS, 1, s.getSASIdString()) >= 0);
    // The refresh that the creation brings clears selections, so it must be over before a test
    // presses a row.
    settle();
    return dev.getSAS(s.getSASIdString());
  }

  DummyBAS newBas(long sas, int ld, int part) throws Exception {
    DummyBAS b = new DummyBAS(sas, 0, 0, ld, part, 9, 10, dev.realDevice);
    assertTrue(find(dev.tabmodBAS, 1, b.getBASIdString()) >= 0);
    settle();
    return dev.getBAS(b.getBASIdString());
  }

  @Test
  public void dataServicePaneShowsTheSasAndBasTables() throws Exception {
    f.navTree.setSelectionPath(new TreePath(ds.getRootNode().getPath()));
    assertSame(ds, f.actionViewPane.getViewport().getView());
    assertEquals(1, ds.SASTable.getRowCount());
    Vector r = at(ds.SASTable.getModel(), 0);
    assertEquals("5A000101", r.get(1));
    assertEquals("1", r.get(2)); //media extents
    assertEquals("8192", r.get(3));
    assertEquals(1, ds.BASTable.getRowCount());
    r = at(ds.BASTable.getModel(), 0);
    assertEquals("5A000102", r.get(1));
    assertEquals("5A000101", r.get(2));
    assertEquals("5E3A1001", r.get(3));
    // Column 5 is the BAT count over the maximum: one BAT of at most 4.
    assertEquals("1 / 4", r.get(5));
  }

  @Test
  public void createSasWithItsFirstBas() throws Exception {
    CreateSASFrame fr = ds.sasFrame;
    open(ds.jMenuItem1, CreateSASFrame.class);
    assertTrue(fr.groupBox15.isVisible());
    assertTrue(fr.gBoxSource.isVisible());
    //no target, then no source: an error each, and nothing is created
    pick(fr.sourceldlabelpanel, fr.sourceDrivesListener, fr.sourcePartitionpanel, dev.getLd(LD2), 0);
    assertEquals(" Create SAS Error ", message(fr.jButton5));
    pick(fr.ldlabelpanel, fr.drivesListener, fr.partitionpanel, dev.getLd(LD1), 3);
    fr.sourceldlabelpanel.listLd.clearSelection();
    assertEquals(" Create SAS Error ", message(fr.jButton5));
    // Neither refused attempt reached the controller.
    assertEquals(1, controller(DataManager.SASs).size());
    pick(fr.sourceldlabelpanel, fr.sourceDrivesListener, fr.sourcePartitionpanel, dev.getLd(LD2), 0);
    push(ds.sasFrame.jButton5);
    assertFalse(fr.isVisible());
    List sas = controller(DataManager.SASs);
    assertEquals(2, sas.size());
    // The new SAS follows 5A000101 in the controller's list.
    String id = ((SAS) sas.get(1)).getSASIdString();
    assertEquals("258306", at(ds.SASTable.getModel(), find(ds.SASTable.getModel(), 1, id)).get(3));
    Vector b = at(ds.BASTable.getModel(), find(ds.BASTable.getModel(), 2, id));
    assertEquals("5E3A1002", b.get(3));
    assertEquals(new Integer(0), b.get(4));
    assertEquals(2, controller(DataManager.BASs).size());
    // The BAS goes before its SAS, since a SAS holding a BAS is not offered for deletion.
    dev.getBAS((String) b.get(1)).delMe();
    dev.getSAS(id).delMe();
    assertEquals(1, controller(DataManager.SASs).size());
  }

  @Test
  public void extendSasAddsAMediaExtentToTheSelectedSas() throws Exception {
    DummySAS s = newSas();
    // Rows are located by id, since a refresh can reorder the table.
    press(ds.SASTable, find(ds.SASTable.getModel(), 1, s.getSASIdString()));
    CreateSASFrame fr = ds.sasFrame;
    open(ds.jMenuItem3, CreateSASFrame.class);
    assertEquals(f.getProperty("configSnapshot_extendSAS"), fr.getTitle());
    assertTrue(fr.groupBox15.isVisible());
    assertFalse(fr.groupBox16.isVisible());
    assertFalse(fr.gBoxSource.isVisible());
    pick(fr.ldlabelpanel, fr.drivesListener, fr.partitionpanel, dev.getLd(LD1), 3);
    push(ds.sasFrame.jButton5);
    assertFalse(fr.isVisible());
    Vector r = at(ds.SASTable.getModel(), find(ds.SASTable.getModel(), 3, "259306")); //1000 + 258306
    assertEquals(s.getSASIdString(), r.get(1));
    assertEquals("2", r.get(2));
    assertEquals(2, controller(DataManager.SASs).size());
    dev.getSAS(s.getSASIdString()).delMe();
  }

  @Test
  public void deleteSasOnlyWithoutBasAndBasFromBothPanes() throws Exception {
    press(ds.SASTable, 0); //SAS 5A000101 holds a BAS
    // Both delete SAS and create BAS are hidden for a SAS that holds a BAS.
    assertFalse(ds.jMenuItem2.isVisible());
    assertFalse(ds.jMenuItem5.isVisible());
    DummySAS s = newSas();
    press(ds.SASTable, find(ds.SASTable.getModel(), 1, s.getSASIdString()));
    assertTrue(ds.jMenuItem2.isVisible());
    push(ds.jMenuItem2);
    assertTrue(gone(ds.SASTable.getModel(), s.getSASIdString()));
    assertEquals(1, controller(DataManager.SASs).size());

    //a BAS from the data service pane, another from the snapshot pane's command menu
    DummyBAS b = newBas(0x5A000101L, LD2, 0);
    press(ds.BASTable, find(ds.BASTable.getModel(), 1, b.getBASIdString()));
    push(ds.jMenuItem21);
    assertTrue(gone(ds.BASTable.getModel(), b.getBASIdString()));
    b = newBas(0x5A000101L, LD2, 1);
    press(sp.BASTable, find(sp.BASTable.getModel(), 1, b.getBASIdString()));
    // Item 1 of the command menu is delete BAS while a BAS row is chosen.
    assertEquals(f.getProperty("configSnapshot_deleteBAS"), f.mnuCmd.getItem(1).getText());
    push(f.mnuCmd.getItem(1));
    assertTrue(gone(sp.BASTable.getModel(), b.getBASIdString()));
    // Only the fixture's BAS 5A000102 is left.
    assertEquals(1, controller(DataManager.BASs).size());
  }

  @Test
  public void createBasOnASas() throws Exception {
    DummySAS s = newSas();
    press(ds.SASTable, find(ds.SASTable.getModel(), 1, s.getSASIdString()));
    assertTrue(ds.jMenuItem5.isVisible());
    CreateBASFrame fr = ds.basFrame;
    open(ds.jMenuItem5, CreateBASFrame.class);
    assertEquals(s.getSASIdString(), fr.txt_SASUid.getText());
    assertEquals(" Create BAS Error ", message(fr.but_ok)); //no source chosen
    assertEquals(1, controller(DataManager.BASs).size());
    // The frame's own listener is taken as the one added last to the list.
    final MouseInputAdapter l = (MouseInputAdapter) fr.sourceldlabelpanel.listLd.getMouseListeners()[
        fr.sourceldlabelpanel.listLd.getMouseListeners().length - 1];
    pick(fr.sourceldlabelpanel, l, fr.sourcePartitionpanel, dev.getLd(LD2), 1);
    fr.txt_blkSize.setText("64");
    fr.txt_maxBatCount.setText("6");
    push(ds.basFrame.but_ok);
    assertFalse(fr.isVisible());
    List bl = controller(DataManager.BASs);
    assertEquals(2, bl.size());
    BAS b = (BAS) bl.get(1);
    assertEquals(s.getSASIdString(), b.getSASIdString());
    assertEquals(6, b.getMaximumNumOfBAT());
    // No BAT yet, of at most 6.
    assertEquals("0 / 6", at(ds.BASTable.getModel(), find(ds.BASTable.getModel(), 1, b.getBASIdString())).get(5));
    dev.getBAS(b.getBASIdString()).delMe();
    dev.getSAS(s.getSASIdString()).delMe();
  }

  /** Sets the shown threshold as the fields and their listeners do. */
  static void threshold(final SpaceThresholdFrame fr, final int type, final String value, final int policy)
      throws Exception {
    edt(new Runnable() {
      public void run() {
        fr.cbx_levType.setSelectedIndex(type);
        fr.txt_levValue.setText(value);
        // The text is taken by the focus-lost handler, called directly since no focus moves.
        fr.txt_levValue_focusLost(null);
        fr.cbx_policyCode.setSelectedIndex(policy);
      }
    });
  }

  @Test
  public void spaceThresholdsOfSasAndBasAreWrittenAndShownAgain() throws Exception {
    final SpaceThresholdFrame fr = ds.spaceFrame;
    DummySAS sas = dev.getSAS("5A000101");
    press(ds.SASTable, 0);
    open(ds.jMenuItem4, SpaceThresholdFrame.class);
    assertFalse(fr.jPanel1.isVisible()); //no data
    fr.but_new.doClick();
    threshold(fr, 1, "80", 3); //percent, "critical and purge" is code 4
    fr.but_new.doClick();
    threshold(fr, 0, "5000", 1);
    fr.but_new.doClick();
    threshold(fr, 0, "7000", 0);
    // Two steps back from 7000 lead to the first entry, 80.
    fr.but_pre.doClick();
    fr.but_pre.doClick();
    assertEquals("80", fr.txt_levValue.getText());
    fr.but_next.doClick();
    fr.but_del.doClick(); //5000 goes, 7000 after it is shown
    assertEquals("7000", fr.txt_levValue.getText());
    fr.but_new.doClick(); //value 0 is refused: the dialog stays with its data
    assertEquals(" Setting Threshold Error ", message(fr.but_ok));
    assertTrue(fr.isVisible());
    fr.but_del.doClick();
    push(fr.but_ok);
    assertFalse(fr.isVisible());
    SpaceThresholdDes t = dev.realDevice.getSpaceThreadHold(sas.realSAS);
    // Two entries are left: 80 percent and 7000.
    assertEquals(2, t.levType.length);
    assertEquals(1, t.levType[0]);
    assertEquals(80, t.levValue[0]);
    assertEquals(4, t.policyCode[0]);
    assertEquals(7000, t.levValue[1]);
    settle();
    press(ds.SASTable, 0);
    open(ds.jMenuItem4, SpaceThresholdFrame.class);
    assertEquals("80", fr.txt_levValue.getText());
    assertEquals(3, fr.cbx_policyCode.getSelectedIndex());
    fr.but_del.doClick();
    fr.but_del.doClick();
    push(fr.but_ok);
    // Deleting every entry writes an empty threshold.
    assertEquals(0, dev.realDevice.getSpaceThreadHold(sas.realSAS).levType.length);

    //a BAS offers "stop backup" as well, stored as code 5
    DummyBAS bas = dev.getBAS("5A000102");
    // The write above brings a refresh that clears selections, so it must be over before the
    // press.
    settle();
    press(ds.BASTable, 0);
    open(ds.jMenuItem22, SpaceThresholdFrame.class);
    assertEquals(5, fr.cbx_policyCode.getItemCount());
    fr.but_new.doClick();
    threshold(fr, 1, "90", 4);
    push(fr.but_ok);
    t = dev.realDevice.getSpaceThreadHold(bas.realBAS);
    // Stored codes run one above the combo index: index 4 gives 5, just as index 3 gave 4.
    assertEquals(5, t.policyCode[0]);
    settle();
    press(ds.BASTable, 0);
    open(ds.jMenuItem22, SpaceThresholdFrame.class);
    assertEquals(4, fr.cbx_policyCode.getSelectedIndex());
    fr.but_del.doClick();
    push(fr.but_ok);
    assertEquals(0, dev.realDevice.getSpaceThreadHold(bas.realBAS).levType.length);
  }

  @Test
  public void backupSchedulesOfABasAreWrittenAndShownAgain() throws Exception {
    final BackupScheduleFrame fr = ds.backupFrame;
    DummyBAS bas = dev.getBAS("5A000102");
    press(ds.BASTable, 0);
    open(ds.jMenuItem23, BackupScheduleFrame.class);
    assertTrue(fr.pane_listEmpty.isVisible());
    fr.but_new.doClick();
    fr.txt_name.setText("nightly");
    fr.txt_name_focusLost(null);
    fr.cbx_pruneType.setSelectedIndex(1);
    fr.txt_pruneValue.setText("5");
    fr.txt_pruneValue_focusLost(null);
    fr.but_purNew.doClick();
    fr.cbx_purgeType.setSelectedIndex(1);
    fr.but_repNew.doClick();
    fr.txt_repInter.setText("43200");
    fr.txt_repInter_focusLost(null);
    click(fr.but_addBaseTime);
    // The time dialog is modal, so it is opened with click() and then waited for, up to 20 s.
    for (int n = 0; n < 400 && !LoginTest.shown(fr.addTimeDialog); n++) {
      Thread.sleep(50);
    }
    fr.txt_year.setText("2030");
    fr.txt_mon.setText("1");
    fr.txt_day.setText("2");
    fr.txt_hour.setText("3");
    fr.txt_min.setText("4");
    fr.txt_sec.setText("5");
    push(fr.but_addTimeOk);
    assertEquals(1, fr.list_baseTime.getModel().getSize());
    //the purge threshold is still 0: refused, the dialog stays
    assertEquals(" Setting Backup Schedule Error ", message(fr.but_ok));
    fr.txt_purgeValue.setText("3");
    fr.txt_purgeValue_focusLost(null);
    push(fr.but_ok);
    assertFalse(fr.isVisible());
    List l = dev.realDevice.getBackupSchedule(bas.realBAS);
    assertEquals(1, l.size());
    BackupSchedule b = (BackupSchedule) l.get(0);
    // The first schedule of the BAS gets uid 1.
    assertEquals(1, b.uid);
    assertEquals("nightly", b.name);
    assertEquals(1, b.pruneType);
    assertEquals(5, b.pruneThres);
    assertEquals(1, b.purgeType[0]);
    assertEquals(3, b.purgeThres[0]);
    assertEquals(43200, b.interval[0]);
    Calendar c = Calendar.getInstance(); //read as local time
    // Calendar months count from 0, so 0 is the January typed as "1".
    c.set(2030, 0, 2, 3, 4, 5);
    // getInstance keeps the current milliseconds, which would spoil the whole-second value.
    c.set(Calendar.MILLISECOND, 0);
    // The base time is stored in seconds, counted from the fixed offset 946684800000 ms.
    assertEquals((c.getTime().getTime() - 946684800000L) / 1000, b.baseTimes[0][0]);
    settle();
    press(ds.BASTable, 0);
    open(ds.jMenuItem23, BackupScheduleFrame.class);
    assertEquals("1", fr.txt_uid.getText());
    assertEquals("nightly", fr.txt_name.getText());
    assertEquals("43200", fr.txt_repInter.getText());
    fr.but_del.doClick();
    push(fr.but_ok);
    assertEquals(0, dev.realDevice.getBackupSchedule(bas.realBAS).size());
  }

  @Test
  public void snapshotPaneShowsItsTablesAddsAndRemovesWwnAliases() throws Exception {
    f.navTree.setSelectionPath(new TreePath(sp.getRootNode().getPath()));
    assertSame(sp, f.actionViewPane.getViewport().getView());
    assertEquals("5A000101", at(sp.SASTable.getModel(), 0).get(1));
    assertEquals("5A000102", at(sp.BASTable.getModel(), 0).get(1));
    assertEquals(1, sp.WWNTable.getRowCount());
    assertEquals("web-host-1", at(sp.WWNTable.getModel(), 0).get(1));
    press(sp.WWNTable, 0);
    assertEquals(f.getProperty("hostLunMapMenu_MapWWN"), f.mnuCmd.getItem(0).getText());
    CreateSASFrame fr = sp.sasFrame;
    open(f.mnuCmd.getItem(0), CreateSASFrame.class);
    assertTrue(fr.groupBox16.isVisible());
    // "G" is not a hex digit, so the alias is refused.
    fr.jComboBox10.setSelectedItem("2100000A1B2C000G");
    fr.jTextField4.setText("test-host");
    assertEquals(f.getProperty("addInvalidWwn"), message(fr.jButton2)); //not hex
    fr.jComboBox10.setSelectedItem("2100000A1B2C0009");
    push(sp.sasFrame.jButton2);
    assertFalse(fr.isVisible());
    // The WWN aliases are read as channel 255, ID 0, LUN 255.
    Vector w = dev.realDevice.getHostLun(255, 0, 255);
    assertEquals(2, w.size());
    int r = find(sp.WWNTable.getModel(), 1, "test-host");
    assertEquals("2100000A1B2C0009", at(sp.WWNTable.getModel(), r).get(2));
    press(sp.WWNTable, r);
    assertEquals(f.getProperty("hostLunMapMenu_UnmapWWN"), f.mnuCmd.getItem(1).getText());
    push(f.mnuCmd.getItem(1));
    assertEquals(1, dev.realDevice.getHostLun(255, 0, 255).size());
    assertEquals(1, sp.WWNTable.getRowCount());
  }

  @Test
  public void snapshotPaneLunItemsReachTheSnapshotLunOfTheSelectedSas() throws Exception {
    //the map items open the create page (they used to fail on the unset host channel)
    press(sp.SASTable, 0);
    assertEquals(f.getProperty("hostLunMapMenu_MapPidLun"), f.mnuCmd.getItem(0).getText());
    CreateSASFrame fr = sp.sasFrame;
    open(f.mnuCmd.getItem(0), CreateSASFrame.class);
    assertTrue(fr.groupBox15.isVisible());
    // jButton7 closes the frame without creating anything.
    push(sp.sasFrame.jButton7);
    //no LUN presents a snapshot of SAS 5A000101 yet: the filter item opens nothing
    press(sp.BASTable, 0);
    assertEquals(f.getProperty("hostLunMapMenu_MapFilterToLun"), f.mnuCmd.getItem(0).getText());
    push(f.mnuCmd.getItem(0));
    assertFalse(fr.isVisible());

    //BAS 5A000102 as a filter on CH3 ID116 LUN 2, not on the first host channel
    DummySCSIID scsi = (DummySCSIID) ((veltevan.DummyChannel) dev.HCs.get(new Integer(3))).pscsiid.get(
        new Integer(116));
    scsi.addSnapshotFilter(2, dev.getLd(LD1), 0x5A000102L, new DummyFilter(LD1, 0, 0, 0x5A000102L, 200000,
        "snap", "", "FFFFFFFFFFFFFFFF", 0, 0));
    assertEquals(1, dev.realDevice.getHostLun(3, 116, 2).size());
    settle();
    press(sp.SASTable, 0);
    // The filter item works on the BAS chosen under the pressed SAS.
    press(sp.BASTable, 0);
    open(f.mnuCmd.getItem(0), CreateSASFrame.class);
    assertEquals(f.getProperty("hostLunMapFrameTitle_MapFilter"), fr.getTitle());
    assertEquals("116", fr.jComboBox9.getSelectedItem());
    assertEquals(new Integer(2), fr.jComboBox11.getSelectedItem());
    //Map filter...: the filter form, whose OK adds a filter presenting the same snapshot
    pick(fr.ldlabelpanel, fr.drivesListener, fr.partitionpanel, dev.getLd(LD1), 0);
    push(fr.jButton6);
    assertTrue(fr.groupBox17.isVisible());
    fr.jComboBox1.setSelectedItem("2100000A1B2C0002");
    push(fr.jButton3);
    assertFalse(fr.isVisible());
    assertEquals(2, dev.realDevice.getHostLun(3, 116, 2).size());
    // Both filters sit on the one LUN.
    assertEquals(2, scsi.getLun(2).Filters.size());
    press(sp.SASTable, 0);
    assertEquals(f.getProperty("hostLunMapMenu_UnmapLun"), f.mnuCmd.getItem(1).getText());
    // Unmapping the LUN removes all of its filters.
    push(f.mnuCmd.getItem(1));
    assertEquals(0, dev.realDevice.getHostLun(3, 116, 2).size());
    assertFalse(scsi.getLun(2).mapped);
    assertEquals(1, dev.realDevice.getHostLun(2, 112, 0).size()); //the other LUNs stay
  }

  /** The filter goes to the LUN's own channel also when that is not the last host channel. */
  @Test
  public void mapFilterToLunOnTheFirstHostChannel() throws Exception {
    DummySCSIID scsi = (DummySCSIID) ((veltevan.DummyChannel) dev.HCs.get(new Integer(2))).pscsiid.get(
        new Integer(112));
    scsi.addSnapshotFilter(3, dev.getLd(LD1), 0x5A000102L, new DummyFilter(LD1, 0, 0, 0x5A000102L, 200000,
        "snap", "", "FFFFFFFFFFFFFFFF", 0, 0));
    // The finally removes the mapping even if an assertion fails, so later tests find CH2 ID112
    // LUN 3 unmapped.
    try {
      settle();
      press(sp.SASTable, 0);
      press(sp.BASTable, 0);
      CreateSASFrame fr = sp.sasFrame;
      open(f.mnuCmd.getItem(0), CreateSASFrame.class);
      assertEquals("112", fr.jComboBox9.getSelectedItem());
      pick(fr.ldlabelpanel, fr.drivesListener, fr.partitionpanel, dev.getLd(LD1), 0);
      push(fr.jButton6);
      fr.jComboBox1.setSelectedItem("2100000A1B2C0002");
      push(fr.jButton3);
      assertFalse(fr.isVisible());
      assertEquals(2, dev.realDevice.getHostLun(2, 112, 3).size());
    }
    finally {
      if (dev.realDevice.getHostLun(2, 112, 3).size() > 0) {
        dev.realDevice.deleteHostLun(2, 112, 3);
      }
    }
  }

  /** A first host channel without IDs (CH2 here, its IDs taken from the device's view): Create SAS
   *  lists the IDs of the next one. */
  @Test
  public void createSasWhenTheFirstHostChannelHasNoIds() throws Exception {
    veltevan.DummyChannel chl = (veltevan.DummyChannel) dev.HCs.get(new Integer(2));
    // Copies taken before clearing, so the finally can restore both ID maps.
    Map pids = new TreeMap(chl.pscsiid), sids = new TreeMap(chl.sscsiid);
    chl.pscsiid.clear();
    chl.sscsiid.clear();
    try {
      CreateSASFrame fr = ds.sasFrame;
      open(ds.jMenuItem1, CreateSASFrame.class);
      // With CH2 empty, the first ID comes from the next host channel.
      assertEquals("114", fr.jComboBox9.getItemAt(0));
      push(fr.jButton7);
      assertFalse(fr.isVisible());
    }
    finally {
      chl.pscsiid.putAll(pids);
      chl.sscsiid.putAll(sids);
    }
  }

  /** Before any partition, and after a partition with no BAS, nothing counts as selected. */
  @Test
  public void snapshotTreeSelectionFollowsTheListedPartition() throws Exception {
    // A panel of its own, not the one on screen, so no refresh changes its tree.
    SnapshotTreePanel p = new SnapshotTreePanel(f);
    assertEquals(-1, p.getSelectedBASId());
    assertEquals(-1, p.getSelectedBATId());
    ArrayList list = new ArrayList();
    list.add(dev.getBAS("5A000102"));
    p.setBAS(list);
    // Row 0 is the root, row 1 the BAS, row 2 its BAT.
    p.jTree1.setSelectionRow(2); //the BAT
    assertEquals(0x5A000103L, p.getSelectedBATId());
    p.setBAS(new ArrayList());
    assertEquals(0, p.rootNode.getChildCount());
    assertEquals(-1, p.getSelectedBASId());
    assertEquals(-1, p.getSelectedBATId());
    p.setBAS(list); //listed again, but not chosen again
    assertEquals(-1, p.getSelectedBATId());
  }

  @Test
  public void basAndBatFiltersThroughTheLunMapForm() throws Exception {
    // No break, so the last row whose text matches is chosen.
    for (int r = 0; r < f.navTree.getRowCount(); r++) {
      if (f.navTree.getPathForRow(r).getLastPathComponent().toString().equals(f.getProperty("navHostLun"))) {
        f.navTree.setSelectionRow(r);
      }
    }
    LunMapFrame lmf = f.hostlunpanel.lunframe;
    // FilterTable is private to the panel's package, hence the reflection.
    JTable filters = (JTable) field(f.hostlunpanel, "FilterTable");
    SnapshotTreePanel tree = lmf.snapshotTreePanel;
    try {
      for (int k = 0; k < 2; k++) { //a BAS filter on CH2 ID112 LUN 4, a BAT filter on LUN 5
        for (int i = 0; i < f.mnuCmd.getItemCount(); i++) {
          if (f.mnuCmd.getItem(i).getText().equals(f.getProperty("hostLunMapMenu_MapPidLun"))) {
            open(f.mnuCmd.getItem(i), LunMapFrame.class);
          }
        }
        ((JComboBox) field(lmf, "jComboBox8")).setSelectedItem("2");
        ((JComboBox) field(lmf, "jComboBox9")).setSelectedItem("112");
        ((JComboBox) field(lmf, "jComboBox11")).setSelectedItem(new Integer(4 + k));
        lmf.ldlabelpanel.listLd.setSelectedValue(dev.getLd(LD1), false); //holds a snapshot area
        // The clicks on the list and on partition 0 are what fill the snapshot tree.
        clickOn(lmf.ldlabelpanel.listLd);
        clickOn(((JPanel[]) field(field(lmf, "partitionpanel"), "pPanel"))[0]);
        assertEquals(1, tree.rootNode.getChildCount());
        assertEquals("BAS ID: 5A000102", tree.rootNode.getChildAt(0).toString());
        assertEquals("BAT ID: 5A000103", tree.rootNode.getChildAt(0).getChildAt(0).toString());
        // Row 1 picks the BAS, row 2 the BAT.
        tree.jTree1.setSelectionRow(1 + k);
        ((AbstractButton) field(lmf, "jButton6")).doClick();
        // jButton6 moves to the page of the chosen kind: showType 4 for a BAS, 5 for a BAT.
        assertEquals(new Integer(4 + k), field(lmf, "showType"));
        push((AbstractButton) field(lmf, "jButton3"));
        assertFalse(lmf.isVisible());
        Vector v = dev.realDevice.getHostLun(2, 112, 4 + k);
        assertEquals(1, v.size());
        LunPackage p = (LunPackage) v.get(0);
        assertEquals(k == 0 ? 0x5A000102L : 0x5A000103L, p.getBasBatId());
        assertEquals(k, p.getAccessMode()); //the BAT's snapshot is read only
        assertEquals(1, filters.getRowCount());
        assertEquals(f.getProperty(k == 0 ? "hostLunMapFrameAccessMode_ReadWrite" : "hostLunMapFrameAccessMode_ReadOnly"),
                     filters.getValueAt(0, 5));
      }
    }
    finally {
      // Removes LUNs 4 and 5 even after a failure, so later tests find them unmapped.
      for (int lun = 4; lun <= 5; lun++) {
        if (dev.realDevice.getHostLun(2, 112, lun).size() > 0) {
          dev.realDevice.deleteHostLun(2, 112, lun);
        }
      }
    }
  }
}
