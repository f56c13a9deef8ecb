package veltevan.snapshot;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * A table of the snapshot pane: its rows change only through the device, never in place.
 */
public class JJTable extends JTable {
  public JJTable(TableModel model) {
    super(model);
  }

  /**
   * This returns false for every cell, so a double-click never opens a cell editor.
   */
  public boolean isCellEditable(int row, int col) {
    return false;
  }
}
