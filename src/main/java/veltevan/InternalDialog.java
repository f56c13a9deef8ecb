package veltevan;

import javax.swing.JDialog;

/**
 * The dialogs of a device window: owned by the desk the window stands in.
 */
public class InternalDialog extends JDialog {
  /**
   * The owner is the desk, because a JInternalFrame is not a Window and cannot own a JDialog.
   */
  public InternalDialog(MainFrame owner, String title, boolean modal, boolean x) {
    super(owner.desk, title, modal);
  }
}
