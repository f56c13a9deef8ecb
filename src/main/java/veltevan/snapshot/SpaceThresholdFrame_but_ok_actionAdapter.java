/*
 * Forwards each ActionEvent from but_ok, unchanged, to SpaceThresholdFrame's
 * but_ok_actionPerformed. It keeps only the frame reference.
 */
package veltevan.snapshot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SpaceThresholdFrame_but_ok_actionAdapter implements ActionListener {
  SpaceThresholdFrame adaptee;

  SpaceThresholdFrame_but_ok_actionAdapter(SpaceThresholdFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.but_ok_actionPerformed(e);
  }
}
