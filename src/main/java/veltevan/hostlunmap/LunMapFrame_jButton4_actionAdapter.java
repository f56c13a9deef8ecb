/*
 * Keeps the LunMapFrame it is built with and passes each ActionEvent unchanged to that frame's
 * handler. It adds no logic of its own.
 */
package veltevan.hostlunmap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the filter form's Cancel button to LunMapFrame.jButton4_actionPerformed.
 */
class LunMapFrame_jButton4_actionAdapter implements ActionListener
{
  LunMapFrame adaptee;

  LunMapFrame_jButton4_actionAdapter(LunMapFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton4_actionPerformed(e);
  }
}
