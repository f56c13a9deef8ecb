/*
 * Forwards each ActionEvent from btn_prevoius, unchanged, to PartitionPanel's
 * btn_prevoius_actionPerformed. It holds only the panel reference.
 */
package veltevan.partition;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PartitionPanel_btn_prevoius_actionAdapter implements ActionListener {
  PartitionPanel adaptee;

  PartitionPanel_btn_prevoius_actionAdapter(PartitionPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btn_prevoius_actionPerformed(e);
  }
}
