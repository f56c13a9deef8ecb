/*
 * Forwards each action event it receives to the given password panel's butOk_actionPerformed
 * handler, which handles the OK action.
 */
package veltevan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener implements ActionListener {
  private final DummyDevice.JPasswordPanel passwordPanel;

  OkActionListener(DummyDevice.JPasswordPanel passwordPanel) {
    this.passwordPanel = passwordPanel;
  }
  public void actionPerformed(ActionEvent e) {
    passwordPanel.butOk_actionPerformed(e);
  }
}
