/*
 * Shows the current device's host LUN mapping in three stacked tables and turns the chosen
 * commands into map and unmap actions. updateLunTable walks the host channels and rebuilds the LUN
 * table model together with the parallel rows vector, so table row i is rows entry i. Selecting a
 * LUN row redraws the filter table from that LUN's filters and rebuilds the command items. A
 * command either changes the device model directly and rereads a table, or prepares LunMapFrame
 * and shows it modally. The tables are reread whenever the panel is added to a parent.
 */
package veltevan.hostlunmap;

import com.borland.jbcl.control.GroupBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import veltevan.DummyChannel;
import veltevan.DummyDevice;
import veltevan.DummyFilter;
import veltevan.DummyLD;
import veltevan.DummyLV;
import veltevan.DummyLun;
import veltevan.DummySCSIID;
import veltevan.DummyWWName;
import veltevan.MainFrame;
import veltevan.SetTextCall;

/**
 * The host LUN pane: the mapped LUNs of the host channels (HostLunTable; columns 1 to 3 physical
 * channel, SCSI ID and LUN, column 8 "Y" for a LUN with filters), the filters of the selected LUN
 * and the WWN names. Its commands (mnuCmd and the tables' popup) open LunMapFrame or unmap.
 */
public class HostLunPanel extends JPanel implements SetTextCall {
  MainFrame parent;
  public LunMapFrame lunframe;
  JTable HostLunTable = new JTable(new DefaultTableModel());
  JTable FilterTable = new JTable(new DefaultTableModel());
  JTable WWNTable = new JTable(new DefaultTableModel());
  GroupBox groupBox1 = new GroupBox();
  GroupBox groupBox2 = new GroupBox();
  GroupBox groupBox3 = new GroupBox();
  JPopupMenu jPopupMenu1 = new JPopupMenu();
  /**
   * Filled only by updateLunTable, in the same loop step as each model row, so
   * menu_actionPerformed and table_valueChanged can index it with the selected table row.
   */
  Vector rows = new Vector(); //per HostLunTable row: {DummyChannel, DummySCSIID, DummyLun}
  /**
   * Action commands and property keys in menu order; fillMenu's enable array and
   * menu_actionPerformed refer to them by index, so reordering this array means changing both.
   */
  static final String[] cmds = {"hostLunMapMenu_MapPidLun", "hostLunMapMenu_MapSidLun",
      "hostLunMapMenu_MapFilterToLun", "hostLunMapMenu_UnmapLun", "hostLunMapMenu_MapWWN",
      "hostLunMapMenu_UnmapWWN"};

  /**
   * jbInit must run before setText, because setText labels lunframe, which jbInit creates; an
   * exception is only printed and leaves a partly built panel.
   */
  public HostLunPanel(MainFrame parent) {
    this.parent = parent;
    try {
      jbInit();
      setText();
      refresh();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    setLayout(new GridLayout(3, 1));
    setBackground(MainFrame.mainBackground);
    JTable[] tables = {HostLunTable, FilterTable, WWNTable};
    GroupBox[] boxes = {groupBox1, groupBox2, groupBox3};
    for (int i = 0; i < tables.length; i++) {
      tables[i].setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      tables[i].setPreferredScrollableViewportSize(new Dimension(600, 120));
      // With no default editor for Object, cells have no editor and cannot be edited in place.
      tables[i].setDefaultEditor(Object.class, null);
      tables[i].setSelectionBackground(MainFrame.selectedBackground);
      tables[i].getTableHeader().setBackground(MainFrame.tableHeaderBackground);
      tables[i].getTableHeader().setReorderingAllowed(false);
      // All three tables share one adapter, so a right click on any of them opens the same command
      // popup.
      tables[i].addMouseListener(new HostLunPanel_table_mouseAdapter(this));
      boxes[i].setLayout(new BorderLayout());
      boxes[i].setBackground(MainFrame.mainBackground);
      boxes[i].add(new JScrollPane(tables[i]), BorderLayout.CENTER);
      add(boxes[i]);
    }
    ListSelectionListener listener = new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        table_valueChanged(e);
      }
    };
    // The LUN and WWN selections decide which commands are enabled; the filter table's selection
    // enables nothing, so it gets no listener.
    HostLunTable.getSelectionModel().addListSelectionListener(listener);
    WWNTable.getSelectionModel().addListSelectionListener(listener);
    // Shown in the device window: the tables are read again and the commands fill mnuCmd.
    addHierarchyListener(new HierarchyListener() {
      public void hierarchyChanged(HierarchyEvent e) {
        // PARENT_CHANGED also fires when the panel is removed; the getParent check limits the
        // refresh to being added.
        if ( (e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0 && getParent() != null) {
          refresh();
          fillMenu(parent.mnuCmd);
        }
      }
    });
    // Created last; setText, which the constructor calls next, depends on it.
    lunframe = new LunMapFrame(this, parent);
  }

