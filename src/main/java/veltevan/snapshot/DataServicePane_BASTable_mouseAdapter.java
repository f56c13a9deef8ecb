/*
 * Passes each mouse press on the BAS table, unchanged, to the DataServicePane it was built with.
 */
package veltevan.snapshot;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DataServicePane_BASTable_mouseAdapter extends MouseAdapter
{
  DataServicePane adaptee;

  DataServicePane_BASTable_mouseAdapter(DataServicePane adaptee)
  {
    this.adaptee = adaptee;
  }

  public void mousePressed(MouseEvent e)
  {
    adaptee.BASTable_mousePressed(e);
  }
}
