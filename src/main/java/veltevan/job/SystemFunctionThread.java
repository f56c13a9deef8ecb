/*
 * Runs one controller operation, chosen by threadType, on a background thread against the current
 * device's realDevice. It then reports back on the event thread through the subclass's jobFinish.
 * The constructors only record inputs: target for the fail command, the fw, br and nvram files,
 * and the ifRestore flag. run stores an AgentException status in status[0] and the return value of
 * firmware download or NVRAM save in status[1], and jobFinish reads them afterwards. With no
 * realDevice nothing is called and both entries stay 0.
 */
package veltevan.job;

import java.io.File;

import javax.swing.SwingUtilities;

import autoraidclass.AgentException;
import autoraidclass.Device;
import veltevan.MainFrame;

/**
 * One system function (reset, fail-over, firmware, NVRAM) done on the controller on its own
 * thread; status[0] is 0 on success (else the controller's error), status[1] the controller's
 * second status word. jobFinish then runs on the event thread. The demo device (no controller)
 * always succeeds.
 */
public abstract class SystemFunctionThread extends Thread {
  public static final int THREAD_TYPE_RESET_CONTROLLER = 0;
  public static final int THREAD_TYPE_FAIL_CONTROLLER = 1;
  public static final int THREAD_TYPE_DEASSERT_RESET_CONTROLLER = 2;
  public static final int THREAD_TYPE_DOWNLOAD_FW = 3;
  public static final int THREAD_TYPE_DOWNLOAD_FWBR = 4;
  public static final int THREAD_TYPE_ENGAGE_FIRMWARE = 5;
  public static final int THREAD_TYPE_DOWNLOAD_NVRAM = 6;
  public static final int THREAD_TYPE_UPLOAD_NVRAM = 7;
  public static final int THREAD_TYPE_SAVE_NVRAM = 8;

  /**
   * status[0] stays 0 unless an AgentException is caught; status[1] is set only by the firmware
   * download and NVRAM save cases.
   */
  protected int[] status = new int[2];
  MainFrame mainFrame;
  int threadType;
  Object[] target;
  File fw, br, nvram;
  boolean ifRestore;

  public SystemFunctionThread(MainFrame mainFrame, int threadType) {
    this.mainFrame = mainFrame;
    this.threadType = threadType;
  }

  /** target[0]: Boolean.TRUE fails the primary controller, FALSE the secondary. */
  public SystemFunctionThread(MainFrame mainFrame, int threadType, Object[] target) {
    this(mainFrame, threadType);
    this.target = target;
  }

  public SystemFunctionThread(MainFrame mainFrame, Object jobKey, Object[] args, int threadType,
                              File fw, File br, File file, File nvram) {
    this(mainFrame, threadType);
    this.fw = fw;
    this.br = br;
    this.nvram = nvram;
  }

  /** ifRestore: the NVRAM is saved with the password. */
  public SystemFunctionThread(MainFrame mainFrame, Object jobKey, Object[] args, int threadType,
                              File fw, File br, File file, File nvram, boolean ifRestore, int type) {
    this(mainFrame, jobKey, args, threadType, fw, br, file, nvram);
    this.ifRestore = ifRestore;
  }

  public void run() {
    Device device = mainFrame.getCurrentDevice().realDevice;
    try {
      if (device != null) {
        // A threadType matching no case calls nothing, and jobFinish still runs with status {0,
        // 0}.
        switch (threadType) {
          case THREAD_TYPE_RESET_CONTROLLER:
            device.resetController();
            break;
          case THREAD_TYPE_FAIL_CONTROLLER:
            // Needs the three-argument constructor, so that target[0] holds a Boolean.
            device.failController( ( (Boolean) target[0]).booleanValue());
            break;
          case THREAD_TYPE_DEASSERT_RESET_CONTROLLER:
            device.deassertReset();
            break;
          case THREAD_TYPE_DOWNLOAD_FW:
          // Both types make the same call, passing fw and br as given.
          case THREAD_TYPE_DOWNLOAD_FWBR:
            status[1] = device.downloadFirmware(fw, br);
            break;
          case THREAD_TYPE_ENGAGE_FIRMWARE:
            device.engageFirmware();
            break;
          case THREAD_TYPE_DOWNLOAD_NVRAM:
            device.downloadNvram(nvram);
            break;
          case THREAD_TYPE_UPLOAD_NVRAM:
            device.uploadNvram(nvram);
            break;
          case THREAD_TYPE_SAVE_NVRAM:
            status[1] = device.saveNvramToDisks(ifRestore);
            break;
        }
      }
    }
    catch (AgentException ex) {
      status[0] = ex.status;
    }
    // Reached after success or an AgentException, and the job is handed to the event thread so
    // jobFinish can update Swing components.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        jobFinish();
      }
    });
  }

  public abstract void jobFinish();
}
