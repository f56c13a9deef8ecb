/*
 * Stores one LunMapFrame at construction and forwards every ActionEvent it receives, as is, to
 * that frame's handler.
 */
package veltevan.hostlunmap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the map form's Cancel button to LunMapFrame.jButton7_actionPerformed.
 */
class LunMapFrame_jButton7_actionAdapter implements ActionListener
{
  LunMapFrame adaptee;

  LunMapFrame_jButton7_actionAdapter(LunMapFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton7_actionPerformed(e);
  }
}
