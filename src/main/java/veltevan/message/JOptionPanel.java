/*
 * Wraps JOptionPane and keeps the parent component given at construction, so dialogs open over
 * that component. The one exception is the four-argument showMessageDialog, which takes its own
 * owner. Each call blocks until the user closes the dialog and hands JOptionPane's result straight
 * back.
 */
package veltevan.message;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The message boxes of one device window, shown over it.
 */
public class JOptionPanel {
  Component parent;

  public JOptionPanel(Component parent) {
    this.parent = parent;
  }

  public void showMessageDialog(String msg) {
    JOptionPane.showMessageDialog(parent, msg);
  }

  public void showMessageDialog(String msg, String title, int messageType) {
    JOptionPane.showMessageDialog(parent, msg, title, messageType);
  }

  public void showMessageDialog(Component owner, String msg, String title, int messageType) {
    JOptionPane.showMessageDialog(owner, msg, title, messageType);
  }

  public int showConfirmDialog(String msg, String title, int optionType) {
    return JOptionPane.showConfirmDialog(parent, msg, title, optionType);
  }

  public int showConfirmDialog(String msg, String title, int optionType, int messageType) {
    return JOptionPane.showConfirmDialog(parent, msg, title, optionType, messageType);
  }

  /**
   * Returns what JOptionPane returns, which is null if the user cancels.
   */
  public String showInputDialog(Object msg, Object initialValue) {
    return JOptionPane.showInputDialog(parent, msg, initialValue);
  }
}
