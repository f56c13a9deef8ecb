/*
 * Stores one LunMapFrame at construction and forwards every ActionEvent it receives, as is, to
 * that frame's handler.
 */
package veltevan.hostlunmap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the WWN form's OK button to LunMapFrame.addWwn_actionPerformed.
 */
class LunMapFrame_jButton2_actionAdapter implements ActionListener
{
  LunMapFrame adaptee;

  LunMapFrame_jButton2_actionAdapter(LunMapFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.addWwn_actionPerformed(e);
  }
}
