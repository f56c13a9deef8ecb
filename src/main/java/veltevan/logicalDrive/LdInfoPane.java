package veltevan.logicalDrive;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import veltevan.InternalDialog;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.partition.PartitionPanel;
import veltevan.view.FrontView;

/**
 * The LD table (DummyDevice.tabmodLds) over the enclosure view, which frames the drives of the
 * selected LD. The pane is its own LD view (ldView). Its command edits the selected LD's partitions.
 */
public class LdInfoPane extends JPanel implements SetTextCall {
  MainFrame mainFrame;
  public FrontView frontView;
  public LdInfoPane ldView = this;
  public JTable ldTable;
  JMenuItem mnuEditPartition = new JMenuItem();

  public LdInfoPane(MainFrame mainFrame) {
    super(new BorderLayout());
    this.mainFrame = mainFrame;
    frontView = new FrontView(mainFrame);
    // The table shares the device's LD model, so its rows follow that model's changes.
    ldTable = new JTable(mainFrame.getCurrentDevice().tabmodLds);
    ldTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    ldTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        // Runs on every selection change. The command menu is only touched while the pane is
        // shown.
        initValue();
        if (getParent() != null) {
          fillCmd();
        }
      }
    });
    mnuEditPartition.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        editPartition();
      }
    });
    addHierarchyListener(new HierarchyListener() { //shown in the device window
      public void hierarchyChanged(HierarchyEvent e) {
        if ( (e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0 && getParent() != null) {
          fillCmd();
        }
      }
    });
    add(frontView, BorderLayout.CENTER);
    add(new JScrollPane(ldTable), BorderLayout.SOUTH);
  }

  /** Frames the drives of the selected LD. */
  public void initValue() {
    // Cleared first, so no selection leaves no drive framed.
    frontView.highlight.clear();
    int row = ldTable.getSelectedRow();
    // The row is checked against the count because the selection can briefly outlast rows removed
    // from the model.
    if (row >= 0 && row < ldTable.getRowCount()) {
      // Column 1 holds the LD ID in hex; "1A" gives 26. A non-hex value throws
      // NumberFormatException.
      frontView.highlight.add(Integer.valueOf( (String) ldTable.getValueAt(row, 1), 16));
    }
    frontView.refresh();
  }

  public void setText() {
    mnuEditPartition.setText(mainFrame.getProperty("ldInfoPaneMenu_EditPartition"));
  }

  void fillCmd() {
    // Relabels the item first, so it shows in the current language.
    setText();
    mnuEditPartition.setEnabled(ldTable.getSelectedRow() >= 0);
    // Adding the same item again moves it from its old parent, so the menu never holds two copies.
    mainFrame.mnuCmd.add(mnuEditPartition);
    mainFrame.mnuCmd.setVisible(true);
  }

  /** The partitions of the selected LD in a dialog whose Edit menu splits and merges them. */
  void editPartition() {
    InternalDialog dlg = new InternalDialog(mainFrame, mainFrame.getProperty("partitionPanelLabel"), true,
                                            false);
    PartitionPanel panel = new PartitionPanel(dlg, mainFrame);
    panel.setModifiable(2);
    // The item is enabled only with a row selected. getValueAt(-1, 1) would throw otherwise.
    panel.setPartition(mainFrame.getCurrentDevice().getLd( (String) ldTable.getValueAt(ldTable.getSelectedRow(), 1)));
    dlg.getContentPane().add(panel);
    dlg.setSize(700, 240); //the panel sizes itself only after a first layout
    dlg.setLocationRelativeTo(mainFrame);
    dlg.setVisible(true);
    dlg.dispose();
  }

  /**
   * The events are ignored. Any change just recomputes the highlight from the current selection.
   */
  public void notify(List events) {
    initValue();
  }
}
