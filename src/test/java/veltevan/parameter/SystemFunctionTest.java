/*
 * Runs the system function pane's reset, fail-over, firmware and NVRAM commands end to end and
 * checks the message boxes, job dialogs and controller events they produce. Each test logs in
 * itself, so device 1, device 3 or a demo frame can be chosen per test. Buttons are clicked later
 * on the event thread, which leaves the test thread free to wait for the modal boxes, file
 * choosers and job dialogs a click opens and to answer them in order. What the controller did is
 * checked through events that arrive after the count taken at login.
 */
package veltevan.parameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import autoraidclass.event.Event;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import veltevan.DummyJobPool;
import veltevan.LoginDialog;
import veltevan.LoginTest;
import veltevan.MainFrame;
import veltevan.VdsMainFrame;
import veltevan.job.FreezedDialog;
import veltevan.job.JobKeyObject;
import veltevan.view.AgentListDialog;

/**
 * Reset, fail-over, firmware and NVRAM through the system function pane's buttons, its workers
 * and job threads, on the controller stand-in and on the demo device.
 */
public class SystemFunctionTest {
  VdsMainFrame desk;
  MainFrame f;
  SystemFunctionPanel panel;
  /**
   * Number of device events at login; event() scans only from this index, so events from before
   * the test cannot satisfy it.
   */
  int mark;
  /**
   * Title of the box last answered by answer(), for tests that check which kind of box it was.
   */
  String title;

  @Before
  public void setUp() {
    // Only the desktop is built here; login(boolean) or addDemoFrame chooses the device in each
    // test.
    desk = new VdsMainFrame();
  }

  @After
  public void tearDown() throws Exception {
    LoginTest.closeAll(desk);
  }

  /** Logs in to device 1 (port 58630), or to device 3 of the list at port 58631. */
  void login(boolean device3) throws Exception {
    LoginDialog dlg = new LoginDialog(desk);
    dlg.portTxt.setText(device3 ? "58631" : "58630");
    dlg.passwordTxt.setText(device3 ? "secret" : "admin");
    dlg.okBut.doClick();
    if (device3) {
      AgentListDialog list = (AgentListDialog) LoginTest.waitWindow(AgentListDialog.class);
      list.deviceList.setSelectedIndex(1);
      list.butOk.doClick();
    }
    // Polls up to 400 times 50 ms, about 20 s, until the first main frame exists and is visible.
    for (int n = 0; n < 400 && (desk.getMainFrames().length == 0 || !desk.getMainFrames()[0].isVisible()); n++) {
      Thread.sleep(50);
    }
    f = desk.getMainFrames()[0];
    assertEquals(device3 ? 3 : 1, f.getCurrentDevice().realDevice.deviceID);
    LoginTest.waitUnlocked(desk);
    panel = f.sysFuncPanel;
    // Taken after the login has settled, so the login's own events fall before the mark.
    mark = f.getCurrentDevice().getAllEvents().size();
  }

