/*
 * Shows a modal message dialog whose two buttons start disabled, so it stays open until its owner
 * enables them through setCloseButtonState or setResetButtonState. setMsg can replace the message
 * at any time and repacks the dialog to fit the new text. Close only disposes; Reset disposes
 * first and then passes the parent frame to the current device's askForReset.
 */
package veltevan.job;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import veltevan.InternalDialog;
import veltevan.MainFrame;

/**
 * The modal dialog a controller job shows while it runs: its message, and Close and Reset buttons
 * that stay disabled ("freezed") until the job enables them. Reset asks to reset the controller.
 */
public class FreezedDialog extends InternalDialog {
  MainFrame parent;
  public JLabel labMsg = new JLabel();
  JPanel jPanel1 = new JPanel();
  public JButton butClose = new JButton();
  public JButton butReset = new JButton();

  public FreezedDialog(MainFrame parent, String title, String msg) {
    super(parent, title, true, false);
    this.parent = parent;
    jbInit();
    setMsg(msg);
    // Placed after setMsg, because setLocationRelativeTo uses the size that pack has just set.
    setLocationRelativeTo(parent);
  }

  private void jbInit() {
    // The title bar close does nothing, so only an enabled button can end the dialog.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    labMsg.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
    butClose.setText(parent.getProperty("ButClose"));
    butClose.setEnabled(false);
    butClose.addActionListener(new FreezedDialog_butClose_actionAdapter(this));
    butReset.setText(parent.getProperty("SysFunReset"));
    butReset.setEnabled(false);
    butReset.addActionListener(new FreezedDialog_butReset_actionAdapter(this));
    jPanel1.add(butReset);
    jPanel1.add(butClose);
    getContentPane().add(labMsg, BorderLayout.CENTER);
    getContentPane().add(jPanel1, BorderLayout.SOUTH);
  }

  public void setMsg(String msg) {
    labMsg.setText(msg);
    // Resizes the dialog to the new text; a longer message grows it.
    pack();
  }

  public void setCloseButtonState(boolean state) {
    butClose.setEnabled(state);
  }

  public void setResetButtonState(boolean state) {
    butReset.setEnabled(state);
  }

  void butClose_actionPerformed(ActionEvent e) {
    dispose();
  }

  void butReset_actionPerformed(ActionEvent e) {
    dispose();
    // Runs after dispose, so the dialog is already gone when askForReset runs.
    parent.getCurrentDevice().askForReset(parent);
  }
}

class FreezedDialog_butClose_actionAdapter implements ActionListener {
  FreezedDialog adaptee;

  FreezedDialog_butClose_actionAdapter(FreezedDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.butClose_actionPerformed(e);
  }
}

class FreezedDialog_butReset_actionAdapter implements ActionListener {
  FreezedDialog adaptee;

  FreezedDialog_butReset_actionAdapter(FreezedDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.butReset_actionPerformed(e);
  }
}
