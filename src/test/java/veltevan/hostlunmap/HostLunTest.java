package veltevan.hostlunmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import autoraidclass.Device;
import autoraidclass.data.LunPackage;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import veltevan.DummyChannel;
import veltevan.DummyDevice;
import veltevan.InternalDialog;
import veltevan.LoginTest;
import veltevan.MainFrame;
import veltevan.VdsMainFrame;
import veltevan.partition.PartitionPanel;

/**
 * Host LUN mapping, LUN filters, WWN names and partitions of device 1, from the host LUN pane's and
 * the LD pane's commands through LunMapFrame and PartitionPanel to the controller stand-in. Device
 * 1 maps CH2 ID112 LUN0-2 (LD 5E3A1001 P0, P1, LV 6D2B2001 P0), CH3 ID114 LUN0 (LD 5E3A1002 P0)
 * and has two filters on CH3 ID114 LUN1 (LD 5E3A1002 P1); CH3 has the primary IDs 114 and 116.
 * What a test changes on the controller it puts back.
 */
public class HostLunTest {
  /**
   * The IDs of device 1's LDs and LV, as given in the class comment.
   */
  static final int LD1 = 0x5E3A1001, LD2 = 0x5E3A1002, LD3 = 0x5E3A1003, LV = 0x6D2B2001;
  VdsMainFrame desk;
  MainFrame f;
  DummyDevice dev;
  Device rd;
  HostLunPanel pane;

  @Before
  public void setUp() throws Exception {
    desk = new VdsMainFrame();
    f = LoginTest.loginDevice1(desk);
    dev = f.getCurrentDevice();
    rd = dev.realDevice;
    pane = f.hostlunpanel;
    // Each test starts on the host LUN view, whose commands fill mnuCmd.
    show("navHostLun");
  }

  @After
  public void tearDown() throws Exception {
    LoginTest.closeAll(desk);
  }

  void show(String navKey) {
    for (int r = 0; r < f.navTree.getRowCount(); r++) {
      if (f.navTree.getPathForRow(r).getLastPathComponent().toString().equals(desk.getProperty(navKey))) {
        f.navTree.setSelectionRow(r);
        return;
      }
    }
    fail(navKey);
  }

  /** Presses the button on the event thread, as a click does; the returned thread waits for the
   *  action there, which may open a modal box. */
  static Thread press(final AbstractButton b) {
    // The click runs on the event thread but is waited for on a separate thread. If the action
    // opens a modal box, the test thread stays free to answer it.
    Thread t = new Thread() {
      public void run() {
        try {
          EventQueue.invokeAndWait(new Runnable() {
            public void run() {
              b.doClick();
            }
          });
        }
        catch (Exception ex) {
          throw new RuntimeException(ex);
        }
      }
    };
    t.start();
    return t;
  }

  /** Waits for the thread, then lets the event thread catch up with what it changed. */
  static void done(Thread t) throws Exception {
    // Waits at most 20 s. A thread still blocked on an unanswered box fails the assertion.
    t.join(20000);
    assertFalse(t.isAlive());
    // This empty task lets the event thread finish the updates that the action queued.
    EventQueue.invokeAndWait(new Runnable() {
      public void run() {
      }
    });
  }

  /** Runs the enabled command of mnuCmd with that key. */
  Thread command(String key) {
    assertTrue(f.mnuCmd.isVisible());
    for (int i = 0; i < f.mnuCmd.getItemCount(); i++) {
      JMenuItem item = f.mnuCmd.getItem(i);
      // Items are matched by their translated text, so the test follows the current language. The
      // item must also be enabled.
      if (item.getText().equals(desk.getProperty(key))) {
        assertTrue(key, item.isEnabled());
        return press(item);
      }
    }
    fail(key);
    return null;
  }

