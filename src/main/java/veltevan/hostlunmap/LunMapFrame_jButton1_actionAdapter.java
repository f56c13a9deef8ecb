/*
 * Keeps the LunMapFrame it is built with and passes each ActionEvent unchanged to that frame's
 * handler. It adds no logic of its own.
 */
package veltevan.hostlunmap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the WWN form's Cancel button to LunMapFrame.cancelWwn_actionPerformed.
 */
class LunMapFrame_jButton1_actionAdapter implements ActionListener
{
  LunMapFrame adaptee;

  LunMapFrame_jButton1_actionAdapter(LunMapFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.cancelWwn_actionPerformed(e);
  }
}
