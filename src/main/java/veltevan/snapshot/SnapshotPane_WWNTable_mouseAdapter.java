/*
 * Forwards mouse presses to SnapshotPane's WWNTable_mouseClicked, so the handler runs on press
 * rather than on click.
 */
package veltevan.snapshot;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SnapshotPane_WWNTable_mouseAdapter extends MouseAdapter
{
  SnapshotPane adaptee;

  SnapshotPane_WWNTable_mouseAdapter(SnapshotPane adaptee)
  {
    this.adaptee = adaptee;
  }

  public void mousePressed(MouseEvent e)
  {
    adaptee.WWNTable_mouseClicked(e);
  }
}
