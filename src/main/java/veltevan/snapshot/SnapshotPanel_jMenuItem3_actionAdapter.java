package veltevan.snapshot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls SnapshotPane.add_actionPerformed with false, the same call jMenuItem1 makes.
 */
class SnapshotPanel_jMenuItem3_actionAdapter
    implements ActionListener
{
  SnapshotPane adaptee;

  SnapshotPanel_jMenuItem3_actionAdapter(SnapshotPane adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.add_actionPerformed(e,false);
  }
}
