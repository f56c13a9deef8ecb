/*
 * Forwards mouse presses to SnapshotPane's HostLunTable_mouseClicked, so the handler runs on press
 * rather than on click.
 */
package veltevan.snapshot;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SnapshotPane_HostLunTable_mouseAdapter extends MouseAdapter
{
  SnapshotPane adaptee;

  SnapshotPane_HostLunTable_mouseAdapter(SnapshotPane adaptee)
  {
    this.adaptee = adaptee;
  }

  public void mousePressed(MouseEvent e)
  {
    adaptee.HostLunTable_mouseClicked(e);
  }
}
