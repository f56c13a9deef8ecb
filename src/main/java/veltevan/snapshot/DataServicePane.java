/*
 * A Swing panel that lists the current device's SAS and BAS entries in two read-only tables and
 * opens create, delete, extend, space-threshold and backup dialogs for the selected row. The
 * constructor builds the widgets, then jbInit creates the dialogs and binds the tables to the
 * device's table models, and then refresh and setText fill in the selection and the localized
 * text. Mouse handlers select the row under the pointer and show a popup menu. The popup adapters
 * send action commands to methods that look up the selected object by the id in column 1.
 * NaviTreeSelectionListener puts this panel into the main frame's view when its tree node is
 * picked.
 */
package veltevan.snapshot;

import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.BoxLayout2;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

import veltevan.DummyBAS;
import veltevan.DummyDevice;
import veltevan.DummySAS;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.message.JOptionPanel;
import veltevan.view.layout.PanelTitle;

public class DataServicePane extends JPanel implements SetTextCall {
  public JTable BASTable;
  public JTable SASTable;

  BackupScheduleFrame backupFrame;
  CreateBASFrame basFrame;

  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout6;
  BorderLayout borderLayout7;
  BoxLayout2 boxLayout22;

  ButtonGroup buttonGroup1;
  FlowLayout flowLayout4;

  GroupBox groupBox1;
  GroupBox groupBox2;
  JMenuItem jMenuItem1;
  JMenuItem jMenuItem2;
  JMenuItem jMenuItem21;
  JMenuItem jMenuItem22;
  JMenuItem jMenuItem23;
  JMenuItem jMenuItem24;
  JMenuItem jMenuItem3;
  JMenuItem jMenuItem4;
  JMenuItem jMenuItem5;

  JPanel jPanel1;
  JPopupMenu jPopupMenu1;
  JPopupMenu jPopupMenu2;

  JScrollPane jScrollPane1 = new JScrollPane();

  JScrollPane jScrollPane2;

  JOptionPanel msg;
  PanelTitle panTitle;
  /**
   * Owning frame; it supplies the current device, the localized strings, the icons, the message
   * helper and the view port this panel is shown in.
   */
  MainFrame parent;
  /**
   * Tree node for this panel; setText keeps its label equal to the "configDataServiceString"
   * property, and NaviTreeSelectionListener depends on that match.
   */
  DefaultMutableTreeNode rootNode;
  CreateSASFrame sasFrame;
  SpaceThresholdFrame spaceFrame;
  NaviTreeSelectionListener treeListener;

  VerticalFlowLayout verticalFlowLayout1;

