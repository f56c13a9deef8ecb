package veltevan.hostlunmap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the map form's Map filter button to LunMapFrame.jButton6_actionPerformed.
 */
class LunMapFrame_jButton6_actionAdapter implements ActionListener
{
  LunMapFrame adaptee;

  LunMapFrame_jButton6_actionAdapter(LunMapFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  /**
   * The event is passed on unchanged. The frame's handler does the filter mapping.
   */
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton6_actionPerformed(e);
  }
}
