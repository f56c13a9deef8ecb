/*
 * A small notice dialog with a centred message and an OK button that disposes it. The adapter
 * class forwards OK clicks to butOk_actionPerformed.
 */
package veltevan.parameter;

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
 * A system function notice that shows itself when built and closes with OK. type 1, the only one
 * the code opens, is the notice after a rolling firmware upgrade.
 */
public class SystemFunctionDlg extends InternalDialog {
  JLabel labMsg = new JLabel();
  JPanel jPanel1 = new JPanel();
  JButton butOk = new JButton();

  public SystemFunctionDlg(MainFrame parent, String msg, boolean modal, int type) {
    // The title is always the MessageTitleNotify text.
    super(parent, parent.getProperty("MessageTitleNotify"), modal, false);
    labMsg.setText(msg);
    // Puts 20 pixels of empty space on every side of the message.
    labMsg.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
    butOk.setText(parent.getProperty("ButOk"));
    butOk.addActionListener(new SystemFunctionDlg_butOk_actionAdapter(this));
    jPanel1.add(butOk);
    getContentPane().add(labMsg, BorderLayout.CENTER);
    getContentPane().add(jPanel1, BorderLayout.SOUTH);
    // pack sizes the dialog before setLocationRelativeTo runs, so centring over parent uses the
    // final size.
    pack();
    setLocationRelativeTo(parent);
    setVisible(true);
  }

  void butOk_actionPerformed(ActionEvent e) {
    dispose();
  }
}

/**
 * Routes the OK button's ActionEvent to the dialog's handler.
 */
class SystemFunctionDlg_butOk_actionAdapter implements ActionListener {
  SystemFunctionDlg adaptee;

  SystemFunctionDlg_butOk_actionAdapter(SystemFunctionDlg adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.butOk_actionPerformed(e);
  }
}