  /** The dialog of the class, once it shows and has drawn its content. */
  static Window shown(Class c) throws Exception {
    Window w = LoginTest.waitWindow(c);
    assertNotNull(w);
    // Gives the dialog 300 ms to draw its content. done() on a thread that was never started
    // returns at once and only flushes the event thread.
    Thread.sleep(300);
    done(new Thread()); //the event thread only
    return w;
  }

  LunMapFrame dialog() throws Exception {
    return (LunMapFrame) shown(LunMapFrame.class);
  }

  static void click(Component c) {
    // A single left click at (2, 2). It is dispatched at once on this thread, not through the
    // event queue.
    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
  }

  static Object field(Object o, String name) throws Exception {
    // getDeclaredField finds only fields declared by the object's own class, not by its
    // superclasses.
    Field fl = o.getClass().getDeclaredField(name);
    fl.setAccessible(true);
    return fl.get(o);
  }

  static JPanel part(PartitionPanel pp, int i) throws Exception {
    // pPanel holds one panel per partition, indexed by partition number.
    return ( (JPanel[]) field(pp, "pPanel"))[i];
  }

  /** Clicks the LD or LV in the dialog's list. */
  static void pick(LunMapFrame lmf, Object ldlv) {
    // Selecting the item is not enough: the dialog reacts to the click.
    lmf.ldlabelpanel.listLd.setSelectedValue(ldlv, false);
    click(lmf.ldlabelpanel.listLd);
  }

  /** Answers the input box with the text; returns its message. */
  static String answer(String input) throws Exception {
    for (int n = 0; n < 400; n++) {
      Window[] all = Window.getWindows();
      for (int i = 0; i < all.length; i++) {
        if (all[i] instanceof JDialog && all[i].isShowing() && ( (JDialog) all[i]).getContentPane().getComponent(0) instanceof JOptionPane
            && LoginTest.shown(all[i])) {
          JOptionPane p = (JOptionPane) ( (JDialog) all[i]).getContentPane().getComponent(0);
          LoginTest.answer(p, input, JOptionPane.OK_OPTION);
          return String.valueOf(p.getMessage());
        }
      }
      Thread.sleep(50);
    }
    return null;
  }

  /** The row of the host LUN table with that channel, SCSI ID and LUN, or -1. */
  int row(String chl, String id, String lun) {
    // Columns 1 to 3 hold the channel, SCSI ID and LUN as strings.
    for (int i = 0; i < pane.HostLunTable.getRowCount(); i++) {
      if (pane.HostLunTable.getValueAt(i, 1).equals(chl) && pane.HostLunTable.getValueAt(i, 2).equals(id)
          && pane.HostLunTable.getValueAt(i, 3).equals(lun)) {
        return i;
      }
    }
    return -1;
  }

  void select(String chl, String id, String lun) {
    pane.HostLunTable.changeSelection(row(chl, id, lun), 0, false, false);
  }

  void selectLd(String id) {
    // There is no early return, so if several rows match, the last one stays selected.
    for (int i = 0; i < f.panLdInfo.ldTable.getRowCount(); i++) {
      if (id.equals(f.panLdInfo.ldTable.getValueAt(i, 1))) {
        f.panLdInfo.ldTable.changeSelection(i, 0, false, false);
      }
    }
  }

  /** The records of the controller at that channel (logical), SCSI ID and LUN. */
  Vector at(int chl, int id, int lun) throws Exception {
    return rd.getHostLun(chl, id, lun);
  }

  /** Puts back device 1's two filters on CH3 ID114 LUN1. */
  void restoreFilters() throws Exception {
    // Deleting the LUN removes all of its records. Both filters are then added again with the
    // values device 1 starts with.
    rd.deleteHostLun(3, 114, 1);
    rd.addHostLunFilter(3, 114, 1, 1, 0, LD2, 1, "FFFFFFFFFFFFFFFF", "2100000A1B2C0001", "web");
    rd.addHostLunFilter(3, 114, 1, 1, 1, LD2, 1, "FFFFFFFFFFFFFFFF", "2100000A1B2C0003", "backup");
  }

