/*
 * Stand-in for the JBuilder PaneLayout, which no registry serves: the pane added at position
 * "Root" fills the container (the program splits no further panes off it).
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

public class PaneLayout implements LayoutManager2 {
  private Component root;

  public PaneLayout() {
  }

  /**
   * Only a component whose constraints give position Root is kept and laid out. Other panes are
   * ignored here, whereas JBuilder's PaneLayout splits each one off its named pane by its
   * proportion.
   */
  public void addLayoutComponent(Component comp, Object constraints) {
    if (constraints instanceof PaneConstraints
        && PaneConstraints.ROOT.equals(((PaneConstraints) constraints).position)) {
      root = comp;
    }
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
    if (comp == root) {
      root = null;
    }
  }

  private Dimension size(Container parent, Dimension d) {
    Insets in = parent.getInsets();
    return new Dimension(d.width + in.left + in.right, d.height + in.top + in.bottom);
  }

  public Dimension preferredLayoutSize(Container parent) {
    return size(parent, root == null ? new Dimension() : root.getPreferredSize());
  }

  public Dimension minimumLayoutSize(Container parent) {
    return size(parent, root == null ? new Dimension() : root.getMinimumSize());
  }

  public Dimension maximumLayoutSize(Container parent) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public void layoutContainer(Container parent) {
    Insets in = parent.getInsets();
    if (root != null) {
      root.setBounds(in.left, in.top, parent.getWidth() - in.left - in.right,
                     parent.getHeight() - in.top - in.bottom);
    }
  }

  public float getLayoutAlignmentX(Container parent) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container parent) {
    return 0.5f;
  }

  public void invalidateLayout(Container parent) {
  }
}
