/*
 * Forwards each ActionEvent from but_ok, unchanged, to CreateBASFrame's but_ok_actionPerformed. It
 * keeps only the frame reference.
 */
package veltevan.snapshot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateBASFrame_but_ok_actionAdapter implements ActionListener {
  CreateBASFrame adaptee;

  CreateBASFrame_but_ok_actionAdapter(CreateBASFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.but_ok_actionPerformed(e);
  }
}
