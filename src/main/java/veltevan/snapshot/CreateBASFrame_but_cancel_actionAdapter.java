/*
 * Forwards each ActionEvent from but_cancel, unchanged, to CreateBASFrame's
 * but_cancel_actionPerformed. It keeps only the frame reference.
 */
package veltevan.snapshot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateBASFrame_but_cancel_actionAdapter implements ActionListener {
  CreateBASFrame adaptee;

  CreateBASFrame_but_cancel_actionAdapter(CreateBASFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.but_cancel_actionPerformed(e);
  }
}
