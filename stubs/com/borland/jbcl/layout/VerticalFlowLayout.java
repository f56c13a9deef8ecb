/*
 * Stand-in for the JBuilder VerticalFlowLayout, which no registry serves: lays the components out
 * top to bottom, each at its preferred height; with verticalFill the last one takes the rest.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class VerticalFlowLayout implements LayoutManager {
  private int hgap = 5;
  private int vgap = 5;
  private boolean verticalFill = false;

  public VerticalFlowLayout() {
  }

  public void setVerticalFill(boolean fill) {
    verticalFill = fill;
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  private Dimension size(Container parent, boolean preferred) {
    Insets in = parent.getInsets();
    int w = 0;
    int h = 0;
    for (int i = 0; i < parent.getComponentCount(); i++) {
      Component c = parent.getComponent(i);
      if (!c.isVisible()) {
        continue;
      }
      Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
      w = Math.max(w, d.width);
      h += d.height + vgap;
    }
    return new Dimension(w + in.left + in.right + 2 * hgap, h + vgap + in.top + in.bottom);
  }

  public Dimension preferredLayoutSize(Container parent) {
    return size(parent, true);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return size(parent, false);
  }

  /**
   * Each visible component always spans the full inner width and the stack starts at the top.
   * JBuilder's VerticalFlowLayout can also turn horizontal fill off and align the stack to the
   * middle or bottom.
   */
  public void layoutContainer(Container parent) {
    Insets in = parent.getInsets();
    int width = parent.getWidth() - in.left - in.right - 2 * hgap;
    int bottom = parent.getHeight() - in.bottom - vgap;
    int y = in.top + vgap;
    int last = -1;
    for (int i = 0; i < parent.getComponentCount(); i++) {
      if (parent.getComponent(i).isVisible()) {
        last = i;
      }
    }
    for (int i = 0; i <= last; i++) {
      Component c = parent.getComponent(i);
      if (!c.isVisible()) {
        continue;
      }
      int h = c.getPreferredSize().height;
      if (verticalFill && i == last && bottom - y > h) {
        h = bottom - y;
      }
      c.setBounds(in.left + hgap, y, width, h);
      y += h + vgap;
    }
  }
}
