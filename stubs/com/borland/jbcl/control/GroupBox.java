/*
 * Stand-in for the JBuilder GroupBox, which no registry serves: a panel framed by a titled border
 * in the box's font and colour.
 */
package com.borland.jbcl.control;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class GroupBox extends JPanel {
  public GroupBox() {
  }

  public void setLabel(String label) {
    TitledBorder b = BorderFactory.createTitledBorder(label);
    b.setTitleFont(getFont());
    b.setTitleColor(getForeground());
    setBorder(b);
  }

  /** The background texture: the program ships no art, so there is none. */
  public void setTextureName(String name) {
  }
}
