/*
 * Forwards each mouse press on the scroll pane to SnapshotPane.jScrollPane3_mouseClicked, so a
 * press alone, not a full click, triggers it.
 */
package veltevan.snapshot;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SnapshotPane_jScrollPane3_mouseAdapter extends MouseAdapter {
  SnapshotPane adaptee;

  SnapshotPane_jScrollPane3_mouseAdapter(SnapshotPane adaptee) {
    this.adaptee = adaptee;
  }

  public void mousePressed(MouseEvent e) {
    adaptee.jScrollPane3_mouseClicked(e);
  }
}
