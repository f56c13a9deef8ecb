/*
 * Forwards each ActionEvent from but_cancel, unchanged, to SpaceThresholdFrame's
 * but_cancel_actionPerformed. It keeps only the frame reference.
 */
package veltevan.snapshot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SpaceThresholdFrame_but_cancel_actionAdapter implements ActionListener {
  SpaceThresholdFrame adaptee;

  SpaceThresholdFrame_but_cancel_actionAdapter(SpaceThresholdFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.but_cancel_actionPerformed(e);
  }
}
