/*
 * Forwards mouse presses, not clicks, to DataServicePane's SASTable_mouseClicked, so the handler
 * runs before the button is released.
 */
package veltevan.snapshot;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DataServicePane_SASTable_mouseAdapter
    extends MouseAdapter
{
  DataServicePane adaptee;

  DataServicePane_SASTable_mouseAdapter(DataServicePane adaptee)
  {
    this.adaptee = adaptee;
  }

  public void mousePressed(MouseEvent e)
  {
    adaptee.SASTable_mouseClicked(e);
  }
}