  @Test
  public void mapAPartitionToAPrimaryId() throws Exception {
    assertEquals(5, pane.HostLunTable.getRowCount());
    Thread t = command("hostLunMapMenu_MapPidLun");
    LunMapFrame lmf = dialog();
    try {
      // The defaults are the first host channel, its first primary ID and the first free LUN (LUN
      // 0 to 2 are taken).
      assertEquals("2", lmf.jComboBox8.getSelectedItem());
      assertEquals("112", lmf.jComboBox9.getSelectedItem());
      assertEquals(new Integer(3), lmf.jComboBox11.getSelectedItem()); //LUN 0-2 are mapped
      pick(lmf, dev.getLd(LD2));
      click(part(lmf.partitionpanel, 1));
      done(press(lmf.jButton5));
      done(t);
      int r = row("2", "112", "3");
      assertEquals(desk.getProperty("LD") + " 5E3A1002", pane.HostLunTable.getValueAt(r, 4));
      assertEquals("1", pane.HostLunTable.getValueAt(r, 5));
      assertEquals("143051", pane.HostLunTable.getValueAt(r, 6));
      assertEquals("N", pane.HostLunTable.getValueAt(r, 8));
      LunPackage p = (LunPackage) at(2, 112, 3).get(0);
      assertEquals(LD2, p.getLdLvId());
      assertEquals(1, p.getPartition());
      // Reading back from the controller proves the mapping is stored there, not only in the
      // table.
      desk.reInitAll(); //read back from the controller
      assertTrue(dev.getLd(LD2).isPartitionMapped(1));
      assertTrue(row("2", "112", "3") >= 0);
    }
    finally {
      // Runs even after a failed assertion, so the next test finds the controller as before.
      rd.deleteHostLun(2, 112, 3);
    }
  }

  /** The dialog's checks: nothing selected, no partition, the other slot, a mapped LUN. */
  @Test
  public void mapToASecondaryIdAndTheChecks() throws Exception {
    Thread t = command("hostLunMapMenu_MapSidLun");
    LunMapFrame lmf = dialog();
    try {
      assertEquals("113", lmf.jComboBox9.getSelectedItem());
      Thread b = press(lmf.jButton5);
      assertEquals(desk.getProperty("hostLunMapFrameMsg_SelectLdLv"), LoginTest.closeMessage());
      done(b);
      pick(lmf, dev.getLv(LV));
      b = press(lmf.jButton5);
      // Two boxes come in order: first the warning about the other slot, then the request to pick
      // a partition.
      assertTrue(LoginTest.closeMessage().indexOf("another Slot") >= 0); //the LV is mapped through ID 112
      assertEquals(desk.getProperty("hostLunMapFrameMsg_SelectPartition"), LoginTest.closeMessage());
      done(b);
      click(part(lmf.partitionpanel, 0));
      b = press(lmf.jButton5);
      LoginTest.closeMessage(); //yes, the other slot
      done(b);
      done(t);
      assertEquals(LV, ( (LunPackage) at(2, 113, 0).get(0)).getLdLvId());
      assertEquals("0", pane.HostLunTable.getValueAt(row("2", "113", "0"), 5));
    }
    finally {
      rd.deleteHostLun(2, 113, 0);
    }
    //a filter for a LUN mapped without one
    select("2", "112", "0");
    t = command("hostLunMapMenu_MapFilterToLun");
    lmf = dialog();
    pick(lmf, dev.getLd(LD2));
    click(part(lmf.partitionpanel, 1));
    // Refused, because this LUN is already mapped without a filter.
    Thread b = press(lmf.jButton6);
    assertTrue(LoginTest.closeMessage().endsWith(desk.getProperty("hostLunMapFrameMsg_HasMapped")));
    done(b);
    // jButton7 closes the dialog without mapping anything, which lets the command thread end.
    lmf.jButton7.doClick();
    done(t);
  }

