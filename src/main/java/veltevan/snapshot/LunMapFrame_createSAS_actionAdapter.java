package veltevan.snapshot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the create SAS action to CreateSASFrame.createSAS_actionPerformed.
 */
class LunMapFrame_createSAS_actionAdapter implements ActionListener
{
  CreateSASFrame adaptee;

  LunMapFrame_createSAS_actionAdapter(CreateSASFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.createSAS_actionPerformed(e);
  }
}
