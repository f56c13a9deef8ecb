/*
 * Passes each ActionEvent it receives straight to
 * SpaceThresholdFrame.cbx_policyCode_actionPerformed, so the handling stays in the frame it was
 * built with.
 */
package veltevan.snapshot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SpaceThresholdFrame_cbx_policyCode_actionAdapter implements ActionListener {
  SpaceThresholdFrame adaptee;

  SpaceThresholdFrame_cbx_policyCode_actionAdapter(SpaceThresholdFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cbx_policyCode_actionPerformed(e);
  }
}