  /** The LUN list of a channel other than the first, after a SCSI ID change; Map after a data-service LD. */
  @Test
  public void theMapFormFollowsTheChoices() throws Exception {
    Thread t = command("hostLunMapMenu_MapPidLun");
    LunMapFrame lmf = dialog();
    // The ID is changed and then set back to 114, so the LUN list is built again after a SCSI ID
    // change.
    lmf.jComboBox8.setSelectedItem("3");
    lmf.jComboBox9.setSelectedItem("116");
    lmf.jComboBox9.setSelectedItem("114");
    assertEquals(new Integer(2), lmf.jComboBox11.getItemAt(0)); //LUN 0 and 1 of CH3 ID114 are mapped
    pick(lmf, dev.getLd(LD1)); //holds a snapshot area: only filters
    assertFalse(lmf.jButton5.isEnabled());
    pick(lmf, dev.getLd(LD2));
    assertTrue(lmf.jButton5.isEnabled());
    lmf.jButton7.doClick();
    done(t);
  }

  /** A first host channel without IDs (CH2 here, its IDs taken from the device's view): the map
   *  form offers the next one. */
  @Test
  public void theMapFormWhenTheFirstHostChannelHasNoIds() throws Exception {
    DummyChannel chl = (DummyChannel) dev.HCs.get(new Integer(2));
    // Copies are taken before the IDs are cleared, and the finally block puts them back whatever
    // the outcome.
    Map pids = new TreeMap(chl.pscsiid), sids = new TreeMap(chl.sscsiid);
    chl.pscsiid.clear();
    chl.sscsiid.clear();
    try {
      Thread t = command("hostLunMapMenu_MapPidLun");
      LunMapFrame lmf = dialog();
      assertEquals("3", lmf.jComboBox8.getSelectedItem());
      assertEquals("114", lmf.jComboBox9.getSelectedItem());
      lmf.jButton7.doClick();
      done(t);
    }
    finally {
      chl.pscsiid.putAll(pids);
      chl.sscsiid.putAll(sids);
    }
  }

  @Test
  public void unmapALun() throws Exception {
    try {
      select("2", "112", "0");
      done(command("hostLunMapMenu_UnmapLun"));
      assertEquals(-1, row("2", "112", "0"));
      assertEquals(0, at(2, 112, 0).size());
      assertFalse(dev.getLd(LD1).isPartitionMapped(0));
      //unmapped behind the program's back: the controller refuses, the row stays
      rd.deleteHostLun(2, 112, 1);
      select("2", "112", "1");
      Thread t = command("hostLunMapMenu_UnmapLun");
      assertEquals(desk.getProperty("MSG_DelLun") + " " + desk.getProperty("Fail") + "!", LoginTest.closeMessage());
      done(t);
      assertTrue(row("2", "112", "1") >= 0);
    }
    finally {
      // Puts back the two mappings of LD1 partitions 0 and 1 at CH2 ID112 LUN0 and LUN1.
      rd.setHostLun(2, 112, 0, -1, -1, LD1, 0);
      rd.setHostLun(2, 112, 1, -1, -1, LD1, 1);
    }
  }

