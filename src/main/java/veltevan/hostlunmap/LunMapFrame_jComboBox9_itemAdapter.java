package veltevan.hostlunmap;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Sends item state changes of this combo box to LunMapFrame.jComboBox9_itemStateChanged.
 */
class LunMapFrame_jComboBox9_itemAdapter implements ItemListener
{
  LunMapFrame adaptee;

  LunMapFrame_jComboBox9_itemAdapter(LunMapFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e)
  {
    adaptee.jComboBox9_itemStateChanged(e);
  }
}
