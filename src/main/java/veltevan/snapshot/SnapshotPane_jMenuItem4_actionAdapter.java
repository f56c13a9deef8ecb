/*
 * Forwards each ActionEvent to SnapshotPane.add_actionPerformed with true; the jMenuItem1 and
 * jMenuItem3 adapters pass false.
 */
package veltevan.snapshot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SnapshotPane_jMenuItem4_actionAdapter
    implements ActionListener
{
  SnapshotPane adaptee;

  SnapshotPane_jMenuItem4_actionAdapter(SnapshotPane adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.add_actionPerformed(e,true);
  }
}
