/*
 * Forwards ancestorAdded and ancestorRemoved to PartitionPanel's this_ancestorAdded and
 * this_ancestorRemoved. ancestorMoved is left empty, so the panel sees nothing when an ancestor
 * moves.
 */
package veltevan.partition;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

class PartitionPanel_this_ancestorAdapter implements AncestorListener {
  PartitionPanel adaptee;

  PartitionPanel_this_ancestorAdapter(PartitionPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void ancestorAdded(AncestorEvent e) {
    adaptee.this_ancestorAdded(e);
  }

  public void ancestorRemoved(AncestorEvent e) {
    adaptee.this_ancestorRemoved(e);
  }

  public void ancestorMoved(AncestorEvent e) {
  }
}
