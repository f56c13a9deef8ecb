/*
 * Builds the controller's system-function pane and turns each button press into a background job.
 * Most handlers follow one order: pick a file if the job needs one and stop on cancel, make a
 * FreezedDialog titled with the button's text, build a controller job key, start the worker that
 * parent.dummyMode selects, then show the dialog. parent supplies the texts, the current device,
 * that flag and msg1, and the workers and threads reach these through the package-visible fields.
 * setText only sets texts and borders, so it can run again after construction.
 */
package veltevan.parameter;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.job.FreezedDialog;
import veltevan.job.JobKeyObject;
import veltevan.message.JOptionPanel;

/**
 * The system function pane: reset and fail-over of the controller (jPanel9), firmware and NVRAM
 * (jPanel10), and, after a fail-over, deassert reset (jPanel11). Each button starts its worker
 * (the ...Worker classes of this package); on the demo device the firmware and NVRAM jobs run
 * through the job pool (the ...JobWorker classes). The listeners are named adapter classes, no
 * anonymous ones.
 */
public class SystemFunctionPanel extends JPanel implements SetTextCall {
  /**
   * The main frame: the source of every text, the current device and dummyMode, and the MainFrame
   * handed to each job thread.
   */
  MainFrame parent;
  /**
   * Copied once from parent.msg in the constructor. The NVRAM threads show their result boxes
   * through it.
   */
  JOptionPanel msg1;
  SystemFunctionDlg sysFuncDlg;
  /**
   * One chooser serves every pick, so it keeps its folder between firmware and NVRAM choices.
   */
  JFileChooser fileChooser = new JFileChooser();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  /**
   * Allows any number of rows, two columns and 5-pixel gaps, and is shared by all three inner
   * panels. For example, jPanel10's five buttons fill three rows, and the last row holds one
   * button.
   */
  GridLayout gridLayout1 = new GridLayout(0, 2, 5, 5);
  JPanel jPanel9 = new JPanel();
  JPanel jPanel10 = new JPanel();
  JPanel jPanel11 = new JPanel();
  JButton butReset = new JButton();
  JButton butFailPrimary = new JButton();
  JButton butFailSecondary = new JButton();
  JButton butDeassert = new JButton();
  JButton butDownloadFw = new JButton();
  JButton butDownloadFwBr = new JButton();
  JButton butDownloadNvram = new JButton();
  JButton butUploadNvram = new JButton();
  JButton butSaveNvram = new JButton();

  public SystemFunctionPanel(MainFrame parent) {
    this.parent = parent;
    msg1 = parent.msg;
    jbInit();
    setText();
  }

  private void jbInit() {
    setLayout(verticalFlowLayout1);
    jPanel9.setLayout(gridLayout1);
    jPanel10.setLayout(gridLayout1);
    jPanel11.setLayout(gridLayout1);
    butReset.addActionListener(new SystemFunctionPanel_butReset_actionAdapter(this));
    // One adapter class serves both fail-over buttons. Its flag is true for the primary button and
    // false for the secondary.
    butFailPrimary.addActionListener(new SystemFunctionPanel_butFailOver_actionAdapter(this, true));
    butFailSecondary.addActionListener(new SystemFunctionPanel_butFailOver_actionAdapter(this, false));
    butDeassert.addActionListener(new SystemFunctionPanel_butDeassert_actionAdapter(this));
    butDownloadFw.addActionListener(new SystemFunctionPanel_butDownloadFw_actionAdapter(this));
    butDownloadFwBr.addActionListener(new SystemFunctionPanel_butDownloadFwBr_actionAdapter(this));
    butDownloadNvram.addActionListener(new SystemFunctionPanel_butDownloadNvram_actionAdapter(this));
    butUploadNvram.addActionListener(new SystemFunctionPanel_butUploadNvram_actionAdapter(this));
    butSaveNvram.addActionListener(new SystemFunctionPanel_butSaveNvram_actionAdapter(this));
    jPanel9.add(butReset);
    jPanel9.add(butFailPrimary);
    jPanel9.add(butFailSecondary);
    jPanel10.add(butDownloadFw);
    jPanel10.add(butDownloadFwBr);
    jPanel10.add(butDownloadNvram);
    jPanel10.add(butUploadNvram);
    jPanel10.add(butSaveNvram);
    jPanel11.add(butDeassert);
    // Hidden when built, so butDeassert cannot be pressed until jPanel11 is made visible.
    jPanel11.setVisible(false);
    add(jPanel9);
    add(jPanel10);
    add(jPanel11);
  }

