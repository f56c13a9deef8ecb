/*
 * Forwards each ActionEvent to SnapshotPane.add_actionPerformed with false, as the jMenuItem3
 * adapter does; the jMenuItem4 adapter passes true.
 */
package veltevan.snapshot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SnapshotPane_jMenuItem1_actionAdapter
    implements ActionListener
{
  SnapshotPane adaptee;

  SnapshotPane_jMenuItem1_actionAdapter(SnapshotPane adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.add_actionPerformed(e,false);
  }
}
