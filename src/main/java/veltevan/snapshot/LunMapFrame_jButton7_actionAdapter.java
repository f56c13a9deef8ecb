package veltevan.snapshot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends this button's action to CreateSASFrame.jButton7_actionPerformed.
 */
class LunMapFrame_jButton7_actionAdapter implements ActionListener
{
  CreateSASFrame adaptee;

  LunMapFrame_jButton7_actionAdapter(CreateSASFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton7_actionPerformed(e);
  }
}
