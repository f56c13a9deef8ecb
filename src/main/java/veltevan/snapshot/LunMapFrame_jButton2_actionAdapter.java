package veltevan.snapshot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends this button's action to CreateSASFrame.addWwn_actionPerformed.
 */
class LunMapFrame_jButton2_actionAdapter implements ActionListener
{
  CreateSASFrame adaptee;

  LunMapFrame_jButton2_actionAdapter(CreateSASFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.addWwn_actionPerformed(e);
  }
}
