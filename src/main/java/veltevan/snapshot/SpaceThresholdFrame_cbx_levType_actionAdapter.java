/*
 * Forwards each ActionEvent from the cbx_levType combo box, unchanged, to SpaceThresholdFrame's
 * cbx_levType_actionPerformed. It keeps only the frame reference.
 */
package veltevan.snapshot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SpaceThresholdFrame_cbx_levType_actionAdapter implements ActionListener {
  SpaceThresholdFrame adaptee;

  SpaceThresholdFrame_cbx_levType_actionAdapter(SpaceThresholdFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cbx_levType_actionPerformed(e);
  }
}
