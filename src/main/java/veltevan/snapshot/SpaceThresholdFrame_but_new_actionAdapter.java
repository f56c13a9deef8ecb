/*
 * Forwards each ActionEvent from but_new, unchanged, to SpaceThresholdFrame's
 * but_new_actionPerformed. It keeps only the frame reference.
 */
package veltevan.snapshot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SpaceThresholdFrame_but_new_actionAdapter implements ActionListener {
  SpaceThresholdFrame adaptee;

  SpaceThresholdFrame_but_new_actionAdapter(SpaceThresholdFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.but_new_actionPerformed(e);
  }
}
