package veltevan.logicalDrive;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import veltevan.MainFrame;
import veltevan.view.FrontView;

/**
 * The LD table (DummyDevice.tabmodLds) over the enclosure view, which frames the drives of the
 * selected LD. The pane is its own LD view (ldView).
 */
public class LdInfoPane extends JPanel {
  MainFrame mainFrame;
  public FrontView frontView;
  public LdInfoPane ldView = this;
  public JTable ldTable;

  public LdInfoPane(MainFrame mainFrame) {
    super(new BorderLayout());
    this.mainFrame = mainFrame;
    frontView = new FrontView(mainFrame);
    ldTable = new JTable(mainFrame.getCurrentDevice().tabmodLds);
    ldTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    ldTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        initValue();
      }
    });
    add(frontView, BorderLayout.CENTER);
    add(new JScrollPane(ldTable), BorderLayout.SOUTH);
  }

  /** Frames the drives of the selected LD. */
  public void initValue() {
    frontView.highlight.clear();
    int row = ldTable.getSelectedRow();
    if (row >= 0 && row < ldTable.getRowCount()) {
      frontView.highlight.add(Integer.valueOf( (String) ldTable.getValueAt(row, 1), 16));
    }
    frontView.refresh();
  }

  public void notify(List events) {
    initValue();
  }
}
