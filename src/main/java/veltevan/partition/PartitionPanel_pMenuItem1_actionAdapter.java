/*
 * Forwards each ActionEvent from pMenuItem1, unchanged, to PartitionPanel's
 * pMenuItem1_actionPerformed. It holds only the panel reference.
 */
package veltevan.partition;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PartitionPanel_pMenuItem1_actionAdapter implements ActionListener {
  PartitionPanel adaptee;

  PartitionPanel_pMenuItem1_actionAdapter(PartitionPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.pMenuItem1_actionPerformed(e);
  }
}
