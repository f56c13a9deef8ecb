package veltevan.snapshot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends this button's action to CreateSASFrame.cancelWwn_actionPerformed.
 */
class LunMapFrame_jButton1_actionAdapter implements ActionListener
{
  CreateSASFrame adaptee;

  LunMapFrame_jButton1_actionAdapter(CreateSASFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.cancelWwn_actionPerformed(e);
  }
}
