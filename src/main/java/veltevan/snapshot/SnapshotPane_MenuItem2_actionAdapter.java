/*
 * Stores one SnapshotPane and forwards every ActionEvent it receives, unchanged, to its
 * remove_actionPerformed handler.
 */
package veltevan.snapshot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SnapshotPane_MenuItem2_actionAdapter implements ActionListener
{
  SnapshotPane adaptee;

  SnapshotPane_MenuItem2_actionAdapter(SnapshotPane adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.remove_actionPerformed(e);
  }
}
