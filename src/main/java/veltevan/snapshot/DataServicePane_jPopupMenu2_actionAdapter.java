/*
 * Stores one DataServicePane and forwards every ActionEvent it receives, as is, to
 * jPopupMenu2_actionPerformed.
 */
package veltevan.snapshot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DataServicePane_jPopupMenu2_actionAdapter
    implements ActionListener
{
  DataServicePane adaptee;

  DataServicePane_jPopupMenu2_actionAdapter(DataServicePane adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jPopupMenu2_actionPerformed(e);
  }
}
