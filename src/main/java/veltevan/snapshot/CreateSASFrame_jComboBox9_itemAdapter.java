/*
 * Stores one CreateSASFrame at construction and forwards every ItemEvent, unchanged, to its
 * jComboBox9 handler.
 */
package veltevan.snapshot;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CreateSASFrame_jComboBox9_itemAdapter implements ItemListener
{
  CreateSASFrame adaptee;

  CreateSASFrame_jComboBox9_itemAdapter(CreateSASFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e)
  {
    adaptee.jComboBox9_itemStateChanged(e);
  }
}
