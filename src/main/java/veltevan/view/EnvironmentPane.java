package veltevan.view;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import veltevan.MainFrame;

/**
 * The device's enclosures and the drives in their slots.
 */
public class EnvironmentPane extends JPanel {
  public FrontView frontView;

  public EnvironmentPane(MainFrame mainFrame) {
    super(new BorderLayout());
    frontView = new FrontView(mainFrame);
    add(frontView, BorderLayout.CENTER);
  }

  /**
   * Redraws the drives only. A changed enclosure layout needs frontView.reInit().
   */
  public void refresh() {
    frontView.refresh();
  }
}
