package veltevan.statistics;

import javax.swing.table.DefaultTableModel;

/**
 * The statistics table: values are shown, not edited.
 */
public class StatisticsTableModel extends DefaultTableModel {
  /**
   * Returns false for every row and column, so a double-click opens no editor.
   */
  public boolean isCellEditable(int row, int column) {
    return false;
  }
}
