/*
 * Tests the device's job pool and the scheduled task list on logged-in and demo devices. The
 * anonymous JobCreater appends each finished key to finished and ignores aborts, so tests can
 * count completions. setUp fills a login dialog for port 58630 without logging in; each test then
 * logs in its own way, through LoginConnectWorker, through LoginFrameWorker with a chosen uid and
 * device id, or through a demo frame.
 */
package veltevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.lang.management.ManagementFactory;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import veltevan.job.JobCreater;
import veltevan.job.JobKeyObject;

/**
 * Job progress in the device's job pool (JobStatusPollThread) and the scheduled task list.
 */
public class JobsTest {
  VdsMainFrame desk;
  LoginDialog dlg;
  Vector finished = new Vector();
  JobCreater creater = new JobCreater() {
    public void jobFinish(JobKeyObject key) {
      finished.add(key);
    }

    public void jobAbort(JobKeyObject key) {
    }
  };

  @Before
  public void setUp() {
    desk = new VdsMainFrame();
    desk.setVisible(true);
    dlg = new LoginDialog(desk);
    dlg.portTxt.setText("58630");
    dlg.passwordTxt.setText("admin");
  }

  @After
  public void tearDown() throws Exception {
    LoginTest.closeAll(desk);
  }

  MainFrame login() {
    // Calling construct() directly runs the login on this thread, so the device window exists once
    // it returns.
    new LoginConnectWorker(dlg, "127.0.0.1").construct();
    return desk.getMainFrames()[0];
  }

  /**
   * The job map's values are Vectors that hold the JobKeyObject first; this returns the first key
   * of the given action type, or null.
   */
  static JobKeyObject find(DummyJobPool pool, int actionType) {
    for (Iterator i = pool.getJobList().values().iterator(); i.hasNext(); ) {
      JobKeyObject key = (JobKeyObject) ( (Vector) i.next()).get(0);
      if (key.getActionType() == actionType) {
        return key;
      }
    }
    return null;
  }

  @Test
  public void runningJobsListedAndAdvancing() throws Exception {
    DummyJobPool pool = login().getCurrentDevice().JobPool;
    assertEquals(2, pool.getJobCount());
    assertEquals(2, pool.tmodJobList.getRowCount());
    JobKeyObject rebuild = find(pool, JobKeyObject.ACTION_TYPE_LD_REBUILD);
    JobKeyObject scan = find(pool, JobKeyObject.ACTION_TYPE_LD_MEDIA_SCAN);
    assertEquals(0x5E3A1001, rebuild.getLogicalDriveID());
    // After 2.5 s the rebuild must be at 40 to 99 percent and the media scan at 10 or more. Row 0
    // of the job table shows the rebuild value as "N %".
    Thread.sleep(2500);
    int r = pool.getProgressValue(rebuild);
    assertTrue(r >= 40 && r < 100);
    assertTrue(pool.getProgressValue(scan) >= 10);
    assertEquals(r + " %", pool.tmodJobList.getValueAt(0, 1));
    Thread.sleep(2100);
    assertTrue(pool.getProgressValue(rebuild) > r);
    assertEquals("1", pool.tmodJobList.getValueAt(1, 2)); //media scan pass
  }

  @Test
  public void failingStatusQueryDropsTheJob() throws Exception {
    DummyJobPool pool = login().getCurrentDevice().JobPool;
    // An initialization job on LD 5E3A1002 whose status query is expected to fail: the pool must
    // report -1, drop the job and call no jobFinish.
    JobKeyObject none = new JobKeyObject(JobKeyObject.DEVICE_TYPE_LOGICAL_DRIVE,
        JobKeyObject.ACTION_TYPE_LD_INITIALIZATION, JobKeyObject.STOP_CODE_LD_INITIALIZATION,
        0x5E3A1002, creater);
    pool.addJob(none);
    for (int n = 0; n < 50 && pool.getProgressValue(none) >= 0; n++) {
      Thread.sleep(100);
    }
    assertEquals(-1, pool.getProgressValue(none));
    assertEquals(2, pool.getJobCount());
    assertEquals(0, finished.size());
  }

  @Test
  public void demoJobAdvancesFivePerPollAndFinishes() throws Exception {
    DummyJobPool pool = desk.addDemoFrame("FX 1612-R").getCurrentDevice().JobPool;
    JobKeyObject nearlyDone = new JobKeyObject(JobKeyObject.DEVICE_TYPE_CONTROLLER,
        JobKeyObject.ACTION_TYPE_CONTROLLER_SAVE_NVRAM, creater);
    JobKeyObject fresh = new JobKeyObject(JobKeyObject.DEVICE_TYPE_CONTROLLER,
        JobKeyObject.ACTION_TYPE_CONTROLLER_UPLOAD_NVRAM, creater);
    pool.addJob(nearlyDone);
    // Starting at 95 and gaining 5 per poll, this job reaches 100 after one poll and must then be
    // reported through jobFinish and leave the pool.
    pool.setProgressValue(nearlyDone, 95, 0);
    // An iterator taken before another addJob must still give next() without error, as when the
    // poll thread walks the map while jobs are added.
    Iterator polled = pool.getJobList().values().iterator(); //as the poll thread walks it
    pool.addJob(fresh);
    polled.next(); //while jobs are still added
    for (int n = 0; n < 60 && finished.size() == 0; n++) {
      Thread.sleep(100);
    }
    assertEquals(1, finished.size());
    assertEquals(nearlyDone, finished.get(0));
    assertEquals(1, pool.getJobCount());
    assertEquals(1, pool.tmodJobList.getRowCount());
    Thread.sleep(2200);
    // By now the fresh job's progress must be a positive multiple of 5.
    assertTrue(pool.getProgressValue(fresh) % 5 == 0 && pool.getProgressValue(fresh) >= 5);
  }

