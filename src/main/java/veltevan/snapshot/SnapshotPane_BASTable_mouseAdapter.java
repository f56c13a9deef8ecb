/*
 * Forwards mouse presses to SnapshotPane's BASTable_mouseClicked, so the handler runs on press
 * rather than on click.
 */
package veltevan.snapshot;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SnapshotPane_BASTable_mouseAdapter extends MouseAdapter
{
  SnapshotPane adaptee;

  SnapshotPane_BASTable_mouseAdapter(SnapshotPane adaptee)
  {
    this.adaptee = adaptee;
  }

  public void mousePressed(MouseEvent e)
  {
    adaptee.BASTable_mouseClicked(e);
  }
}
