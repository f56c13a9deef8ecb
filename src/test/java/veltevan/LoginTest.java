package veltevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import autoraidclass.AgentException;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ComponentEvent;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tool.SwingWorker;
import veltevan.view.AgentListDialog;

/**
 * Start, login, device choice, password, logout, re-init and demo, through the program's own
 * desk, login dialog, workers and the controller stand-in.
 */
public class LoginTest {
  VdsMainFrame desk;
  LoginDialog dlg;

  @Before
  public void setUp() {
    desk = new VdsMainFrame();
    dlg = new LoginDialog(desk);
    // Port 58630 serves device 1 in these tests. In the tests below, 58631 serves an agent with
    // two devices and 58639 serves nothing.
    dlg.portTxt.setText("58630");
    dlg.passwordTxt.setText("admin");
  }

  @After
  public void tearDown() throws Exception {
    closeAll(desk);
  }

  /** Logs in to device 1 as a user does (OK in the login dialog) and waits for its past events. */
  public static MainFrame loginDevice1(VdsMainFrame desk) throws InterruptedException {
    LoginDialog dlg = new LoginDialog(desk);
    dlg.portTxt.setText("58630");
    dlg.passwordTxt.setText("admin");
    dlg.okBut.doClick();
    // Polls for up to 20 s (400 × 50 ms) until the first device window exists and shows. OK starts
    // the login on a thread of its own.
    for (int n = 0; n < 400 && (desk.getMainFrames().length == 0 || !desk.getMainFrames()[0].isVisible()); n++) {
      Thread.sleep(50);
    }
    waitUnlocked(desk);
    // Index 0 assumes the desk had no device window before this login.
    return desk.getMainFrames()[0];
  }

  /** After a test: logs every device window out and closes all windows. */
  public static void closeAll(VdsMainFrame desk) throws InterruptedException {
    // Waits for the event loading first, so the logout does not run while it is still going on.
    waitUnlocked(desk);
    MainFrame[] frames = desk.getMainFrames();
    for (int i = 0; i < frames.length; i++) {
      // Logging out releases the controller lock, so the next test can log in to the same device.
      frames[i].actionPerformed_MnuSysLogout(null);
    }
    // Disposes every window, including message boxes and dialogs left open by a failed test.
    Window[] all = Window.getWindows();
    for (int i = 0; i < all.length; i++) {
      all[i].dispose();
    }
  }

