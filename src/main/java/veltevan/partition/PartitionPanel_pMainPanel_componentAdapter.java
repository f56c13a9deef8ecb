/*
 * Forwards resize events to PartitionPanel's pMainPanel_componentResized. Shown, hidden and moved
 * events fall to ComponentAdapter's empty methods.
 */
package veltevan.partition;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PartitionPanel_pMainPanel_componentAdapter extends ComponentAdapter {
  PartitionPanel adaptee;

  PartitionPanel_pMainPanel_componentAdapter(PartitionPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void componentResized(ComponentEvent e) {
    adaptee.pMainPanel_componentResized(e);
  }
}
