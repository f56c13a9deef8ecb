package veltevan.snapshot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends this button's action to CreateSASFrame.addFilter_actionPerformed.
 */
class LunMapFrame_jButton3_actionAdapter implements ActionListener
{
  CreateSASFrame adaptee;

  LunMapFrame_jButton3_actionAdapter(CreateSASFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.addFilter_actionPerformed(e);
  }
}
