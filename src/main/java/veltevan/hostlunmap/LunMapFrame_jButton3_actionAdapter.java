/*
 * Stores one LunMapFrame at construction and forwards every ActionEvent it receives, as is, to
 * that frame's handler.
 */
package veltevan.hostlunmap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the filter form's OK button to LunMapFrame.addFilter_actionPerformed.
 */
class LunMapFrame_jButton3_actionAdapter implements ActionListener
{
  LunMapFrame adaptee;

  LunMapFrame_jButton3_actionAdapter(LunMapFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.addFilter_actionPerformed(e);
  }
}