  @Test
  public void addAFilterToAMappedLun() throws Exception {
    select("3", "114", "1");
    assertEquals(2, pane.FilterTable.getRowCount());
    Thread t = command("hostLunMapMenu_MapFilterToLun");
    LunMapFrame lmf = dialog();
    try {
      assertEquals("3", lmf.jComboBox8.getSelectedItem());
      assertEquals(new Integer(1), lmf.jComboBox11.getSelectedItem());
      assertFalse(lmf.jComboBox8.isEnabled());
      pick(lmf, dev.getLd(LD2));
      click(part(lmf.partitionpanel, 1));
      done(press(lmf.jButton6));
      assertTrue(lmf.groupBox17.isVisible());
      // Each row holds a name, a host ID and a third value. The rows have, in turn: a name of 17
      // characters, a host ID that is not hex, an empty third value, and a third value that is not
      // hex.
      String[][] bad = { {"12345678901234567", "2100000A1B2C0002", "FFFF"}, {"lab", "XYZ", "FFFF"},
          {"lab", "2100000A1B2C0002", ""}, {"lab", "2100000A1B2C0002", "GG"}};
      for (int i = 0; i < bad.length; i++) {
        lmf.jTextField1.setText(bad[i][0]);
        lmf.jComboBox1.setSelectedItem(bad[i][1]);
        lmf.jTextField3.setText(bad[i][2]);
        Thread b = press(lmf.jButton3);
        assertEquals(desk.getProperty("addInvalidFilter"), LoginTest.closeMessage());
        done(b);
      }
      lmf.jTextField1.setText("lab");
      lmf.jComboBox1.setSelectedItem("2100000A1B2C0002");
      lmf.jTextField3.setText("FFFF");
      done(press(lmf.jButton3));
      done(t);
      assertEquals(row("3", "114", "1"), pane.HostLunTable.getSelectedRow());
      assertEquals(3, pane.FilterTable.getRowCount());
      assertEquals("lab", pane.FilterTable.getValueAt(2, 1));
      // "FFFF" is shown padded with zeros on the left to 16 hex digits.
      assertEquals("000000000000FFFF", pane.FilterTable.getValueAt(2, 3));
      // The new filter is the third record, after the two that were there already.
      LunPackage p = (LunPackage) at(3, 114, 1).get(2);
      assertEquals(LD2, p.getLdLvId());
      assertEquals("2100000A1B2C0002", p.getHostId());
    }
    finally {
      restoreFilters();
    }
  }

  /** A plain filter form after a BAS filter form: host ID and access unlocked, no snapshot filter sent. */
  @Test
  public void aPlainFilterAfterASnapshotFilterForm() throws Exception {
    select("3", "114", "1");
    Thread t = command("hostLunMapMenu_MapFilterToLun");
    LunMapFrame lmf = dialog();
    pick(lmf, dev.getLd(LD1));
    click(part(lmf.partitionpanel, 0)); //lists the BAS of partition 0
    ( (JTree) field(lmf.snapshotTreePanel, "jTree1")).setSelectionRow(1);
    done(press(lmf.jButton6));
    // showType 4 is the BAS filter form, with the host ID locked. The plain form below is 2.
    assertEquals(4, lmf.showType);
    assertFalse(lmf.jComboBox1.isEnabled());
    // Closes the dialog, so the next command opens a fresh form.
    lmf.jButton4.doClick();
    done(t);
    t = command("hostLunMapMenu_MapFilterToLun");
    lmf = dialog();
    try {
      pick(lmf, dev.getLd(LD2));
      click(part(lmf.partitionpanel, 1));
      done(press(lmf.jButton6));
      assertEquals(2, lmf.showType);
      assertTrue(lmf.jComboBox1.isEnabled());
      assertTrue(lmf.jComboBox6.isEnabled());
      lmf.jComboBox1.setSelectedItem("2100000A1B2C0002");
      lmf.jComboBox6.setSelectedIndex(1);
      done(press(lmf.jButton3));
      done(t);
      Vector v = at(3, 114, 1);
      assertEquals(3, v.size());
      LunPackage p = (LunPackage) v.get(2);
      assertEquals(LD2, p.getLdLvId());
      // -1 means the filter names no BAS or BAT.
      assertEquals(-1, p.getBasBatId());
      assertEquals(1, p.getAccessMode());
    }
    finally {
      restoreFilters();
    }
  }

