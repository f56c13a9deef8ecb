package veltevan.view;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.MouseInputAdapter;

import veltevan.MainFrame;

/**
 * A list of LDs and LVs (the model given, e.g. DummyDevice.lstmodLdLvAll) in a scroll pane.
 */
public class LdListViewPane extends JScrollPane {
  public JList listLd;

  public LdListViewPane(MainFrame mainFrame, DefaultListModel model) {
    listLd = new JList(model);
    listLd.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    listLd.setBackground(MainFrame.mainBackground);
    // The list becomes the viewport's view, so it scrolls with the pane.
    getViewport().add(listLd, null);
  }

  /**
   * Replaces any earlier renderer; a list keeps only one.
   */
  public void addCellRenderer(ListCellRenderer renderer) {
    listLd.setCellRenderer(renderer);
  }

  /** The listener gets the clicks on the list itself. */
  public void addMouseListenerOnDrives(MouseInputAdapter ada) {
    listLd.addMouseListener(ada);
  }
}
