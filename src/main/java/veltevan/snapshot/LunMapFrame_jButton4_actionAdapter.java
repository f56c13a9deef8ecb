package veltevan.snapshot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends this button's action to CreateSASFrame.jButton4_actionPerformed.
 */
class LunMapFrame_jButton4_actionAdapter implements ActionListener
{
  CreateSASFrame adaptee;

  LunMapFrame_jButton4_actionAdapter(CreateSASFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton4_actionPerformed(e);
  }
}