  @Test
  public void addAndRemoveAWwnName() throws Exception {
    assertEquals(1, pane.WWNTable.getRowCount());
    Thread t = command("hostLunMapMenu_MapWWN");
    LunMapFrame lmf = dialog();
    assertEquals(3, lmf.jComboBox10.getItemCount()); //the host WWPNs of both channels
    lmf.jComboBox10.setSelectedItem("2100000A1B2C0002");
    lmf.jTextField4.setText("");
    Thread b = press(lmf.jButton2);
    assertEquals(desk.getProperty("addInvalidWwn"), LoginTest.closeMessage());
    done(b);
    lmf.jComboBox10.setSelectedItem("XYZ");
    lmf.jTextField4.setText("db-host");
    b = press(lmf.jButton2);
    assertEquals(desk.getProperty("addInvalidWwn"), LoginTest.closeMessage());
    done(b);
    //a host ID named already: the controller refuses
    lmf.jComboBox10.setSelectedItem("2100000A1B2C0001");
    b = press(lmf.jButton2);
    assertTrue(LoginTest.closeMessage().startsWith(desk.getProperty("hostLunMapMenu_MapWWN")));
    done(b);
    done(t);
    assertEquals(1, dev.WNs.size());
    t = command("hostLunMapMenu_MapWWN");
    lmf = dialog();
    lmf.jComboBox10.setSelectedItem("2100000A1B2C0002");
    lmf.jTextField4.setText("db-host");
    done(press(lmf.jButton2));
    done(t);
    assertEquals("db-host", pane.WWNTable.getValueAt(1, 1));
    // The WWN names are stored on the controller at channel 255, ID 0, LUN 255: one record per
    // name.
    assertEquals(2, at(255, 0, 255).size());
    pane.WWNTable.changeSelection(1, 0, false, false);
    done(command("hostLunMapMenu_UnmapWWN"));
    assertEquals(1, pane.WWNTable.getRowCount());
    assertEquals(1, dev.WNs.size());
    assertEquals(1, at(255, 0, 255).size());
  }

  @Test
  public void partitionViewSelection() throws Exception {
    Thread t = command("hostLunMapMenu_MapPidLun");
    LunMapFrame lmf = dialog();
    PartitionPanel pp = lmf.partitionpanel;
    JButton next = (JButton) field(pp, "btn_next");
    JButton prev = (JButton) field(pp, "btn_prevoius");
    JLabel info = (JLabel) field(pp, "pInfoLabel");
    pick(lmf, dev.getLd(LD1)); //200000, 200000, 200000, 258306 MB
    done(new Thread()); //laid out
    for (int i = 0; i < 4; i++) { //the first pick shows every bar whole
      // The visible width equals the full width, so no bar is cut off.
      assertEquals(part(pp, i).getWidth(), part(pp, i).getVisibleRect().width);
    }
    click(part(pp, 1));
    assertEquals(1, pp.getSelectedIndex());
    // The offset of partition 1 equals the size of partition 0: 200000 MB.
    assertEquals(desk.getProperty("partitionPanelPartIndex") + ": 1, " + desk.getProperty("partitionPanelPartOffset")
                 + ": 200000MB, " + desk.getProperty("SpaceMbSize") + ": 200000MB", info.getText());
    next.doClick();
    next.doClick();
    assertEquals(3, pp.getSelectedIndex());
    // The offset of partition 3 is 3 × 200000 = 600000 MB.
    assertTrue(info.getText().indexOf("600000MB") > 0);
    assertFalse(next.isEnabled());
    prev.doClick();
    prev.doClick();
    prev.doClick();
    assertEquals(0, pp.getSelectedIndex());
    assertFalse(prev.isEnabled());
    click(part(pp, 0)); //a second click deselects
    assertEquals(-1, pp.getSelectedIndex());
    assertEquals("", info.getText());
    lmf.jButton7.doClick();
    done(t);
  }

