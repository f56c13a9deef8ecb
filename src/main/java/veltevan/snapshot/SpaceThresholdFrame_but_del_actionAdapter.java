/*
 * Forwards Delete button clicks to SpaceThresholdFrame.but_del_actionPerformed, which removes the
 * shown threshold entry; jbInit registers it on but_del.
 */
package veltevan.snapshot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SpaceThresholdFrame_but_del_actionAdapter implements ActionListener {
  SpaceThresholdFrame adaptee;

  SpaceThresholdFrame_but_del_actionAdapter(SpaceThresholdFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.but_del_actionPerformed(e);
  }
}
