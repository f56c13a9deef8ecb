package veltevan.view;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import veltevan.DummyDevice;
import veltevan.DummyDrive;
import veltevan.MainFrame;

/**
 * The enclosures of a device, one tab each, laid out as DummyDevice.idMap gives them: a cell per
 * slot showing the drive in it. Drives of the LDs in highlight are framed.
 */
public class FrontView extends JTabbedPane {
  MainFrame mainFrame;
  Vector cells = new Vector(); //JLabel per slot, slot n at n - 1
  public Set highlight = new HashSet(); //LD ids

  public FrontView(MainFrame mainFrame) {
    this.mainFrame = mainFrame;
    reInit();
  }

  /** Builds the tabs and cells again from the device's layout. */
  public void reInit() {
    // Tabs and cells are cleared together, so cells always matches the slots on screen.
    removeAll();
    cells.clear();
    DummyDevice dev = mainFrame.getCurrentDevice();
    if (dev == null || dev.idMap == null) {
      return;
    }
    for (int t = 0; t < dev.idMap.length; t++) {
      // With 0 columns, GridLayout derives the columns from the cell count and the fixed row
      // count.
      JPanel p = new JPanel(new GridLayout(dev.idMap[t].length, 0, 4, 4));
      for (int j = 0; j < dev.idMap[t].length; j++) {
        for (int k = 0; k < dev.idMap[t][j].length; k++) {
          JLabel cell = new JLabel(" ", SwingConstants.CENTER);
          cell.setOpaque(true);
          // A negative id gets a filler label that is not added to cells. So the n-th slot cell in
          // layout order shows drive n.
          if (dev.idMap[t][j][k].id >= 0) {
            cells.add(cell);
          }
          p.add(cell);
        }
      }
      String title = dev.getModelName();
      // Tab 0 is the controller enclosure. Tab t uses JBODs entry t-1, read as channel, id and
      // name at 0, 1, 2, e.g. "name (CH1 ID3)".
      if (t > 0) {
        Vector jbod = (Vector) dev.JBODs.get(t - 1);
        title = jbod.get(2) + " (CH" + jbod.get(0) + " ID" + jbod.get(1) + ")";
      }
      addTab(title, p);
    }
    refresh();
  }

  /** Shows each slot's drive as it stands in the device model. */
  public void refresh() {
    DummyDevice dev = mainFrame.getCurrentDevice();
    if (dev == null) {
      return;
    }
    for (int i = 0; i < cells.size(); i++) {
      JLabel cell = (JLabel) cells.get(i);
      DummyDrive d = dev.getDrive(i + 1);
      // A missing drive counts as status 0 (light gray) and shows its slot number.
      int status = d == null ? 0 : d.status;
      cell.setText(d == null ? String.valueOf(i + 1) : d.toString());
      cell.setBackground(status == 1 ? new Color(150, 220, 150) : status == 2 ? Color.red :
                         status == 3 ? new Color(190, 210, 240) : status == 4 ? Color.yellow :
                         Color.lightGray);
      // LD id 0 is never framed, even if highlight contains 0.
      boolean marked = d != null && d.logicalDriveID != 0
          && highlight.contains(new Integer(d.logicalDriveID));
      cell.setBorder(BorderFactory.createLineBorder(marked ? Color.blue : Color.gray, marked ? 3 : 1));
      // There is a tooltip only for a drive with a realDrive. The LD is shown in upper-case hex,
      // e.g. 5E3A1002.
      cell.setToolTipText(d == null || d.realDrive == null ? null : d.model + ", LD "
                          + Integer.toHexString(d.logicalDriveID).toUpperCase());
    }
    repaint();
  }
}
