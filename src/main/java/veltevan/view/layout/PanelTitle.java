package veltevan.view.layout;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import veltevan.MainFrame;

/**
 * The title bar on top of a pane or dialog: the title in bold on the main background.
 */
public class PanelTitle extends JPanel {
  JLabel labTitle = new JLabel();

  /**
   * The frame is not used; this gives the same bar as the one-argument form.
   */
  public PanelTitle(MainFrame parent, String title) {
    this(title);
  }

  public PanelTitle(String title) {
    super(new BorderLayout());
    // Bold 16 pt from the label's own font, padded 4 px above and below and 8 px at the sides.
    labTitle.setFont(labTitle.getFont().deriveFont(Font.BOLD, 16f));
    labTitle.setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
    setBackground(MainFrame.mainBackground);
    add(labTitle, BorderLayout.CENTER);
    setTitle(title);
  }

  public void setTitle(String title) {
    labTitle.setText(title);
  }
}
