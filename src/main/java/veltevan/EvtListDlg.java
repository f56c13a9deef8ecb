/*
 * A non-modal dialog, owned by the desk, that says past events are loading. Its Cancel button
 * raises the class-wide cancelTask flag and the owning window's isCancelBusy flag, then hides the
 * dialog. forceFocus centres it on the desk and brings it to the front.
 */
package veltevan;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shown while the past events of a device load; Cancel sets cancelTask.
 */
public class EvtListDlg extends JDialog {
  /**
   * Static, so every EvtListDlg shares one flag. A cancel in any device window is seen by all of
   * them, and MainFrame.init resets it to false for each new window.
   */
  public static boolean cancelTask = false;
  MainFrame mainFrame;
  JButton butCancel = new JButton();

  public EvtListDlg(MainFrame mainFrame) {
    super(mainFrame.desk, mainFrame.getProperty("mainFrameInitEvent"), false);
    this.mainFrame = mainFrame;
    JPanel p = new JPanel();
    butCancel.setText(mainFrame.getProperty("ButCancel"));
    butCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancel();
      }
    });
    p.add(butCancel);
    getContentPane().add(new JLabel(mainFrame.getProperty("mainFrameInitEvent") + "..."), BorderLayout.CENTER);
    getContentPane().add(p, BorderLayout.SOUTH);
    pack();
  }

  void cancel() {
    cancelTask = true;
    mainFrame.isCancelBusy = true;
    setVisible(false);
  }

  /** Shows the dialog in front of the desk. */
  public void forceFocus() {
    setLocationRelativeTo(mainFrame.desk);
    setVisible(true);
    toFront();
  }
}