  /** The commands, enabled by what the tables have selected. */
  void fillMenu(JComponent menu) {
    boolean lunSelected = HostLunTable.getSelectedRow() >= 0;
    // Index matches cmds: 0, 1 and 4 are always on; 2 needs a LUN row and the "supportLunFilter"
    // customization; 3 needs a LUN row; 5 needs a WWN row. With no row selected only items 0, 1
    // and 4 are enabled.
    boolean[] on = {true, true, lunSelected && parent.isCustomizedActive("supportLunFilter"), lunSelected, true,
        WWNTable.getSelectedRow() >= 0};
    // Replaces whatever the menu held, so repeated calls do not stack items.
    menu.removeAll();
    for (int i = 0; i < cmds.length; i++) {
      JMenuItem item = new JMenuItem(parent.getProperty(cmds[i]));
      item.setActionCommand(cmds[i]);
      item.setEnabled(on[i]);
      item.addActionListener(new HostLunPanel_menu_actionAdapter(this));
      menu.add(item);
    }
    // The popup is not made visible here; table_mousePressed shows it at the mouse position.
    if (menu == parent.mnuCmd) {
      menu.setVisible(true);
    }
  }

  void table_valueChanged(ListSelectionEvent e) {
    int row = HostLunTable.getSelectedRow();
    // The bounds check covers a selection left over while the rows are being rebuilt; null empties
    // the filter table.
    updateFilterTable(row >= 0 && row < rows.size() ? (DummyLun) ( (Object[]) rows.get(row))[2] : null);
    if (getParent() != null) {
      fillMenu(parent.mnuCmd);
    }
  }

  /** A right click selects the row under the mouse and opens the commands there. */
  void table_mousePressed(MouseEvent e) {
    // isPopupTrigger is set on press only on some platforms, so a button-3 press is also accepted.
    if (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3) {
      JTable table = (JTable) e.getSource();
      int row = table.rowAtPoint(e.getPoint());
      if (row >= 0) {
        // changeSelection fires table_valueChanged, so the enabled items already match the clicked
        // row when fillMenu runs.
        table.changeSelection(row, 0, false, false);
      }
      // A click below the last row keeps the old selection and still opens the menu.
      fillMenu(jPopupMenu1);
      jPopupMenu1.show(table, e.getX(), e.getY());
    }
  }

