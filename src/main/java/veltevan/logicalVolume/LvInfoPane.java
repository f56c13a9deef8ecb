/*
 * Shows the current device's LV table under a FrontView and keeps the view's highlight set to the
 * member LD ids of the selected LV. Each selection change and each notify call clears the
 * highlight, adds the members of the selected LV when it has a realLV, and repaints through
 * frontView.refresh.
 */
package veltevan.logicalVolume;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import veltevan.DummyLV;
import veltevan.MainFrame;
import veltevan.view.FrontView;

/**
 * The LV table (DummyDevice.tabmodLvs) over the enclosure view, which frames the drives of the
 * selected LV's LDs.
 */
public class LvInfoPane extends JPanel {
  MainFrame mainFrame;
  public FrontView frontView;
  public JTable lvTable;

  public LvInfoPane(MainFrame mainFrame) {
    super(new BorderLayout());
    this.mainFrame = mainFrame;
    frontView = new FrontView(mainFrame);
    lvTable = new JTable(mainFrame.getCurrentDevice().tabmodLvs);
    lvTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    lvTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        showSelected();
      }
    });
    add(frontView, BorderLayout.CENTER);
    add(new JScrollPane(lvTable), BorderLayout.SOUTH);
  }

  void showSelected() {
    frontView.highlight.clear();
    int row = lvTable.getSelectedRow();
    if (row >= 0 && row < lvTable.getRowCount()) {
      // Column 1 holds the id string used as the lookup key.
      DummyLV lv = mainFrame.getCurrentDevice().getLv( (String) lvTable.getValueAt(row, 1));
      // With no selection, no LV found, or no realLV, the view is redrawn with nothing
      // highlighted.
      if (lv != null && lv.realLV != null) {
        int[] lds = lv.realLV.getMemberLdIds();
        for (int i = 0; i < lds.length; i++) {
          frontView.highlight.add(new Integer(lds[i]));
        }
      }
    }
    frontView.refresh();
  }

  public void notify(List events) {
    showSelected();
  }
}