  public DataServicePane(MainFrame frame) {
    jPopupMenu1 = new JPopupMenu();
    jMenuItem1 = new JMenuItem();
    jMenuItem2 = new JMenuItem();
    jMenuItem3 = new JMenuItem();
    jMenuItem4 = new JMenuItem();
    jMenuItem5 = new JMenuItem();
    jPopupMenu2 = new JPopupMenu();
    jMenuItem21 = new JMenuItem();
    jMenuItem22 = new JMenuItem();
    jMenuItem23 = new JMenuItem();
    jMenuItem24 = new JMenuItem();
    boxLayout22 = new BoxLayout2();
    jPanel1 = new JPanel();
    groupBox1 = new GroupBox();
    buttonGroup1 = new ButtonGroup();
    flowLayout4 = new FlowLayout();
    borderLayout6 = new BorderLayout();
    borderLayout7 = new BorderLayout();
    verticalFlowLayout1 = new VerticalFlowLayout();
    groupBox2 = new GroupBox();
    jScrollPane2 = new JScrollPane();
    // parent must be set before jbInit, because jbInit reads the current device and the properties
    // through it.
    parent = frame;
    msg = parent.msg;

    // Any exception from these three steps is printed and the constructor still returns, so the
    // panel can be left only partly built.
    try {
      jbInit();
      refresh();
      setText();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Called by the mouse adapter that jbInit registers on BASTable. With no event it keeps the
   * current selected row and uses column 0; with an event it uses the cell under the pointer.
   */
  void BASTable_mousePressed(MouseEvent evt) {
    int row;
    int col = 0;
    row = BASTable.getSelectedRow();

    if (evt != null) {

      row = BASTable.rowAtPoint(new Point(evt.getX(), evt.getY()));

      col = BASTable.columnAtPoint(new Point(evt.getX(), evt.getY()));
    }

    // Moves the selection to the clicked row before any menu opens, so the popup actions, which
    // read getSelectedRow, act on the row that was clicked.
    BASTable.changeSelection(row, col, false, false);

    // The menu opens on the platform popup trigger, on the right button, or on a left click in
    // column 0 (the icon column). For example, a left click in column 2 only selects the row.
    if (evt != null &&
        (evt.isPopupTrigger() || evt.getButton() == MouseEvent.BUTTON3 || (col == 0 &&
        evt.
        getButton() == MouseEvent.BUTTON1))) {
      jPopupMenu2.show(BASTable, evt.getX(), evt.getY());
    }
  }

  /**
   * Same selection and popup rule as BASTable_mousePressed, but it also chooses which SAS menu
   * items are shown for the row.
   */
  void SASTable_mouseClicked(MouseEvent evt) {
    int row;
    int col = 0;
    row = SASTable.getSelectedRow();

    if (evt != null) {

      row = SASTable.rowAtPoint(new Point(evt.getX(), evt.getY()));

      col = SASTable.columnAtPoint(new Point(evt.getX(), evt.getY()));
    }

    SASTable.changeSelection(row, col, false, false);

    // Creating a BAS or deleting the SAS is only offered when no BAS belongs to it
    DummySAS sas = getSelSAS(row);
    if (sas != null && sas.getBelongBAS().size() <= 0) {
      jMenuItem5.setVisible(true);
      jMenuItem2.setVisible(true);
    } else {
      jMenuItem5.setVisible(false);
      jMenuItem2.setVisible(false);
    }

    if (evt != null &&
        (evt.isPopupTrigger() || evt.getButton() == MouseEvent.BUTTON3 || (col == 0 &&
        evt.
        getButton() == MouseEvent.BUTTON1))) {
      jPopupMenu1.show(SASTable, evt.getX(), evt.getY());
    }
  }

  /**
   * Reads the BAS id from model column 1 of the selected row. It replaces the BAS's backup list
   * with the schedule read from the device, so the dialog shows current entries and none are left
   * over from an earlier call.
   */
  void backupBAS() {
    DummyBAS bas;

    DummyDevice dev = parent.getCurrentDevice();

    try {
      if (BASTable.getSelectedRow() >= 0) {
        DefaultTableModel mod = (DefaultTableModel) BASTable.getModel();
        String basid = (String) mod.getValueAt(BASTable.getSelectedRow(), 1);
        bas = dev.getBAS(basid);

        bas.backups.clear();
        bas.backups.addAll(dev.realDevice.getBackupSchedule(bas.realBAS));

        backupFrame.showIt(bas);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  void createBAS() {
    DummySAS sas;

    // Opens the create-BAS dialog for the selected SAS; with no SAS row selected it does nothing.
    sas = getSelSAS(this.SASTable.getSelectedRow());
    if (sas != null) {
      basFrame.setLocation(80, 100);
      basFrame.showIt(sas);
    }
  }

  void createSAS() {
    // Set up title, layout, modal etc.
    sasFrame.setLocation(80, 100);
    sasFrame.setTitle(parent.getProperty("configSnapshot_createSAS"));
    sasFrame.setHostChannelList(parent.getCurrentDevice().HCs, true); //Update list and create
    // SASUid is 0 here; extendSAS sets it to the selected SAS's id instead, and it also hides the
    // source box that is shown here.
    sasFrame.SASUid = 0;
    sasFrame.gBoxSource.setVisible(true);
    sasFrame.pack();
    sasFrame.setModal(true);
    // The host channel list is loaded with its create flag before pack, so the dialog is sized to
    // its contents.
    sasFrame.show(0);
    sasFrame.setVisible(true);
  }

  /**
   * Deletes the selected BAS through its own delMe. A failure is printed and shown to the user as
   * an error dialog built from the localized "delete BAS" and "Fail" strings. With no row selected
   * it does nothing.
   */
  void delBAS() {

    DummyBAS bas;

    bas = getSelBAS(this.BASTable.getSelectedRow());

    if (bas != null) {
      System.out.println("delBAS " + bas);
      try {
        bas.delMe();
      } catch (Exception ex) {
        ex.printStackTrace();
        msg.showMessageDialog(parent.getProperty("configSnapshot_deleteBAS") + " " +
                              parent.getProperty("Fail") + "!",
                              parent.getProperty("configSnapshot_deleteBAS"), JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  /**
   * Like delBAS, but a failed SAS delete is only printed and no dialog is shown.
   */
  void delSAS() {

    DummySAS sas;

    sas = getSelSAS(this.SASTable.getSelectedRow());

    if (sas != null) {
      System.out.println("delSAS " + sas);
      try {
        sas.delMe();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else {
      System.out.println("null");
    }
  }

  /**
   * Expects a SAS row to be selected, since getSASId is called on the lookup result with no null
   * check.
   */
  void extendSAS() {
    sasFrame.SASUid = getSelSAS(SASTable.getSelectedRow()).getSASId();
    sasFrame.setLocation(80, 100);
    // This opens the create page of the same dialog, for a further media extent of the selected
    // SAS, without the BAS source. The title is set here because the same dialog instance is
    // shared between the two actions.
    sasFrame.setHostChannelList(parent.getCurrentDevice().HCs, true);
    sasFrame.gBoxSource.setVisible(false);
    sasFrame.show(0);
    sasFrame.setModal(true);
    sasFrame.setTitle(parent.getProperty("configSnapshot_extendSAS"));
    sasFrame.pack();
    sasFrame.setVisible(true);
  }

  public DefaultMutableTreeNode getRootNode() {
    return rootNode;
  }

  // Retrieve corresponding BAS object based on the row number in BAS display table
  DummyBAS getSelBAS(int row) {

    DummyBAS bas = null;
    DummyDevice dev;
    String basid;

    if (row >= 0) {
      dev = parent.getCurrentDevice();
      basid = (String) BASTable.getValueAt(row, 1);
      bas = dev.getBAS(basid);
    }
    return bas;
  }

  // Retrieve corresponding SAS object based on the row number in SAS display table

  DummySAS getSelSAS(int row) {

    DummySAS sas = null;
    DummyDevice dev;
    String sasid;

    if (row >= 0) {
      dev = parent.getCurrentDevice();
      sasid = (String) SASTable.getValueAt(row, 1);
      sas = dev.getSAS(sasid);
    }
    return sas;
  }

  public TreeSelectionListener getTreeSelectionListener() {
    return treeListener;
  }

  /**
   * Dispatches on the action commands that jbInit gives the SAS menu items; any other command is
   * ignored.
   */
  void jPopupMenu1_actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals("createSAS")) {
      createSAS();
    } else if (e.getActionCommand().equals("del")) {
      delSAS();
    } else if (e.getActionCommand().equals("extend")) {
      extendSAS();
    } else if (e.getActionCommand().equals("space")) {
      spaceSAS();
    } else if (e.getActionCommand().equals("createBAS")) {
      createBAS();
    }
  }

  /**
   * Dispatches the BAS menu's commands to delBAS, spaceBAS and backupBAS; any other command is
   * ignored.
   */
  void jPopupMenu2_actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals("del")) {
      delBAS();
    } else if (e.getActionCommand().equals("space")) {
      spaceBAS();
    } else if (e.getActionCommand().equals("backup")) {
      backupBAS();
    }
  }

  void jbInit() throws Exception {

    // Create sub frames, sub panes
    sasFrame = new CreateSASFrame(this, parent);
    basFrame = new CreateBASFrame(this, parent);
    spaceFrame = new SpaceThresholdFrame(this, parent);
    backupFrame = new BackupScheduleFrame(this, parent);

    // Both tables show the device's own table models, so their rows come from the device.
    // isCellEditable always returns false, which keeps the cells read-only.
    SASTable = new JTable(parent.getCurrentDevice().tabmodSAS) {
      public boolean isCellEditable(int row, int col) {
        return false;
      }
    };

    BASTable = new JTable(parent.getCurrentDevice().tabmodBAS) {
      public boolean isCellEditable(int row, int col) {
        return false;
      }
    };

    // Runs only once both tables exist, because reinit reads SASTable's row count and selection.
    reinit();
    // Initialize inner objects
    rootNode = new DefaultMutableTreeNode(parent.getProperty(
        "configDataServiceString"));

    panTitle = new PanelTitle(parent,
                              parent.getProperty(
        "configDataServicePanel_Title"));
    // One listener instance is created here and handed out by getTreeSelectionListener.
    treeListener = new NaviTreeSelectionListener();

    setLayout(borderLayout1);
    setBackground(MainFrame.mainBackground);
    jPanel1.setBackground(MainFrame.mainBackground);
    jScrollPane1.getViewport().setBackground(MainFrame.mainBackground);
    jScrollPane2.getViewport().setBackground(MainFrame.mainBackground);

    SASTable.setBackground(MainFrame.tableRowBackground);
    SASTable.setForeground(MainFrame.tableRowForeground);
    BASTable.setBackground(MainFrame.tableRowBackground);
    BASTable.setForeground(MainFrame.tableRowForeground);

    add(panTitle, BorderLayout.NORTH);
    SASTable.setMinimumSize(new Dimension(120, 100));
    BASTable.setMinimumSize(new Dimension(120, 100));
    SASTable.setRequestFocusEnabled(true);
    BASTable.setRequestFocusEnabled(true);
    SASTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
    BASTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
    SASTable.setCellSelectionEnabled(false);
    SASTable.setRowSelectionAllowed(true);
    SASTable.setShowHorizontalLines(false);
    SASTable.setShowVerticalLines(false);
    BASTable.setCellSelectionEnabled(false);
    BASTable.setRowSelectionAllowed(true);
    BASTable.setShowHorizontalLines(false);
    BASTable.setShowVerticalLines(false);
    DataServicePane_SASTable_mouseAdapter sas_madapt = new
        DataServicePane_SASTable_mouseAdapter(this);
    SASTable.addMouseListener(sas_madapt);
    DataServicePane_BASTable_mouseAdapter bas_madapt = new
        DataServicePane_BASTable_mouseAdapter(this);
    BASTable.addMouseListener(bas_madapt);
    jScrollPane1.setAutoscrolls(true);
    jScrollPane1.setMinimumSize(new Dimension(715, 90));
    jScrollPane2.setAutoscrolls(true);
    jScrollPane2.setMinimumSize(new Dimension(715, 90));
    jScrollPane1.setRequestFocusEnabled(true);
    jScrollPane2.setRequestFocusEnabled(true);
    setBorder(BorderFactory.createLineBorder(Color.black));
    setOpaque(true);
    jMenuItem1.setText(parent.getProperty("configSnapshot_createSAS"));
    jMenuItem1.setActionCommand("createSAS");
    jMenuItem2.setText(parent.getProperty("configSnapshot_deleteSAS"));
    jMenuItem2.setActionCommand("del");
    jMenuItem3.setText(parent.getProperty("configSnapshot_extendSAS"));
    jMenuItem3.setActionCommand("extend");
    jMenuItem4.setText(parent.getProperty("configSnapshot_spaceSAS"));
    jMenuItem4.setActionCommand("space");
    jMenuItem5.setText(parent.getProperty("configSnapshot_createBAS"));
    jMenuItem5.setActionCommand("createBAS");
    // A single adapter serves all SAS menu items; the action command set on each item tells them
    // apart.
    DataServicePane_jPopupMenu1_actionAdapter pm1 = new
        DataServicePane_jPopupMenu1_actionAdapter(this);
    jMenuItem1.addActionListener(pm1);
    jMenuItem2.addActionListener(pm1);
    jMenuItem3.addActionListener(pm1);
    jMenuItem4.addActionListener(pm1);
    jMenuItem5.addActionListener(pm1);
    jMenuItem21.setText(parent.getProperty("configSnapshot_deleteBAS"));
    jMenuItem21.setActionCommand("del");
    jMenuItem22.setText(parent.getProperty("configSnapshot_spaceBAS"));
    jMenuItem22.setActionCommand("space");
    jMenuItem23.setText(parent.getProperty("configSnapshot_backupBAS"));
    jMenuItem23.setActionCommand("backup");
    jMenuItem24.setText(parent.getProperty("configSnapshot_pruneBAS"));
    jMenuItem24.setActionCommand("prune");
    DataServicePane_jPopupMenu2_actionAdapter pm2 = new
        DataServicePane_jPopupMenu2_actionAdapter(this);
    jMenuItem21.addActionListener(pm2);
    jMenuItem22.addActionListener(pm2);
    jMenuItem23.addActionListener(pm2);
    jMenuItem24.addActionListener(pm2);

    // Set up outer JPanel
    jPanel1.setLayout(verticalFlowLayout1);
    jPanel1.setBorder(javax.swing.BorderFactory.createLoweredBevelBorder());
    add(jPanel1, BorderLayout.CENTER);

    jPanel1.add(groupBox1, null);
    jPanel1.add(groupBox2, null);

    groupBox1.setLayout(borderLayout6);
    groupBox2.setLayout(borderLayout7);
    groupBox1.setLabel(parent.getProperty("configDataServiceSAS_GroupTitle"));
    groupBox2.setLabel(parent.getProperty("configDataServiceBAS_GroupTitle"));

    // Add table to panel

    groupBox1.add(jScrollPane1, BorderLayout.CENTER);
    groupBox2.add(jScrollPane2, BorderLayout.CENTER);

    // Add table to scrolllist

    jScrollPane1.getViewport().add(SASTable, null);
    jScrollPane2.getViewport().add(BASTable, null);

    groupBox1.setPreferredSize(new Dimension(200, 300));
    groupBox2.setPreferredSize(new Dimension(200, 300));

    jPopupMenu1.add(jMenuItem1);
    jPopupMenu1.add(jMenuItem2);
    jPopupMenu1.add(jMenuItem3);
    jPopupMenu1.add(jMenuItem4);
    jPopupMenu1.add(jMenuItem5);
    jPopupMenu2.add(jMenuItem21);
    jPopupMenu2.add(jMenuItem22);
    jPopupMenu2.add(jMenuItem23);
    // Column 0 is a fixed 16-pixel icon column drawn by MyRenderer. The other columns get only
    // minimum widths, so SASTable needs at least five columns and BASTable at least three.
    MyRenderer myren = new MyRenderer(this);

    DefaultTableCellRenderer rightaligncellrender = new
        DefaultTableCellRenderer();
    DefaultTableCellRenderer centeraligncellrender = new
        DefaultTableCellRenderer();
    rightaligncellrender.setHorizontalAlignment(SwingConstants.RIGHT);
    centeraligncellrender.setHorizontalAlignment(SwingConstants.CENTER);

    SASTable.getColumnModel().getColumn(0).setCellRenderer(myren);
    SASTable.getColumnModel().getColumn(0).setPreferredWidth(16);
    SASTable.getColumnModel().getColumn(0).setMaxWidth(16);
    SASTable.getColumnModel().getColumn(0).setMinWidth(16);

    SASTable.getColumnModel().getColumn(1).setMinWidth(90);
    SASTable.getColumnModel().getColumn(2).setMinWidth(65);
    SASTable.getColumnModel().getColumn(3).setMinWidth(50);
    SASTable.getColumnModel().getColumn(4).setMinWidth(150);

    SASTable.getTableHeader().setBackground(MainFrame.tableHeaderBackground);
    SASTable.getTableHeader().setForeground(MainFrame.tableHeaderForeground);
    SASTable.getTableHeader().setReorderingAllowed(false);
    SASTable.setSelectionBackground(MainFrame.selectedBackground);
    SASTable.setSelectionForeground(MainFrame.selectedForeground);

    MyRenderer myren2 = new MyRenderer(this);
    BASTable.getColumnModel().getColumn(0).setCellRenderer(myren2);
    BASTable.getColumnModel().getColumn(0).setPreferredWidth(16);
    BASTable.getColumnModel().getColumn(0).setMaxWidth(16);
    BASTable.getColumnModel().getColumn(0).setMinWidth(16);

    BASTable.getColumnModel().getColumn(1).setMinWidth(100);
    BASTable.getColumnModel().getColumn(2).setMinWidth(100);

    BASTable.getTableHeader().setBackground(MainFrame.tableHeaderBackground);
    BASTable.getTableHeader().setForeground(MainFrame.tableHeaderForeground);
    BASTable.getTableHeader().setReorderingAllowed(false);
    BASTable.setSelectionBackground(MainFrame.selectedBackground);
    BASTable.setSelectionForeground(MainFrame.selectedForeground);

    // Selects the first row of each table when it has rows, so a popup action always has a row to
    // act on; empty tables are left with no selection.
    if (SASTable.getRowCount() > 0) {
      SASTable.changeSelection(0, 0, false, false);
    }
    if (BASTable.getRowCount() > 0) {
      BASTable.changeSelection(0, 0, false, false);
    }
  }

  /**
   * Delegates to reinit.
   */
  public void refresh() {
    reinit();
  }

  /**
   * After updateSASTable, selects the first SAS row and shows the frame's mnuCmd when there is at
   * least one row. With zero rows nothing is changed and mnuCmd is not hidden.
   */
  public void reinit() {

    updateSASTable();
    if (SASTable.getRowCount() > 0) {
      SASTable.changeSelection(0, 0, false, false);
      parent.mnuCmd.setVisible(true);
    }
  }

  /**
   * Reapplies every localized string, so it can be called again after the language changes. It
   * also reinstalls the SAS column renderers and the selection settings, and it forwards the
   * change to the SAS dialog.
   */
  public void setText() {
    DataServicePane.MyRenderer myren;
    DefaultTableCellRenderer rightaligncellrender;
    DefaultTableCellRenderer centeraligncellrender;

    // Keeps the tree label equal to the current property text, which NaviTreeSelectionListener
    // compares against.
    rootNode.setUserObject(parent.getProperty("configDataServiceString"));

    panTitle.setTitle(parent.getProperty("configDataServicePanel_Title"));
    groupBox1.setLabel(parent.getProperty("configDataServiceSAS_GroupTitle"));
    groupBox2.setLabel(parent.getProperty("configDataServiceBAS_GroupTitle"));
    jMenuItem1.setText(parent.getProperty("configSnapshot_createSAS"));
    jMenuItem2.setText(parent.getProperty("configSnapshot_deleteSAS"));
    jMenuItem3.setText(parent.getProperty("configSnapshot_extendSAS"));
    jMenuItem4.setText(parent.getProperty("configSnapshot_spaceSAS"));
    jMenuItem5.setText(parent.getProperty("configSnapshot_createBAS"));
    jMenuItem21.setText(parent.getProperty("configSnapshot_deleteBAS"));
    jMenuItem22.setText(parent.getProperty("configSnapshot_spaceBAS"));
    jMenuItem23.setText(parent.getProperty("configSnapshot_backupBAS"));

    myren = new DataServicePane.MyRenderer(this);

    rightaligncellrender = new DefaultTableCellRenderer();
    centeraligncellrender = new DefaultTableCellRenderer();

    SASTable.getColumnModel().getColumn(0).setCellRenderer(myren);
    SASTable.getColumnModel().getColumn(0).setPreferredWidth(16);
    SASTable.getColumnModel().getColumn(0).setMaxWidth(16);
    SASTable.getColumnModel().getColumn(0).setMinWidth(16);

    // Columns 1 to 4 share one default renderer created here, replacing any renderer set earlier.
    for (int i = 1; i <= 4; i++) {
      SASTable.getColumnModel().getColumn(i).setCellRenderer(
          rightaligncellrender);
    }

    SASTable.getColumnModel().getColumn(1).setMinWidth(90);
    SASTable.getColumnModel().getColumn(2).setMinWidth(65);
    SASTable.getColumnModel().getColumn(3).setMinWidth(50);
    SASTable.getColumnModel().getColumn(4).setMinWidth(150);
    SASTable.getTableHeader().setBackground(MainFrame.tableHeaderBackground);
    SASTable.getTableHeader().setForeground(MainFrame.tableHeaderForeground);
    SASTable.getTableHeader().setReorderingAllowed(false);
    SASTable.setSelectionBackground(MainFrame.selectedBackground);
    SASTable.setSelectionForeground(MainFrame.selectedForeground);

    // Single selection keeps getSelectedRow unambiguous for the popup actions.
    SASTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    sasFrame.setText();

  }

  /**
   * Reads the BAS's space threshold from the device before opening the shared space dialog.
   * spaceSAS does the same for a SAS, so the dialog must accept both kinds. With no selection it
   * does nothing, and an exception is printed without showing the dialog.
   */
  void spaceBAS() {
    int row;
    DummyBAS bas;
    DummyDevice dev;

    row = this.BASTable.getSelectedRow();

    try {
      if (row >= 0) {
        dev = parent.getCurrentDevice();
        bas = getSelBAS(row);
        bas.spaceThres = dev.realDevice.getSpaceThreadHold(bas.realBAS);
        spaceFrame.showIt(bas);
      }

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * SAS version of spaceBAS, using the SAS's realSAS for the device query.
   */
  void spaceSAS() {
    int row;
    DummySAS sas;
    DummyDevice dev;

    row = this.SASTable.getSelectedRow();

    try {
      if (row >= 0) {
        dev = parent.getCurrentDevice();
        sas = getSelSAS(row);
        sas.spaceThres = dev.realDevice.getSpaceThreadHold(sas.realSAS);
        spaceFrame.showIt(sas);
      }

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void updateSASTable() {
  }

  /**
   * Custom rendering for the SAS and BAS display tables
   */
  static class MyRenderer
      extends DefaultTableCellRenderer {

    /**
     * Frame access goes through the owning panel, because this nested class is static and has no
     * enclosing instance.
     */
    private final DataServicePane owner;

    MyRenderer(DataServicePane owner) {
      this.owner = owner;
    }

    /**
     * Lets the default renderer set the text and colours first, then changes only the icon or the
     * text for columns 0 and 6.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean selected, boolean focus, int row, int col) {

      super.getTableCellRendererComponent(table, value, selected, focus, row,
                                          col);

      if (col == 0) {
        // The icon follows the selection state; for example, a selected row's column 0 shows
        // "listViewSelectedIcon".
        if (selected) {
          setIcon(owner.parent.getImageIcon("listViewSelectedIcon"));
        } else {
          setIcon(owner.parent.getImageIcon("listViewIcon"));
        }
      } else if (col == 6) {
        // The cell value's text is parsed as an integer: 0 shows the localized "Include" text and
        // any other number shows "Exclude".
        if (Integer.parseInt(value.toString()) == 0) {
          setText(owner.parent.getProperty("hostLunMapFrameFilterType_Include"));
        } else {
          setText(owner.parent.getProperty("hostLunMapFrameFilterType_Exclude"));
        }
        // The renderer is one component reused for every cell it paints, so the icon set for
        // column 0 must be cleared here or it would appear in this cell too.
        setIcon(null);

      }
      return this;
    }

  }

  /**
   * An inner, non-static class, so it can reach the panel's parent and add DataServicePane.this to
   * the view.
   */
  class NaviTreeSelectionListener
      implements TreeSelectionListener {

    public void valueChanged(TreeSelectionEvent evt) {
      JTree tree = (JTree) evt.getSource();

      // Returns the last path element of the selection.
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                                    tree.
                                    getLastSelectedPathComponent();
      // A null node, which means the selection was cleared, is ignored.
      if (node != null) {
        // The match is by user-object text, so it only works while rootNode's label and this
        // property agree, which setText keeps true.
        if (node.getUserObject().equals(parent.getProperty(
            "configDataServiceString"))) {
          // Clears the view port first, so this panel replaces whatever was shown there instead of
          // being added next to it.
          parent.actionViewPane.getViewport().removeAll();
          parent.actionViewPane.
              getViewport().add(DataServicePane.this);

          DataServicePane.this.repaint();
        }
      }
    }

  }

}