  /**
   * Each call builds new titled borders and sets them, so repeated calls replace the borders
   * rather than stacking them.
   */
  public void setText() {
    jPanel9.setBorder(BorderFactory.createTitledBorder(parent.getProperty("SysFunController")));
    jPanel10.setBorder(BorderFactory.createTitledBorder(parent.getProperty("SysFunFwNvram")));
    jPanel11.setBorder(BorderFactory.createTitledBorder(parent.getProperty("SysFunFailOver")));
    butReset.setText(parent.getProperty("SysFunReset"));
    butFailPrimary.setText(parent.getProperty("SysFunFailPrimary"));
    butFailSecondary.setText(parent.getProperty("SysFunFailSecondary"));
    butDeassert.setText(parent.getProperty("SysFunDeassert"));
    // The firmware and NVRAM buttons reuse the jobAction texts. freezedDialog copies this text
    // into the waiting dialog's title.
    butDownloadFw.setText(parent.getProperty("jobAction48"));
    butDownloadFwBr.setText(parent.getProperty("jobAction49"));
    butDownloadNvram.setText(parent.getProperty("jobAction50"));
    butUploadNvram.setText(parent.getProperty("jobAction51"));
    butSaveNvram.setText(parent.getProperty("jobAction52"));
  }

  /** Resets the controller; DummyDevice.askForReset has asked. */
  public void resetController() {
    // The information notice follows start at once; nothing in this method waits on the reset's
    // result.
    new ResetControllerWorker(this).start();
    resetControllerDlg();
  }

  void resetControllerDlg() {
    msg1.showMessageDialog(parent.getProperty("SysFunMsgResetCtlr"), parent.getProperty("MessageTitleNotify"),
                           JOptionPane.INFORMATION_MESSAGE);
  }

  /** The file picked in the chooser titled by the text key (save: a file to write), or null. */
  File chooseFile(String titleKey, boolean save) {
    // Example: a cancelled or closed chooser returns something other than APPROVE_OPTION. The
    // method then gives null, and each caller stops before building a dialog.
    fileChooser.setDialogTitle(parent.getProperty(titleKey));
    int option = save ? fileChooser.showSaveDialog(parent) : fileChooser.showOpenDialog(parent);
    return option == JFileChooser.APPROVE_OPTION ? fileChooser.getSelectedFile() : null;
  }

  JobKeyObject jobKey(int actionType) {
    // Every key built here has the controller device type, the given action and a null third part.
    return new JobKeyObject(JobKeyObject.DEVICE_TYPE_CONTROLLER, actionType, null);
  }

  FreezedDialog freezedDialog(JButton but) {
    // The title is the button's current text, so it follows the last setText. The message is
    // always the SysFunWait text.
    return new FreezedDialog(parent, but.getText(), parent.getProperty("SysFunWait"));
  }

  void butReset_actionPerformed(ActionEvent e) {
    // The press only asks the current device; the reset itself starts when resetController is
    // called.
    parent.getCurrentDevice().askForReset(parent);
  }

  void butFailOver_actionPerformed(boolean primary) {
    // The chosen side travels as a single Boolean in the argument array.
    new FailOverWorker(this, new Object[] {Boolean.valueOf(primary)}).start();
  }

  void butDeassert_actionPerformed(ActionEvent e) {
    // No dialog or key is built here; the worker gets only the panel.
    new DeassertResetWorker(this).start();
  }

  void butDownloadFw_actionPerformed(ActionEvent e) {
    File fw = chooseFile("SysFunFwFile", false);
    if (fw == null) {
      return;
    }
    FreezedDialog dlg = freezedDialog(butDownloadFw);
    JobKeyObject key = jobKey(JobKeyObject.ACTION_TYPE_CONTROLLER_DOWNLOAD_FW);
    // In dummyMode the job-pool worker gets no file, so the picked file matters only on the
    // real-device branch.
    if (parent.dummyMode) {
      new FwDownloadJobWorker(this, key, null, dlg).start();
    }
    else {
      new FwDownloadWorker(this, key, null, fw, dlg).start();
    }
    // The dialog is shown last. For the NVRAM jobs, the real-device thread later disposes it, and
    // the job-pool job enables its close button.
    dlg.setVisible(true);
  }

  void butDownloadFwBr_actionPerformed(ActionEvent e) {
    File fw = chooseFile("SysFunFwFile", false);
    // The second chooser opens only after a firmware file is picked, so br is null when either
    // chooser is cancelled. Example: fw picked and br cancelled gives a null br and an early
    // return.
    File br = fw == null ? null : chooseFile("SysFunBrFile", false);
    if (br == null) {
      return;
    }
    FreezedDialog dlg = freezedDialog(butDownloadFwBr);
    JobKeyObject key = jobKey(JobKeyObject.ACTION_TYPE_CONTROLLER_DOWNLOAD_FWBR);
    if (parent.dummyMode) {
      new FwBrDownloadJobWorker(this, key, null, dlg).start();
    }
    else {
      // Both files go to the real-device worker; the job-pool worker gets neither.
      new FwBrDownloadWorker(this, key, null, fw, br, dlg).start();
    }
    dlg.setVisible(true);
  }