  /**
   * The menu item is clicked through invokeLater so this thread stays free to wait for the dialog.
   * Then it sets period index 1, the start text if one is given, and the LD row if ld is 0 or
   * more. closeMessage presses OK on the first option-pane dialog.
   */
  void addMediaScan(final TaskPane pane, int ld, String start) throws Exception {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        pane.mnuAddMediaScan.doClick();
      }
    });
    LoginTest.waitWindow(javax.swing.JDialog.class);
    Thread.sleep(200);
    pane.cboPeriod.setSelectedIndex(1);
    if (start != null) {
      pane.txtStart.setText(start);
    }
    if (ld >= 0) {
      pane.lstLds.setSelectedIndex(ld);
    }
    LoginTest.closeMessage();
  }

  @Test
  public void addMediaScanSchedule() throws Exception {
    MainFrame f = login();
    DummyDevice dev = f.getCurrentDevice();
    assertEquals(1, dev.tmodTaskList.getRowCount());
    addMediaScan(f.taskPane, -1, null);
    // With no LD chosen, the add is refused with the taskNoTarget message and the table keeps its
    // one row.
    assertTrue(LoginTest.closeMessage().endsWith(desk.getProperty("taskNoTarget")));
    assertEquals(1, dev.tmodTaskList.getRowCount());
    addMediaScan(f.taskPane, 0, null);
    for (int n = 0; n < 50 && dev.tmodTaskList.getRowCount() == 1; n++) {
      Thread.sleep(100);
    }
    assertEquals(2, dev.tmodTaskList.getRowCount());
    assertEquals(3, dev.realDevice.getScheduledTaskList().size());
    assertEquals("24 h", dev.tmodTaskList.getValueAt(1, 3));
  }

  /** Device 2's clock runs an hour behind the PC's (timeOffset): its schedules show the PC's time. */
  @Test
  public void scheduleTimesOnAControllerWithATimeOffset() throws Exception {
    dlg.portTxt.setText("58631");
    dlg.uid = 0x3E8202;
    dlg.deviceId = 2;
    new LoginFrameWorker(dlg, "127.0.0.1").construct();
    MainFrame f = desk.getMainFrames()[0];
    DummyDevice dev = f.getCurrentDevice();
    //the data file's schedule starts 2 h after the stand-in has read it
    long listed = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(
        (String) dev.tmodTaskList.getValueAt(0, 2)).getTime();
    // Column 2 holds Date.toString text. The start must be at least 2 h (7,200,000 ms) after JVM
    // start, less 1 s because the text drops milliseconds, and at most 2 h from now.
    assertTrue(listed >= ManagementFactory.getRuntimeMXBean().getStartTime() + 7200000L - 1000);
    assertTrue(listed <= System.currentTimeMillis() + 7200000L);
    addMediaScan(f.taskPane, 0, "2027-02-02 10:00");
    for (int n = 0; n < 50 && dev.tmodTaskList.getRowCount() == 1; n++) {
      Thread.sleep(100);
    }
    // A start entered in PC local time must be listed unchanged, whatever the controller's clock
    // offset.
    assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2027-02-02 10:00").toString(),
                 dev.tmodTaskList.getValueAt(1, 2));
  }

  @Test
  public void demoScheduleAddedLocally() throws Exception {
    MainFrame f = desk.addDemoFrame("FX 1612-R");
    addMediaScan(f.taskPane, 0, null);
    for (int n = 0; n < 50 && f.getCurrentDevice().tmodTaskList.getRowCount() == 0; n++) {
      Thread.sleep(100);
    }
    assertEquals(1, f.getCurrentDevice().tmodTaskList.getRowCount());
  }

  @Test
  public void deviceWithoutTaskScheduling() {
    dlg.portTxt.setText("58631");
    dlg.passwordTxt.setText("secret");
    dlg.uid = 0x3E8203;
    dlg.deviceId = 3;
    new LoginFrameWorker(dlg, "127.0.0.1").construct();
    MainFrame f = desk.getMainFrames()[0];
    // Device 3 reports no task scheduling, so the task pane's first component is a label with the
    // taskNotSupported text.
    assertFalse(f.getCurrentDevice().isSupportTaskSchedule);
    assertEquals(desk.getProperty("taskNotSupported"),
                 ( (javax.swing.JLabel) f.taskPane.getComponent(0)).getText());
  }
}