  /** The partition dialog of the selected LD: split and merge, the mapped partition, the LD in an LV. */
  @Test
  public void editThePartitionsOfAnLd() throws Exception {
    show("navLogicalDrives");
    JMenuItem cmd = f.mnuCmd.getItem(0);
    assertEquals(desk.getProperty("ldInfoPaneMenu_EditPartition"), cmd.getText());
    // Disabled until an LD row is selected.
    assertFalse(cmd.isEnabled());
    selectLd("5E3A1001");
    Thread t = press(cmd);
    InternalDialog dlg = (InternalDialog) shown(InternalDialog.class);
    PartitionPanel pp = (PartitionPanel) dlg.getContentPane().getComponent(0);
    JMenuItem add = (JMenuItem) field(pp, "mnuAddPartition");
    JMenuItem del = (JMenuItem) field(pp, "mnuDelPartition");
    try {
      click(part(pp, 1)); //mapped
      assertFalse(add.isEnabled());
      click(part(pp, 3));
      assertTrue(add.isEnabled());
      Thread b = press(add);
      // 300000 MB is more than partition 3 holds, so it is refused and the box names the 258306 MB
      // available.
      assertEquals(desk.getProperty("partitionPanelConfirm_1"), answer("300000"));
      assertEquals(desk.getProperty("partitionPanelWarnMsg_3").replaceAll("#PAR_SIZE#", "258306 MB"),
                   LoginTest.closeMessage());
      done(b);
      b = press(add);
      answer("1OOOOO"); //no number
      assertEquals(desk.getProperty("partitionPanelWarnMsg_3").replaceAll("#PAR_SIZE#", "258306 MB"),
                   LoginTest.closeMessage());
      done(b);
      b = press(add);
      answer("100000");
      done(b);
      // 258306 MB is split into 100000 and 258306 − 100000 = 158306 MB.
      String split = "[200000, 200000, 200000, 100000, 158306]";
      assertEquals(split, dev.getLd(LD1).getPartition().toString());
      assertEquals(split, Arrays.toString(rd.getAndSetNewLogicalDrive(LD1).getPartitionSizes()));
      // The selection stays on the shortened partition 3.
      assertEquals(3, pp.getSelectedIndex());
      click(part(pp, 4));
      b = press(del);
      LoginTest.closeMessage(); //yes
      done(b);
      // Deleting partition 4 merges it back into partition 3: 100000 + 158306 = 258306 MB.
      assertEquals(4, dev.getLd(LD1).getPartition().size());
      //partition 2 would join the mapped partition 1: the controller refuses
      click(part(pp, 2));
      b = press(del);
      // The first box is the confirmation. The refusal comes second.
      LoginTest.closeMessage();
      assertTrue(LoginTest.closeMessage().indexOf("mapped") > 0);
      done(b);
      assertEquals("[200000, 200000, 200000, 258306]", dev.getLd(LD1).getPartition().toString());
      assertEquals("[200000, 200000, 200000, 258306]",
                   Arrays.toString(rd.getAndSetNewLogicalDrive(LD1).getPartitionSizes()));
    }
    finally {
      // Hiding the dialog ends the modal command, so the press thread can return.
      dlg.setVisible(false);
      done(t);
    }
    //the LD of the LV
    selectLd("5E3A1003");
    t = press(cmd);
    dlg = (InternalDialog) shown(InternalDialog.class);
    pp = (PartitionPanel) dlg.getContentPane().getComponent(0);
    click(part(pp, 0));
    Thread b = press( (JMenuItem) field(pp, "mnuAddPartition"));
    answer("1000");
    // Refused, because LD3 belongs to the LV.
    assertEquals(desk.getProperty("partitionPanelErrorMsg_1"), LoginTest.closeMessage());
    done(b);
    assertEquals(1, dev.getLd(LD3).getPartition().size());
    dlg.setVisible(false);
    done(t);
    show("navHostLun"); //the LUNs read again after each change keep their filters once
    select("3", "114", "1");
    assertEquals(2, pane.FilterTable.getRowCount());
  }
}
