/*
 * Forwards each action event it receives to the given password panel's butCancel_actionPerformed
 * handler, so the panel itself handles the cancel action.
 */
package veltevan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {
  private final DummyDevice.JPasswordPanel passwordPanel;

  CancelActionListener(DummyDevice.JPasswordPanel passwordPanel) {
    this.passwordPanel = passwordPanel;
  }
  public void actionPerformed(ActionEvent e) {
    passwordPanel.butCancel_actionPerformed(e);
  }
}