  /** The windows whose "shown" event has come. A window shows before that event arrives, and what
   *  handles it (a message box clears its answer, a partition view redraws) must not come after
   *  a test's input. */
  static final Set SHOWN = Collections.synchronizedSet(new HashSet());
  static {
    // Windows that were already showing got their "shown" event before the listener existed, so
    // they count as shown now.
    Window[] all = Window.getWindows();
    for (int i = 0; i < all.length; i++) {
      if (all[i].isShowing()) {
        SHOWN.add(all[i]);
      }
    }
    // The mask delivers the events of every component, so the set gathers more than windows. Only
    // windows are ever looked up in it.
    Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
      public void eventDispatched(AWTEvent e) {
        if (e.getID() == ComponentEvent.COMPONENT_SHOWN) {
          SHOWN.add(e.getSource());
        }
        else if (e.getID() == ComponentEvent.COMPONENT_HIDDEN) {
          // A dialog that is hidden and shown again counts only after its next "shown" event.
          SHOWN.remove(e.getSource());
        }
      }
    }, AWTEvent.COMPONENT_EVENT_MASK);
  }

  /** Whether the window shows and the handlers of its "shown" event have run. */
  public static boolean shown(Window w) throws Exception {
    if (!w.isShowing() || !SHOWN.contains(w)) {
      return false;
    }
    // Everything queued before this empty task has run once it returns, including the handlers of
    // the "shown" event. invokeAndWait must not be called from the event thread.
    EventQueue.invokeAndWait(new Runnable() {
      public void run() {
      }
    });
    return true;
  }

  /** Waits for a shown window of the class; null after 20 s. */
  public static Window waitWindow(Class c) throws Exception {
    for (int n = 0; n < 400; n++) {
      Window[] all = Window.getWindows();
      for (int i = 0; i < all.length; i++) {
        if (c.isInstance(all[i]) && shown(all[i])) {
          return all[i];
        }
      }
      Thread.sleep(50);
    }
    return null;
  }

  /** Waits for a message box, closes it and returns its text. */
  public static String closeMessage() throws Exception {
    for (int n = 0; n < 400; n++) {
      Window[] all = Window.getWindows();
      for (int i = 0; i < all.length; i++) {
        // A message box is a JDialog whose first content component is the JOptionPane.
        if (all[i] instanceof JDialog && all[i].isShowing() && ( (JDialog) all[i]).getContentPane().getComponent(0) instanceof JOptionPane
            && shown(all[i])) {
          JOptionPane pane = (JOptionPane) ( (JDialog) all[i]).getContentPane().getComponent(0);
          String text = String.valueOf(pane.getMessage());
          // OK_OPTION and YES_OPTION are both 0, so a yes/no box is answered yes.
          answer(pane, null, JOptionPane.OK_OPTION);
          return text;
        }
      }
      Thread.sleep(50);
    }
    return null;
  }

  /** Answers the box on the event thread, after its "shown" event (which clears the value). */
  public static void answer(final JOptionPane pane, final Object input, final int option) throws Exception {
    EventQueue.invokeAndWait(new Runnable() {
      public void run() {
        if (input != null) {
          // The input is set before the value, because the caller reads it once setValue ends the
          // box.
          pane.setInputValue(input);
        }
        pane.setValue(new Integer(option));
      }
    });
  }

  /** Waits for the past events, which load on their own thread after login, to be loaded. */
  public static void waitUnlocked(VdsMainFrame desk) throws InterruptedException {
    // The 300 ms give the loading thread time to take its lock. Without them, locks could still
    // read 0 before loading starts. After that the wait lasts at most 20 s.
    Thread.sleep(300);
    for (int n = 0; n < 400 && desk.locks > 0; n++) {
      Thread.sleep(50);
    }
  }

  MainFrame loginOneDevice() {
    // construct() runs the login on this thread, so the device window exists when it returns.
    new LoginConnectWorker(dlg, "127.0.0.1").construct();
    assertEquals(1, desk.getMainFrames().length);
    return desk.getMainFrames()[0];
  }

  @Test
  public void startOpensDeskWithLoginDialog() throws Exception {
    VdsMainFrame.main(new String[0]);
    Window login = waitWindow(LoginDialog.class);
    assertNotNull(login);
    assertTrue(login.getOwner() instanceof VdsMainFrame);
    assertTrue(login.getOwner().isShowing());
  }

  @Test
  public void loginShowsTheDevice() throws Exception {
    MainFrame f = loginOneDevice();
    assertTrue(f.isVisible());
    assertNull(desk.dlgLogin);
    DummyDevice dev = f.getCurrentDevice();
    //slot 1 is the first slot of the controller enclosure: drive CH0 ID0, member of LD 5E3A1001
    DummyDrive d = dev.getDrive(1);
    assertEquals(0, d.scsiID);
    assertEquals(1, d.status);
    assertEquals(0x5E3A1001, d.logicalDriveID);
    //slot 13 is the first slot of the JBOD: drive CH1 ID0; slot 24 is empty
    assertEquals(1, dev.getDrive(13).logicalChlNum);
    assertEquals(0, dev.getDrive(24).status);
    assertTrue( ( (String) dev.getDrive(1).toString()).startsWith("1: 0/0"));
    assertEquals(2, f.envi.frontView.getTabCount());
    assertEquals(3, dev.tabmodLds.getRowCount());
    assertEquals(1, dev.tabmodLvs.getRowCount());
    assertEquals(2, dev.HCs.size());
    assertEquals(2, dev.DCs.size());
    assertEquals(4, f.channelList.getModel().getSize());
    assertTrue(dev.realDevice.isLocked());
  }

  @Test
  public void wrongPortFailsOnceAndLeavesTheDialog() throws Exception {
    dlg.portTxt.setText("58639");
    SwingWorker w = new LoginConnectWorker(dlg, "127.0.0.1");
    // The failure shows a modal box. The worker therefore runs on its own thread, and closeMessage
    // answers the box from here.
    w.start();
    String text = closeMessage();
    assertTrue(text.startsWith(desk.getProperty("SysConnectFail")));
    // get() returns only after the worker has ended, which happens after the box is closed.
    w.get();
    assertFalse(dlg.initShow);
    assertTrue(dlg.okBut.isEnabled());
    assertEquals(0, desk.getMainFrames().length);
  }

  /** The device itself cannot be reached (a login from the agent's device list): the connection's error. */
  @Test
  public void anUnreachableDeviceFailsWithTheConnectionError() throws Exception {
    dlg.portTxt.setText("58639");
    try {
      // Called directly, the failure comes back as an AgentException instead of a message box.
      desk.addMainFrame(dlg);
      fail();
    }
    catch (AgentException ex) {
    }
    assertEquals(0, desk.getMainFrames().length);
  }

  @Test
  public void abortLogsTheNewFrameOut() throws Exception {
    // Abort is pressed as soon as the progress panel shows, while the login is still running.
    dlg.initscreenpanel = dlg.new InitScreenPanel() {
      public void showIt(SwingWorker worker) {
        super.showIt(worker);
        butAbort.doClick();
      }
    };
    new LoginConnectWorker(dlg, "127.0.0.1").construct();
    assertEquals(0, desk.getMainFrames().length);
    //the controller lock was released: the device can be logged in again
    dlg.initscreenpanel = dlg.new InitScreenPanel();
    assertTrue(loginOneDevice().getCurrentDevice().realDevice.isLocked());
  }

  @Test
  public void chooseADeviceOfTheAgent() throws Exception {
    dlg.portTxt.setText("58631");
    SwingWorker w = new LoginConnectWorker(dlg, "127.0.0.1");
    w.start();
    AgentListDialog list = (AgentListDialog) waitWindow(AgentListDialog.class);
    assertEquals(2, list.deviceList.getModel().getSize());
    list.deviceList.setSelectedIndex(1);
    autoraidclass.DeviceEntry chosen = (autoraidclass.DeviceEntry) list.deviceList.getSelectedValue();
    // In this test setup device 3 takes "secret" and the others take "admin", as in loginListed.
    dlg.passwordTxt.setText(chosen.deviceID == 3 ? "secret" : "admin");
    list.butOk.doClick();
    w.get(); //the choice starts a login of its own
    for (int n = 0; n < 400 && (desk.getMainFrames().length == 0 || !desk.getMainFrames()[0].isVisible()); n++) {
      Thread.sleep(50);
    }
    assertEquals(1, desk.getMainFrames().length);
    MainFrame f = desk.getMainFrames()[0];
    assertTrue(f.isVisible());
    assertEquals(chosen.deviceID, f.getCurrentDevice().realDevice.deviceID);
    assertEquals(chosen.uid, f.getCurrentDevice().realDevice.uid);
  }

  @Test
  public void cancelInTheDeviceListOffersTheFormAgain() throws Exception {
    dlg.portTxt.setText("58631");
    dlg.okBut.doClick();
    final AgentListDialog list = (AgentListDialog) waitWindow(AgentListDialog.class);
    // Cancel is clicked on the event thread, as a user's click would be.
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        list.butCancel.doClick();
      }
    });
    // Waits up to 20 s for the login dialog to show again with its form visible and OK enabled.
    for (int n = 0; n < 400 && !(shown(dlg) && dlg.getContentPane().getComponent(0).isVisible() && dlg.okBut.isEnabled()); n++) {
      Thread.sleep(50);
    }
    assertTrue(dlg.getContentPane().getComponent(0).isVisible()); //the form, not the progress
    //another try
    dlg.portTxt.setText("58630");
    EventQueue.invokeAndWait(new Runnable() {
      public void run() {
        dlg.okBut.doClick();
      }
    });
    for (int n = 0; n < 400 && (desk.getMainFrames().length == 0 || !desk.getMainFrames()[0].isVisible()); n++) {
      Thread.sleep(50);
    }
    assertEquals(1, desk.getMainFrames()[0].getCurrentDevice().realDevice.deviceID);
  }

  @Test
  public void wrongPasswordAsksAgain() throws Exception {
    dlg.passwordTxt.setText("nope");
    SwingWorker w = new LoginConnectWorker(dlg, "127.0.0.1");
    w.start();
    // The wrong password opens the password panel, and the worker waits on it.
    DummyDevice.JPasswordPanel panel = (DummyDevice.JPasswordPanel) waitWindow(DummyDevice.JPasswordPanel.class);
    panel.txtPassword.setText("admin");
    panel.butOk.doClick();
    w.get();
    assertEquals(1, desk.getMainFrames().length);
  }

  @Test
  public void cancelOnThePasswordPanelConnectsNothing() throws Exception {
    dlg.passwordTxt.setText("nope");
    SwingWorker w = new LoginConnectWorker(dlg, "127.0.0.1");
    w.start();
    DummyDevice.JPasswordPanel panel = (DummyDevice.JPasswordPanel) waitWindow(DummyDevice.JPasswordPanel.class);
    panel.butCancel.doClick();
    assertTrue(closeMessage().startsWith(desk.getProperty("SysConnectFail")));
    w.get();
    assertEquals(0, desk.getMainFrames().length);
  }

  @Test
  public void informationUserTakesNoLock() throws Exception {
    // Index 2 is the information level, which shows up below as UserLevel 2.
    dlg.userLevelBox.setSelectedIndex(2);
    dlg.passwordTxt.setText(desk.getSets("informationPassword"));
    MainFrame f = loginOneDevice();
    assertEquals(2, f.UserLevel);
    assertFalse(f.getCurrentDevice().realDevice.isLocked());
  }

  @Test
  public void logoutClosesTheWindowAndReleasesTheLock() throws Exception {
    MainFrame f = loginOneDevice();
    waitUnlocked(desk);
    f.mnuSysLogout.doClick();
    assertEquals(0, desk.getMainFrames().length);
    assertFalse(f.getCurrentDevice().realDevice.isLocked());
  }

  /** Logs in to device 2 or 3 as their choice in the agent's device list does. */
  MainFrame loginListed(int deviceId, int uid, String password) {
    LoginDialog d = new LoginDialog(desk);
    d.portTxt.setText("58631");
    d.passwordTxt.setText(password);
    // These fields are set as a choice in the device list would set them, so LoginFrameWorker logs
    // in to that device without the list.
    d.uid = uid;
    d.deviceId = deviceId;
    new LoginFrameWorker(d, "127.0.0.1").construct();
    MainFrame[] all = desk.getMainFrames();
    for (int i = 0; i < all.length; i++) {
      if (all[i].getCurrentDevice().realDevice.deviceID == deviceId) {
        return all[i];
      }
    }
    return null;
  }

  @Test
  public void reInitReadsEachControllerAgain() throws Exception {
    MainFrame[] f = {loginOneDevice(), loginListed(2, 0x3E8202, "admin"), loginListed(3, 0x3E8203, "secret")};
    DummyDevice dev = f[0].getCurrentDevice();
    int wwns = dev.WNs.size();
    // The WWN is added on the controller only. The device view does not change until a re-init.
    dev.realDevice.addWwn("2100000A1B2C00FF", "added");
    assertEquals(wwns, dev.WNs.size());
    new ReInitWorker(desk).construct();
    // The re-init reads the data services on the event thread. This empty task waits for that to
    // finish.
    EventQueue.invokeAndWait(new Runnable() { //the data services are read again there
      public void run() {
      }
    });
    assertEquals(wwns + 1, dev.WNs.size());
    dev.realDevice.deleteWwn(wwns);
    // The LD of drive 1 on each device, in the order of f.
    int[] lds = {0x5E3A1001, 0x4C110001, 0x2F770001};
    for (int i = 0; i < f.length; i++) {
      DummyDevice d = f[i].getCurrentDevice();
      assertEquals(lds[i], d.getDrive(1).logicalDriveID);
      assertEquals(3, d.tabmodLds.getRowCount());
      assertNotNull(d.getLd(lds[i]));
      // Only device 1 has a SAS entry.
      assertEquals(i == 0 ? 1 : 0, d.SASs.size());
      //the running rebuild and media scan
      assertEquals(2, d.JobPool.tmodJobList.getRowCount());
      assertSame(d.JobPool.tmodJobList, f[i].jobTable.getModel());
    }
  }

  @Test
  public void demoDevice() {
    // A demo frame has no controller behind it, so realDevice is null.
    MainFrame f = desk.addDemoFrame("FX 1612-R");
    DummyDevice dev = f.getCurrentDevice();
    assertTrue(f.dummyMode);
    assertNull(dev.realDevice);
    assertEquals(24, dev.drives.size());
    assertEquals(2, dev.LDs.size());
    assertEquals(2, dev.tabmodLds.getRowCount());
    assertEquals(2, dev.HCs.size());
    assertTrue(dev.toString().endsWith("(Demo)"));
  }
}