  void butDownloadNvram_actionPerformed(ActionEvent e) {
    File nvram = chooseFile("SysFunNvramFile", false);
    if (nvram == null) {
      return;
    }
    FreezedDialog dlg = freezedDialog(butDownloadNvram);
    JobKeyObject key = jobKey(JobKeyObject.ACTION_TYPE_CONTROLLER_DOWNLOAD_NVRAM);
    if (parent.dummyMode) {
      new NvramDownloadJobWorker(this, key, null, dlg).start();
    }
    else {
      new NvramDownloadWorker(this, key, null, nvram, dlg).start();
    }
    dlg.setVisible(true);
  }

  void butUploadNvram_actionPerformed(ActionEvent e) {
    // Upload opens the save chooser, while the NVRAM download opens the open chooser.
    File nvram = chooseFile("SysFunNvramFile", true);
    if (nvram == null) {
      return;
    }
    FreezedDialog dlg = freezedDialog(butUploadNvram);
    JobKeyObject key = jobKey(JobKeyObject.ACTION_TYPE_CONTROLLER_UPLOAD_NVRAM);
    if (parent.dummyMode) {
      new NvramUploadJobWorker(this, key, null, dlg).start();
    }
    else {
      new NvramUploadWorker(this, key, null, nvram, dlg).start();
    }
    dlg.setVisible(true);
  }

  void butSaveNvram_actionPerformed(ActionEvent e) {
    // Save needs no file, so there is no chooser and no early return. The dialog appears on every
    // press.
    FreezedDialog dlg = freezedDialog(butSaveNvram);
    JobKeyObject key = jobKey(JobKeyObject.ACTION_TYPE_CONTROLLER_SAVE_NVRAM);
    if (parent.dummyMode) {
      // Neither save worker takes an argument array.
      new NvramSaveJobWorker(this, key, dlg).start();
    }
    else {
      new NvramSaveWorker(this, key, dlg).start();
    }
    dlg.setVisible(true);
  }
}

/**
 * Each adapter below holds the panel and forwards one button's event to its handler.
 */
class SystemFunctionPanel_butReset_actionAdapter implements ActionListener {
  SystemFunctionPanel adaptee;

  SystemFunctionPanel_butReset_actionAdapter(SystemFunctionPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.butReset_actionPerformed(e);
  }
}

class SystemFunctionPanel_butFailOver_actionAdapter implements ActionListener {
  SystemFunctionPanel adaptee;
  boolean primary;

  SystemFunctionPanel_butFailOver_actionAdapter(SystemFunctionPanel adaptee, boolean primary) {
    this.adaptee = adaptee;
    this.primary = primary;
  }

  /**
   * The event itself is dropped; only the stored flag reaches the panel.
   */
  public void actionPerformed(ActionEvent e) {
    adaptee.butFailOver_actionPerformed(primary);
  }
}

class SystemFunctionPanel_butDeassert_actionAdapter implements ActionListener {
  SystemFunctionPanel adaptee;

  SystemFunctionPanel_butDeassert_actionAdapter(SystemFunctionPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.butDeassert_actionPerformed(e);
  }
}

class SystemFunctionPanel_butDownloadFw_actionAdapter implements ActionListener {
  SystemFunctionPanel adaptee;

  SystemFunctionPanel_butDownloadFw_actionAdapter(SystemFunctionPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.butDownloadFw_actionPerformed(e);
  }
}

class SystemFunctionPanel_butDownloadFwBr_actionAdapter implements ActionListener {
  SystemFunctionPanel adaptee;

  SystemFunctionPanel_butDownloadFwBr_actionAdapter(SystemFunctionPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.butDownloadFwBr_actionPerformed(e);
  }
}

class SystemFunctionPanel_butDownloadNvram_actionAdapter implements ActionListener {
  SystemFunctionPanel adaptee;

  SystemFunctionPanel_butDownloadNvram_actionAdapter(SystemFunctionPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.butDownloadNvram_actionPerformed(e);
  }
}

class SystemFunctionPanel_butUploadNvram_actionAdapter implements ActionListener {
  SystemFunctionPanel adaptee;

  SystemFunctionPanel_butUploadNvram_actionAdapter(SystemFunctionPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.butUploadNvram_actionPerformed(e);
  }
}

class SystemFunctionPanel_butSaveNvram_actionAdapter implements ActionListener {
  SystemFunctionPanel adaptee;

  SystemFunctionPanel_butSaveNvram_actionAdapter(SystemFunctionPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.butSaveNvram_actionPerformed(e);
  }
}
