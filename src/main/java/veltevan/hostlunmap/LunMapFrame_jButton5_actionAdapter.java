/*
 * Holds the LunMapFrame given at construction and passes each action event unchanged to its
 * addLun_actionPerformed.
 */
package veltevan.hostlunmap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the map form's Map button to LunMapFrame.addLun_actionPerformed.
 */
class LunMapFrame_jButton5_actionAdapter implements ActionListener
{
  LunMapFrame adaptee;

  LunMapFrame_jButton5_actionAdapter(LunMapFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.addLun_actionPerformed(e);
  }
}
