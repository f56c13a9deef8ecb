/*
 * Stand-in for the JBuilder PaneConstraints, which no registry serves: where a pane of a
 * PaneLayout goes (position "Root" for the first pane).
 */
package com.borland.jbcl.layout;

public class PaneConstraints {
  public static final String ROOT = "Root";
  public String name;
  public String splitComponentName;
  public String position;
  public float proportion;

  public PaneConstraints(String name, String splitComponentName, String position, float proportion) {
    this.name = name;
    this.splitComponentName = splitComponentName;
    this.position = position;
    this.proportion = proportion;
  }
}
