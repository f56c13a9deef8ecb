package veltevan.partition;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * Sends clicks on one partition's panel to PartitionPanel.jPanel1_mouseClicked with that panel.
 */
class PartitionPanel_Panel_mouseAdapter extends MouseAdapter {
  PartitionPanel adaptee;
  /**
   * This panel is fixed at construction and passed with every click, so one handler can serve many
   * panels.
   */
  JPanel panel;

  PartitionPanel_Panel_mouseAdapter(PartitionPanel adaptee, JPanel panel) {
    this.adaptee = adaptee;
    this.panel = panel;
  }

  public void mouseClicked(MouseEvent e) {
    adaptee.jPanel1_mouseClicked(e, panel);
  }
}