  void menu_actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    DummyDevice device = parent.getCurrentDevice();
    // -1 when nothing is selected; commands 2 and 3 are enabled only with a LUN row, so
    // rows.get(row) gets a valid index.
    int row = HostLunTable.getSelectedRow();
    if (cmd.equals(cmds[3])) {
      Object[] r = (Object[]) rows.get(row);
      DummyLun lun = (DummyLun) r[2];
      ( (DummySCSIID) r[1]).removelun(lun.lunno, lun.channelId, -1, parent);
      // The unmapped LUN must leave the table, and rows with it.
      updateLunTable();
      return;
    }
    if (cmd.equals(cmds[5])) {
      // WWN table row i is WNs entry i, so the row index is the entry index.
      device.deleteWwn(parent, WWNTable.getSelectedRow());
      updateWwnameTable();
      return;
    }
    // The WWN and filter branches fall through to the modal display below; the unmap commands
    // returned earlier.
    if (cmd.equals(cmds[4])) {
      lunframe.setWwNameList();
      lunframe.setTitle(parent.getProperty("hostLunMapFrameTitle_MapWWN"));
      lunframe.show(1);
    }
    else if (cmd.equals(cmds[2])) {
      Object[] r = (Object[]) rows.get(row);
      DummyChannel chl = (DummyChannel) r[0];
      DummyLun lun = (DummyLun) r[2];
      lunframe.setTitle(parent.getProperty("hostLunMapFrameTitle_MapFilter"));
      // The second argument is true when this LUN's SCSI ID object is among chl.pscsiid's values
      // and false when it came from sscsiid.
      lunframe.setHostChannelList(device.HCs, chl.pscsiid.containsValue(r[1]), true);
      lunframe.setHostIdList(device.WNs, chl.getChannelPhysicalNum(), lun.scsiid, lun.lunno);
      lunframe.show(3);
    }
    else {
      lunframe.setTitle(parent.getProperty("hostLunMapFrameTitle_MapLun"));
      // cmds[0] passes true and cmds[1] false.
      lunframe.setHostChannelList(device.HCs, cmd.equals(cmds[0]), false);
      if (lunframe.jComboBox8.getItemCount() == 0) { //no channel has such IDs
        return;
      }
      lunframe.show(0);
    }
    lunframe.setModal(true);
    lunframe.setLocationRelativeTo(parent);
    lunframe.setVisible(true);
  }

  /** Reads the LUN and WWN tables again from the device model. */
  public void refresh() {
    updateLunTable();
    updateWwnameTable();
  }

  /** One row per mapped LUN of the host channels, by physical channel, SCSI ID and LUN. */
  public void updateLunTable() {
    // Read on each call, so the table follows whatever device is current.
    DummyDevice device = parent.getCurrentDevice();
    DefaultTableModel model = (DefaultTableModel) HostLunTable.getModel();
    // Both are cleared together to keep the row-to-rows pairing.
    rows.clear();
    model.setRowCount(0);
    // A sorted copy of HCs lists channels in key order.
    for (Iterator i = new TreeMap(device.HCs).values().iterator(); i.hasNext(); ) {
      DummyChannel chl = (DummyChannel) i.next();
      // The pscsiid IDs come first, then the sscsiid IDs, within each channel.
      ArrayList ids = new ArrayList(chl.pscsiid.values());
      ids.addAll(chl.sscsiid.values());
      for (int s = 0; s < ids.size(); s++) {
        DummySCSIID scsi = (DummySCSIID) ids.get(s);
        // Slots below DummySCSIID.lowlun are not shown, and unmapped LUNs are skipped.
        for (int n = DummySCSIID.lowlun; n < scsi.dummylun.length; n++) {
          DummyLun lun = scsi.getLun(n);
          if (!lun.mapped) {
            continue;
          }
          DummyLD ld = device.getLd(lun.logicalDriveID);
          DummyLV lv = device.getLv(lun.logicalVolumeID);
          // An LD is preferred over an LV; with neither, an empty list leaves the size column
          // blank.
          ArrayList parts = ld != null ? ld.getPartition() : lv != null ? lv.getPartition() : new ArrayList();
          Vector v = new Vector();
          // The empty first cell fills the narrow icon column.
          v.add("");
          v.add(String.valueOf(chl.getChannelPhysicalNum()));
          v.add(String.valueOf(scsi.scsiid));
          v.add(String.valueOf(n));
          v.add(ld != null ? parent.getProperty("LD") + " " + ld.getIdString()
                : lv != null ? parent.getProperty("LV") + " " + lv.getIdString() : "");
          v.add(String.valueOf(lun.partitionNo));
          // Bounds check: partitionNo 2 with two partitions (indices 0 and 1) gives an empty cell.
          v.add(lun.partitionNo >= 0 && lun.partitionNo < parts.size() ? parts.get(lun.partitionNo).toString() : "");
          v.add(ld != null ? ld.getRaidLvString() : lv != null ? "RAID " + lv.raidLevel : "");
          v.add(lun.extended ? "Y" : "N");
          // Added in the same step as the model row, keeping index i of both in step.
          rows.add(new Object[] {chl, scsi, lun});
          model.addRow(v);
        }
      }
    }
  }

  public void updateFilterTable(DummyLun lun) {
    DefaultTableModel model = (DefaultTableModel) FilterTable.getModel();
    model.setRowCount(0);
    // A null LUN runs no iterations and leaves the table empty.
    for (int i = 0; lun != null && i < lun.Filters.size(); i++) {
      DummyFilter f = (DummyFilter) lun.Filters.get(i);
      // filtertype 0 shows Include and anything else Exclude; accessmode 0 shows ReadWrite and
      // anything else ReadOnly.
      model.addRow(new Object[] {"", f.groupname, f.hostid, f.hostidmask,
                   parent.getProperty(f.filtertype == 0 ? "hostLunMapFrameFilterType_Include"
                                      : "hostLunMapFrameFilterType_Exclude"),
                   parent.getProperty(f.accessmode == 0 ? "hostLunMapFrameAccessMode_ReadWrite"
                                      : "hostLunMapFrameAccessMode_ReadOnly")});
    }
  }

  /** Row i is WNs entry i, as DummyDevice.deleteWwn needs. */
  public void updateWwnameTable() {
    DefaultTableModel model = (DefaultTableModel) WWNTable.getModel();
    model.setRowCount(0);
    ArrayList wns = parent.getCurrentDevice().WNs;
    for (int i = 0; i < wns.size(); i++) {
      DummyWWName wwn = (DummyWWName) wns.get(i);
      model.addRow(new Object[] {"", wwn.wwname, wwn.hostid});
    }
  }

  public void setText() {
    groupBox1.setLabel(parent.getProperty("hostLunMapGroupTitle_HostLun"));
    groupBox2.setLabel(parent.getProperty("hostLunMapGroupTitle_Filter"));
    groupBox3.setLabel(parent.getProperty("hostLunMapGroupTitle_WWNalias"));
    // The leading " " column plus these eight keys gives nine columns, matching the nine values
    // each updateLunTable row adds; the other two tables match in the same way (6 and 3).
    setHeader(HostLunTable, new String[] {"ChannelID", "ScsiID", "Lun", "LdLvID", "Partition", "Size",
              "RaidLevel", "Filter"});
    setHeader(FilterTable, new String[] {"GroupName", "HostID", "IdMask", "FilterType", "AccessMode"});
    setHeader(WWNTable, new String[] {"WWNaliasName", "HostID"});
    // Relies on jbInit having created lunframe.
    lunframe.setText();
    if (getParent() != null) {
      fillMenu(parent.mnuCmd);
    }
  }

  /** Column 0 is the narrow icon column, the others are named by hostLunMapTableHeader_ keys. */
  void setHeader(JTable table, String[] keys) {
    Vector v = new Vector();
    v.add(" ");
    for (int i = 0; i < keys.length; i++) {
      v.add(parent.getProperty("hostLunMapTableHeader_" + keys[i]));
    }
    ( (DefaultTableModel) table.getModel()).setColumnIdentifiers(v);
    table.getColumnModel().getColumn(0).setMaxWidth(16);
  }
}

/**
 * Passes each command item's action to menu_actionPerformed.
 */
class HostLunPanel_menu_actionAdapter implements ActionListener {
  HostLunPanel adaptee;

  HostLunPanel_menu_actionAdapter(HostLunPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.menu_actionPerformed(e);
  }
}

/**
 * Passes mouse presses on any of the three tables to table_mousePressed.
 */
class HostLunPanel_table_mouseAdapter extends MouseAdapter {
  HostLunPanel adaptee;

  HostLunPanel_table_mouseAdapter(HostLunPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void mousePressed(MouseEvent e) {
    adaptee.table_mousePressed(e);
  }
}