  static void click(final JButton b) {
    // invokeLater returns at once; doClick there may block the event thread in a modal box, and
    // the caller stays free to find and answer that box.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        b.doClick();
      }
    });
  }

  static File file(String text) throws Exception {
    // Each call gets its own temp file; file("") gives an empty file, which the tests use for
    // failing downloads.
    File file = File.createTempFile("sysfun", ".bin");
    file.deleteOnExit();
    Files.write(file.toPath(), text.getBytes());
    return file;
  }

  /** Waits for a showing dialog whose content is of the class c and returns the content. */
  static Object content(Class c) throws Exception {
    // Polls up to 400 times 50 ms, about 20 s; returns the first component of the dialog's content
    // pane, or null if none showed.
    for (int n = 0; n < 400; n++) {
      Window[] all = Window.getWindows();
      for (int i = 0; i < all.length; i++) {
        if (all[i] instanceof JDialog && all[i].isShowing() && c.isInstance( ( (JDialog) all[i]).getContentPane().getComponent(0))
            && LoginTest.shown(all[i])) {
          return ( (JDialog) all[i]).getContentPane().getComponent(0);
        }
      }
      Thread.sleep(50);
    }
    return null;
  }

  /** Answers the message box (no job dialog may stand in front of it), returns its text. */
  String answer(int option) throws Exception {
    JOptionPane pane = (JOptionPane) content(JOptionPane.class);
    Window w = SwingUtilities.getWindowAncestor(pane);
    // The title and the job dialog check are read before answering, since both are gone once the
    // box closes.
    title = ( (JDialog) w).getTitle();
    boolean behind = false;
    Window[] all = Window.getWindows();
    for (int i = 0; i < all.length; i++) {
      behind |= all[i] instanceof FreezedDialog && all[i].isShowing();
    }
    String text = String.valueOf(pane.getMessage());
    // Option 0 equals both YES_OPTION and OK_OPTION, so answer(0) confirms a question and closes a
    // plain message alike.
    LoginTest.answer(pane, null, option);
    // Asserted only after answering, so a failing check still leaves no open box behind.
    assertFalse(behind);
    return text;
  }

  static void choose(final File file) throws Exception {
    final JFileChooser fc = (JFileChooser) content(JFileChooser.class);
    // The chooser is changed on the event thread and approved there, as a user's choice would be.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        fc.setSelectedFile(file);
        fc.approveSelection();
      }
    });
  }

  /** The job dialog once its job has ended. */
  static FreezedDialog freezed() throws Exception {
    FreezedDialog d = (FreezedDialog) LoginTest.waitWindow(FreezedDialog.class);
    // The close button turning enabled marks the end of the job; the loop also stops when the
    // dialog is gone or after about 20 s.
    for (int n = 0; n < 400 && d.isShowing() && !d.butClose.isEnabled(); n++) {
      Thread.sleep(50);
    }
    return d;
  }

  /** Whether a controller event with the text arrives (within ms) after the mark. */
  boolean event(String text, int ms) throws InterruptedException {
    List all = f.getCurrentDevice().getAllEvents();
    // Makes ms / 50 + 1 passes, e.g. 21 passes of 50 ms for 1000 ms, and rescans from the mark on
    // each pass.
    for (int n = 0; n <= ms / 50; n++) {
      for (int i = mark; i < all.size(); i++) {
        if ( ( (Event) all.get(i)).getMessage().indexOf(text) >= 0) {
          return true;
        }
      }
      Thread.sleep(50);
    }
    return false;
  }

  static void waitVisible(JComponent c, boolean visible) throws InterruptedException {
    // Waits at most 100 times 50 ms, about 5 s, then asserts the state.
    for (int n = 0; n < 100 && c.isVisible() != visible; n++) {
      Thread.sleep(50);
    }
    assertEquals(visible, c.isVisible());
  }

  String text(String key) {
    return f.getProperty(key);
  }

  @Test
  public void resetAsksFirst() throws Exception {
    login(false);
    click(panel.butReset);
    // Declining the question must send nothing: no reset event within 1 s.
    assertEquals(text("questResetCtlr"), answer(JOptionPane.NO_OPTION));
    assertEquals(text("MessageTitleQuestion"), title);
    assertFalse(event("Controller reset", 1000));
    click(panel.butReset);
    answer(JOptionPane.YES_OPTION);
    // Confirming brings a second box, the reset notice, before the event arrives.
    assertEquals(text("SysFunMsgResetCtlr"), answer(0));
    assertTrue(event("Controller reset", 10000));
  }

  @Test
  public void failOverThenDeassert() throws Exception {
    login(false);
    click(panel.butFailPrimary);
    assertEquals(text("SysFunMsgFailOverPrimary"), answer(0));
    // While a controller stands failed, jPanel11 shows and jPanel9 and jPanel10 hide; deasserting
    // reverses this.
    waitVisible(panel.jPanel11, true);
    assertFalse(panel.jPanel9.isVisible() || panel.jPanel10.isVisible());
    assertTrue(event("Primary controller failed", 10000));
    click(panel.butDeassert);
    assertEquals(text("SysFunMsgFailOverDeassert"), answer(0));
    waitVisible(panel.jPanel11, false);
    assertTrue(panel.jPanel9.isVisible() && panel.jPanel10.isVisible());
    click(panel.butFailSecondary);
    assertEquals(text("SysFunMsgFailOverSecondary"), answer(0));
    waitVisible(panel.jPanel11, true);
    click(panel.butDeassert);
    answer(0);
    assertTrue(event("Secondary controller reset deasserted", 10000));
  }

  @Test
  public void downloadFirmwareThenReset() throws Exception {
    login(false);
    // The time in the content makes this firmware differ from any earlier download; the event
    // names its length in bytes.
    File fw = file("firmware " + System.nanoTime());
    click(panel.butDownloadFw);
    choose(fw);
    // Two confirmations come before the reset notice, in this order.
    assertEquals(text("SysFunConfirm_20") + " ?", answer(0));
    assertEquals(text("SysFunConfirm_19") + " ?", answer(0));
    assertEquals(text("SysFunMsgResetCtlr"), answer(0));
    assertTrue(event("running the new firmware (" + fw.length() + " bytes)", 10000));
  }

  @Test
  public void firmwareBranchesOfAFw347Controller() throws Exception {
    login(false);
    File fw = file("firmware " + System.nanoTime());
    //the second confirmation declined: no reset
    click(panel.butDownloadFw);
    choose(fw);
    answer(0);
    answer(JOptionPane.NO_OPTION);
    assertFalse(event("Controller reset", 1000));
    click(panel.butDownloadFwBr);
    choose(fw);
    // A firmware with an empty boot record fails the two-file download.
    choose(file(""));
    assertEquals(text("SysFunFwBrDownloadFail"), answer(0));
    // Sets a key in the desktop's private settings by reflection, which lets the boot record
    // download go on to its confirmations.
    Field sets = VdsMainFrame.class.getDeclaredField("sets");
    sets.setAccessible(true);
    ( (Properties) sets.get(desk)).setProperty("Rolling_FW_Upgrade", "true");
    click(panel.butDownloadFwBr);
    choose(fw);
    choose(file("boot record"));
    assertEquals(text("SysFunConfirm_20") + " ?", answer(0));
    answer(0);
    answer(0);
    assertTrue(event("running the new firmware (" + fw.length() + " bytes)", 10000));
    //the firmware it runs already: the rolling upgrade's notice
    click(panel.butDownloadFw);
    choose(fw);
    SystemFunctionDlg dlg = (SystemFunctionDlg) LoginTest.waitWindow(SystemFunctionDlg.class);
    assertEquals(text("SysFunConfirm_18"), dlg.labMsg.getText());
    click(dlg.butOk);
    click(panel.butDownloadFwBr);
    // The empty file is now the firmware, given first; this order fails as well.
    choose(file(""));
    choose(fw);
    assertEquals(text("SysFunFwBrDownloadFail"), answer(0));
  }

  @Test
  public void firmwareIsEngagedOnAControllerWithoutFw347() throws Exception {
    login(true);
    // Device 3 lacks fw347 support, so the firmware is only engaged and the job dialog offers the
    // reset.
    assertFalse(f.support347Firmware);
    assertFalse(f.isCustomizedActive("supportLunFilter")); //no page 110
    File fw = file("firmware " + System.nanoTime());
    click(panel.butDownloadFw);
    choose(fw);
    FreezedDialog dlg = freezed();
    assertEquals(text("SysFunResetCtlr"), dlg.labMsg.getText());
    assertTrue(event("Firmware engaged (" + fw.length() + " bytes)", 10000));
    click(dlg.butReset);
    answer(0);
    assertEquals(text("SysFunMsgResetCtlr"), answer(0));
    assertTrue(event("running the new firmware (" + fw.length() + " bytes)", 10000));
    click(panel.butDownloadFw);
    choose(fw);
    assertEquals(text("SysFunConfirm_13"), answer(0));
    //a failed download shows the firmware text and is not engaged
    click(panel.butDownloadFw);
    choose(file(""));
    assertEquals(text("SysFunFwDownloadFail"), answer(0));
    // The failed download must not engage anything: no such event within 1.5 s.
    assertFalse(event("engaged (0 bytes)", 1500));
    click(panel.butDownloadFwBr);
    choose(fw);
    choose(file(""));
    assertEquals(text("SysFunFwBrDownloadFail"), answer(0));
  }

  @Test
  public void nvramDownloadUploadAndSave() throws Exception {
    login(true);
    String nvram = "nvram " + System.nanoTime();
    click(panel.butDownloadNvram);
    choose(file(nvram));
    FreezedDialog dlg = freezed();
    assertEquals(text("SysFunNvramDownloadSuccess"), dlg.labMsg.getText());
    click(dlg.butReset);
    answer(0);
    answer(0);
    // The upload writes into this empty file, which is then compared with the NVRAM downloaded
    // above.
    File up = file("");
    click(panel.butUploadNvram);
    choose(up);
    assertEquals(text("SysFunNvramUploadSuccess"), answer(0));
    assertEquals(nvram, new String(Files.readAllBytes(up.toPath())));
    click(panel.butSaveNvram);
    assertEquals(text("SysFunNvramSaveSuccess"), answer(0));
  }

  @Test
  public void nvramFailures() throws Exception {
    login(false);
    click(panel.butDownloadNvram);
    choose(file(""));
    assertEquals(text("SysFunNvramDownloadFail"), answer(0));
    //a downloaded NVRAM is saved only once a reset applied it
    click(panel.butDownloadNvram);
    choose(file("nvram"));
    click(freezed().butClose);
    click(panel.butSaveNvram);
    assertEquals(text("SysFunNvramSaveFail"), answer(0));
    click(panel.butUploadNvram);
    // A file in a directory that does not exist cannot be written, so the upload fails.
    choose(new File("/nonexistent-dir/nvram.bin"));
    assertEquals(text("SysFunNvramUploadFail"), answer(0));
    click(panel.butReset);
    answer(0);
    answer(0);
    //drive CH0 ID5 (slot 6), member of an LD, fails 25 s after the first login
    for (int n = 0; n < 800 && f.getCurrentDevice().getDrive(6).status != 2; n++) {
      Thread.sleep(50);
    }
    click(panel.butSaveNvram);
    // The save goes through but is reported as a warning, under the warning title.
    assertEquals(text("SysFunNvramSaveWithError"), answer(0));
    assertEquals(text("notificationDialogTitle_Warning"), title);
  }

  @Test
  public void demoJobsRunThroughTheJobPool() throws Exception {
    // The demo frame runs its jobs through a DummyJobPool that the test drives by hand.
    f = desk.addDemoFrame("FX 1612-R");
    panel = f.sysFuncPanel;
    DummyJobPool pool = f.getCurrentDevice().JobPool;
    JButton[] buts = {panel.butDownloadFw, panel.butDownloadFwBr, panel.butDownloadNvram, panel.butUploadNvram,
        panel.butSaveNvram};
    String[] msgs = {"SysFunFlashProgramming", "SysFunFlashProgramming", "SysFunNvramDownloadSuccess",
        "SysFunNvramUploadSuccess", "SysFunNvramSaveSuccess"};
    for (int i = 0; i < buts.length; i++) {
      click(buts[i]);
      // The boot record button asks for two files, the save button for none, every other button
      // for one.
      for (int k = 0; k < (i == 1 ? 2 : i == 4 ? 0 : 1); k++) {
        choose(file("demo"));
      }
      for (int n = 0; n < 100 && pool.getJobCount() == 0; n++) {
        Thread.sleep(50);
      }
      JobKeyObject key = (JobKeyObject) ( (Vector) pool.getJobList().values().iterator().next()).get(0);
      // Action types are expected to run in button order, counting up from the firmware download
      // type.
      assertEquals(JobKeyObject.ACTION_TYPE_CONTROLLER_DOWNLOAD_FW + i, key.getActionType());
      // With progress set to 95 the job is expected to leave the pool and its dialog to finish.
      pool.setProgressValue(key, 95, 0);
      FreezedDialog dlg = freezed();
      assertEquals(0, pool.getJobCount());
      assertEquals(text(msgs[i]), dlg.labMsg.getText());
      // Only the firmware, boot record and NVRAM download jobs offer a reset.
      assertEquals(i < 3, dlg.butReset.isEnabled());
      click(i == 0 ? dlg.butReset : dlg.butClose);
      if (i == 0) {
        answer(0);
        assertEquals(text("SysFunMsgResetCtlr"), answer(0));
      }
      // Waits up to about 5 s for the dialog to close, so the next pass's freezed() finds the new
      // job dialog and not this one.
      for (int n = 0; n < 100 && dlg.isShowing(); n++) {
        Thread.sleep(50);
      }
    }
  }
}
