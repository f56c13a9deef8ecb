/*
 * Shows a snapshot configuration panel with three tables, and keeps one shared popup and one
 * reused CreateSASFrame dialog. The SAS and BAS rows come from the current device's tabmodSAS and
 * tabmodBAS models, and the WWN alias rows are copied from its WNs list. Clicks reach the
 * *_mouseClicked handlers, which select the row under the pointer, rebuild parent.mnuCmd and
 * relabel the popup items. Menu actions are routed by comparing their action commands with
 * localized property strings. The selection listeners, reinit and selectSnapshotLun walk channels,
 * SCSI IDs and LUN slots, and store the LUN they find in dummyhostchannelid, dummyscsiid and
 * dummylun for the actions and renderers to read.
 */
package veltevan.snapshot;

import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.BoxLayout2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

import veltevan.DummyBAS;
import veltevan.DummyBAT;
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
import veltevan.message.JOptionPanel;
import veltevan.view.layout.PanelTitle;

/**
 * Implements SetTextCall through setText, which reapplies the localized labels, headers and column
 * renderers so the panel can be relabeled after construction.
 */
public class SnapshotPane
    extends JPanel
    implements SetTextCall {

    /**
     * Message helper copied from parent.msg in the constructor; remove_actionPerformed uses it for
     * the dialog shown when a BAS delete fails.
     */
    JOptionPanel msg;
    MainFrame parent;
    /**
     * Channel, SCSI ID and LUN located last, always set together by the SAS and BAS selection
     * listeners, reinit and selectSnapshotLun. They start null and keep their previous values when
     * a search finds nothing. The add and remove actions and MyCellRenderer read them.
     */
    DummyLun dummylun = null;
    DummyChannel dummyhostchannelid = null;
    DummySCSIID dummyscsiid = null;
    private DummyLun getSelectLun() {
        return null;
    }

    /**
     * Tree node labelled with the configSnapshotString property; NaviTreeSelectionListener
     * recognises this panel's node by comparing a node's user object with that same string, which
     * setText rewrites.
     */
    DefaultMutableTreeNode rootNode;
    JScrollPane jScrollPane1 = new JScrollPane();

    PanelTitle panTitle;

    /**
     * Vertical split with sasPane above and the WWN group box below; its divider is placed at 130
     * in both jbInit and setText.
     */
    JSplitPane jSplitPane1 = new JSplitPane();
    JComboBox jComboBox3 = new JComboBox();
    JComboBox jComboBox4 = new JComboBox();
    JComboBox jComboBox7 = new JComboBox();

    JSplitPane jSplitPane2 = new JSplitPane();

    /**
     * Bound to the device's tabmodSAS. The selection listeners parse columns 1 to 3 as channel
     * physical number, SCSI ID and LUN number, while selectSnapshotLun and remove_actionPerformed
     * read column 1 as the SAS id.
     */
    public JTable SASTable;
    /**
     * BASTable is bound to tabmodBAS and starts disabled; WWNTable shows wwnametableModels.
     */
    JTable BASTable, WWNTable;
    DefaultTableModel tableModel = new DefaultTableModel();
    DefaultTableModel FiltertableModels;
    /**
     * Model behind WWNTable with a blank icon column, the alias name and the host ID;
     * updateWwnameTable rebuilds its rows and setText replaces its headers.
     */
    DefaultTableModel wwnametableModels;

    ButtonGroup buttonGroup1 = new ButtonGroup();
    GridBagLayout gridBagLayout5 = new GridBagLayout();

    TitledBorder titledBorder1;
    Border border1, border2, border3, border4;
    /**
     * Built in jbInit and handed out by getTreeSelectionListener.
     */
    NaviTreeSelectionListener treeListener;
    /**
     * One SelectionListener per table, each added in jbInit after that table's own listener.
     */
    SelectionListener listenerLun, listenerLunFilter, listenerWwn;

    GroupBox groupBox3 = new GroupBox();

    /**
     * Single dialog reused by every add command; add_actionPerformed sets its title and the mode
     * passed to show before each display, and updateWwnameTable and the click handlers refresh its
     * lists first.
     */
    CreateSASFrame sasFrame;
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3;
    BorderLayout borderLayout4;
    /**
     * Holds jSplitSAS and forms the top half of jSplitPane1.
     */
    JPanel sasPane;

    JScrollPane jScrollPane3 = new JScrollPane();
    JScrollPane jScrollPane4 = new JScrollPane();
    BorderLayout borderLayout8;
    BorderLayout borderLayout9 = new BorderLayout();
    BorderLayout borderLayout6 = new BorderLayout();
    BorderLayout borderLayout7 = new BorderLayout();
    FlowLayout flowLayout4 = new FlowLayout();

    /**
     * Builds the layout, loads the device data and applies the localized texts, in that order:
     * refresh and setText both use the tables and sasFrame that jbInit creates.
     */
    public SnapshotPane(MainFrame parent) {
        borderLayout4 = new BorderLayout();
        cellRenderer = new MyCellRenderer(this);
        borderLayout3 = new BorderLayout();
        // jPanel2, sasPane and bLayoutSAS have no initializers, so they are created here before
        // jbInit lays components out with them; created later, they would still be null when
        // jbInit uses them.
        jPanel2 = new JPanel();
        sasPane = new JPanel();
        borderLayout8 = new BorderLayout();
        bLayoutSAS = new BorderLayout();
        this.parent = parent;
        msg = this.parent.msg;
        // An exception from any of the three steps is only printed, so the constructor returns
        // normally with a panel that may be only partly built.
        try {
            jbInit();
            refresh();
            setText();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Selects the BAS row under the pointer and offers map and delete commands. With a null event,
     * as SelectionListener passes, it keeps the current row, uses column 0 and shows no menu, so
     * it only resyncs the selection and calls sasFrame.setWwNameList.
     */
    void BASTable_mouseClicked(MouseEvent e) {
        System.out.println("BAS table");

        int index = BASTable.getSelectedRow();
        int col = 0;
        if (e != null) {
            index = BASTable.rowAtPoint(new Point(e.getX(), e.getY()));
            col = BASTable.columnAtPoint(new Point(e.getX(), e.getY()));
        }
        BASTable.changeSelection(index, col, false, false);
        // rowAtPoint gives -1 for a point below the last row; the handler then stops before
        // touching sasFrame or building a menu.
        if (index == -1) {
            return;
        }

        sasFrame.setWwNameList();
        // A left click rebuilds the command menu. An item made with text and no explicit action
        // command reports that text as its command, which add_actionPerformed and
        // remove_actionPerformed match against the same property keys.
        if (e != null && e.getButton() == MouseEvent.BUTTON1) {
            parent.mnuCmd.removeAll();
            JMenuItem mnuItem = new JMenuItem(parent.getProperty(
                "hostLunMapMenu_MapFilterToLun"));
            mnuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    add_actionPerformed(e, true);
                }
            });
            parent.mnuCmd.add(mnuItem);
            System.out.println("BASTable.getSelectedRow() " +
                               BASTable.getSelectedRow());
            // The delete item, and making the command menu visible at all, both depend on a BAS
            // row being selected.
            if (BASTable.getSelectedRow() >= 0) {
                mnuItem = new JMenuItem(parent.getProperty("configSnapshot_deleteBAS"));
                mnuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        remove_actionPerformed(e);
                    }
                });
                parent.mnuCmd.add(mnuItem);
                parent.mnuCmd.setVisible(true);
            }
        }
        // The popup opens on the platform trigger, on the right button, or on a left click in icon
        // column 0, so a left click there both rebuilds mnuCmd and opens the popup.
        if (e != null && (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3 ||
                          (col == 0 && e.getButton() == MouseEvent.BUTTON1))) {
            System.out.println("dele bAS ~");
            // The four popup items are shared by all three tables, so each handler rewrites their
            // texts and visibility before showing them.
            jMenuItem1.setText(parent.getProperty("hostLunMapMenu_MapFilterToLun"));
            jMenuItem2.setText(parent.getProperty("configSnapshot_deleteBAS"));
            jMenuItem3.setText(parent.getProperty("hostLunMapMenu_MapWWN"));
            jMenuItem1.setVisible(true);
            jMenuItem1.setEnabled(true);
            jMenuItem2.setVisible(true);
            jMenuItem2.setEnabled(true);
            jMenuItem4.setVisible(false);
            // jMenuItem3 is hidden too, whatever the last table left it as: the BAS popup offers
            // the command menu's two items.
            jMenuItem3.setVisible(false);
            if (BASTable.getSelectedRow() < 0) {
                jMenuItem2.setVisible(false);
                jMenuItem2.setEnabled(false);
                jMenuItem3.setVisible(false);
                jMenuItem3.setEnabled(false);
            }

            jPopupMenu1.show(BASTable, e.getX(), e.getY());
        }

    }

    /**
     * Selects the SAS row under the pointer and offers LUN mapping commands whose labels depend on
     * the low three bits of the device's redundant configuration. With a null event it keeps the
     * current row and shows no menu.
     */
    void HostLunTable_mouseClicked(MouseEvent e) {
        int index = SASTable.getSelectedRow();
        int col = 0;
        if (e != null) {
            index = SASTable.rowAtPoint(new Point(e.getX(), e.getY()));
            col = SASTable.columnAtPoint(new Point(e.getX(), e.getY()));
        }
        SASTable.changeSelection(index, col, false, false);

        if (e != null && e.getButton() == MouseEvent.BUTTON1) {
            parent.mnuCmd.removeAll();
            JMenuItem mnuItem;
            // All three low bits set gives a single map LUN item, and any other value gives the
            // PID form: 0x0F & 7 = 7 yields MapLun, while 5 yields MapPidLun.
            if ( (parent.getCurrentDevice().getRedundantCfg() &
                 7) == 7) {
                mnuItem = new JMenuItem(parent.getProperty(
                    "hostLunMapMenu_MapLun"));
            }
            else {
                mnuItem = new JMenuItem(parent.getProperty(
                    "hostLunMapMenu_MapPidLun"));
            }
            mnuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    add_actionPerformed(e, false);
                }
            });
            parent.mnuCmd.add(mnuItem);
            // A partial value, neither 0 nor 7, adds the SID item as well: 5 gets MapPidLun and
            // MapSidLun, while 8 & 7 = 0 gets MapPidLun alone.
            if ( (parent.getCurrentDevice().getRedundantCfg() &
                 7) != 0 &&
                (parent.getCurrentDevice().getRedundantCfg() &
                 7) != 7) {
                mnuItem = new JMenuItem(parent.getProperty(
                    "hostLunMapMenu_MapSidLun"));
                mnuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        add_actionPerformed(e, false);
                    }
                });
                parent.mnuCmd.add(mnuItem);
            }
            if (SASTable.getSelectedRow() >= 0) {
                mnuItem = new JMenuItem(parent.getProperty(
                    "hostLunMapMenu_UnmapLun"));
                mnuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        remove_actionPerformed(e);
                    }
                });
                parent.mnuCmd.add(mnuItem);
                parent.mnuCmd.setVisible(true);
            }

            if (parent.isCustomizedActive("supportLunFilter")) {
                if (SASTable.getSelectedRow() >= 0) {
                    DefaultTableModel tableModel = (DefaultTableModel)
                        SASTable.getModel();
                }
            }
        }
        // In the popup, jMenuItem4 becomes the map filter command. It and the unmap item are
        // hidden when no SAS row is selected, and the SID item follows the same bit test as the
        // command menu.
        if (e != null && (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3 ||
                          (col == 0 && e.getButton() == MouseEvent.BUTTON1))) {
            if ( (parent.getCurrentDevice().getRedundantCfg() &
                 7) == 7) {
                jMenuItem1.setText(parent.getProperty(
                    "hostLunMapMenu_MapLun"));
            }
            else {
                jMenuItem1.setText(parent.getProperty(
                    "hostLunMapMenu_MapPidLun"));
            }
            jMenuItem2.setText(parent.getProperty("hostLunMapMenu_UnmapLun"));
            jMenuItem3.setText(parent.getProperty("hostLunMapMenu_MapSidLun"));
            jMenuItem4.setText(parent.getProperty(
                "hostLunMapMenu_MapFilterToLun"));
            jMenuItem1.setVisible(true);
            jMenuItem1.setEnabled(true);
            jMenuItem2.setVisible(true);
            jMenuItem2.setEnabled(true);
            jMenuItem3.setVisible(false);
            jMenuItem3.setEnabled(false);
            jMenuItem4.setVisible(true);
            jMenuItem4.setEnabled(true);
            if ( (parent.getCurrentDevice().getRedundantCfg() &
                 7) != 0 &&
                (parent.getCurrentDevice().getRedundantCfg() &
                 7) != 7) {
                jMenuItem3.setVisible(true);
                jMenuItem3.setEnabled(true);
            }
            if (SASTable.getSelectedRow() < 0) {
                jMenuItem2.setVisible(false);
                jMenuItem2.setEnabled(false);
                jMenuItem4.setVisible(false);
                jMenuItem4.setEnabled(false);
            }

            jPopupMenu1.show(SASTable, e.getX(), e.getY());
        }
    }
    /**
     * Relays any selection change on its table into the click handlers with a null event, so the
     * tables resync their selection without opening menus. The BAS and WWN handlers run only while
     * the supportLunFilter customization is active.
     */
    public class SelectionListener implements ListSelectionListener {
        JTable table;
        // It is necessary to keep the table since it is not possible
        // to determine the table from the event's source
        SelectionListener(JTable table) {
            this.table = table;
        }
        public void valueChanged(ListSelectionEvent e) {
            // Events from any other selection model are ignored, as are events from a table whose
            // row selection is turned off.
            if (e.getSource() == table.getSelectionModel()
                && table.getRowSelectionAllowed()) {
                HostLunTable_mouseClicked(null);
                if (parent.isCustomizedActive("supportLunFilter")) {
                    BASTable_mouseClicked(null);
                    WWNTable_mouseClicked(null);
                }
            }
        }
    }
    /**
     * Selects the WWN row under the pointer and offers map and unmap commands. Unlike the BAS
     * handler it does not stop at row -1: the command menu then holds only the map item and is
     * still shown.
     */
    void WWNTable_mouseClicked(MouseEvent e) {
        int index = WWNTable.getSelectedRow();
        int col = 0;
        if (e != null) {
            index = WWNTable.rowAtPoint(new Point(e.getX(), e.getY()));
            col = WWNTable.columnAtPoint(new Point(e.getX(), e.getY()));
        }
        WWNTable.changeSelection(index, col, false, false);
        sasFrame.setWwNameList();
        if (e != null && e.getButton() == MouseEvent.BUTTON1) {
            parent.mnuCmd.removeAll();
            JMenuItem mnuItem;
            mnuItem = new JMenuItem(parent.getProperty("hostLunMapMenu_MapWWN"));
            mnuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    add_actionPerformed(e, false);
                }
            });
            parent.mnuCmd.add(mnuItem);
            if (WWNTable.getSelectedRow() >= 0) {
                mnuItem = new JMenuItem(parent.getProperty(
                    "hostLunMapMenu_UnmapWWN"));
                mnuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        remove_actionPerformed(e);
                    }
                });
                parent.mnuCmd.add(mnuItem);
            }
            parent.mnuCmd.setVisible(true);
        }
        // Items 3 and 4 are hidden in this popup, leaving the map item and, when a row is
        // selected, the unmap item.
        if (e != null && (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3 ||
                          (col == 0 && e.getButton() == MouseEvent.BUTTON1))) {
            jMenuItem1.setText(parent.getProperty("hostLunMapMenu_MapWWN"));
            jMenuItem2.setText(parent.getProperty("hostLunMapMenu_UnmapWWN"));
            jMenuItem1.setVisible(true);
            jMenuItem1.setEnabled(true);
            jMenuItem2.setVisible(true);
            jMenuItem2.setEnabled(true);
            jMenuItem3.setVisible(false);
            jMenuItem3.setEnabled(false);
            jMenuItem4.setVisible(false);
            jMenuItem4.setEnabled(false);
            if (WWNTable.getSelectedRow() < 0) {
                jMenuItem2.setVisible(false);
                jMenuItem2.setEnabled(false);
            }
            jPopupMenu1.show(WWNTable, e.getX(), e.getY());
        }
    }

    /**
     * Opens sasFrame in the form that matches the command text. Each check is a separate if that
     * compares the command with a localized property value, and the dialog is placed at 80,100 on
     * every call.
     */
    void add_actionPerformed(ActionEvent e, boolean isFilter) {
        sasFrame.setLocation(80, 100);
        // The WWN form is shown with mode 1 and its own title.
        if (e.getActionCommand().equals(parent.getProperty(
            "hostLunMapMenu_MapWWN"))) {
            sasFrame.show(1);
            sasFrame.setModal(true);
            sasFrame.setTitle(parent.getProperty("hostLunMapFrameTitle_MapWWN"));
            sasFrame.pack();
            sasFrame.setVisible(true);
        }
        // The PID and combined LUN commands share the map LUN title and mode 0.
        if (e.getActionCommand().equals(parent.getProperty(
            "hostLunMapMenu_MapPidLun")) ||
            e.getActionCommand().equals(parent.getProperty(
            "hostLunMapMenu_MapLun"))) {
            sasFrame.setTitle(parent.getProperty("hostLunMapFrameTitle_MapLun"));
            sasFrame.pack();
            sasFrame.setModal(true);
            sasFrame.show(0);
            sasFrame.setVisible(true);
        }
        // The SID command opens the same title and mode 0 as the PID command.
        if (e.getActionCommand().equals(parent.getProperty(
            "hostLunMapMenu_MapSidLun"))) {
            sasFrame.setTitle(parent.getProperty("hostLunMapFrameTitle_MapLun"));
            sasFrame.pack();
            sasFrame.setModal(true);
            sasFrame.show(0);
            sasFrame.setVisible(true);
        }
        // The LUN is the one presenting a snapshot of the selected SAS row; without one nothing
        // opens.
        if (e.getActionCommand().equals(parent.getProperty(
            "hostLunMapMenu_MapFilterToLun")) && selectSnapshotLun()) {
            int lunno, dvid;
            // The coordinates come from the fields that selectSnapshotLun has just set.
            int channelid = dummyhostchannelid.getChannelPhysicalNum();
            int scsiid = dummyscsiid.scsiid;
            lunno = dummylun.lunno;
            List chls = new ArrayList(parent.getCurrentDevice().HCs.values());
            DummyChannel chl = null;
            // Looks for the first channel in mode 1 that has the LUN's physical number.
            for (int i = 0; i < chls.size(); i++) {
                chl = (DummyChannel) chls.get(i);
                if (chl.getChannelMode() == 1
                    && chl.getChannelPhysicalNum() == channelid) {
                    break;
                }
            }
            int[] pids = chl.getPID();
            // dvid ends at the index of scsiid in the channel's PID array, or at pids.length when
            // it is not there.
            for (dvid = 0; dvid < pids.length; dvid++) {
                if (pids[dvid] == scsiid) {
                    break;
                }
            }
            sasFrame.setScsiIdList(chl); //the IDs of the LUN's own channel
            // Unlike updateWwnameTable, which passes zeros, this call passes the LUN's channel,
            // SCSI ID and LUN number.
            sasFrame.setHostIdList(parent.getCurrentDevice().WNs, channelid,
                                   scsiid, lunno);
            sasFrame.setTitle(parent.getProperty("hostLunMapFrameTitle_MapFilter"));
            sasFrame.pack();
            sasFrame.setModal(true);
            // The filter form uses mode 3.
            sasFrame.show(3);
            sasFrame.setVisible(true);
        }
    }

    /**
     * Scans the device's channels linearly for the first one with this physical number and returns
     * its logical number, or -1 when none matches. If two channels share a physical number, the
     * map's iteration order decides which one is used.
     */
    public int getChannelLogicalFromPhysicalNumber(int physical) {
        int ret = -1;
        for (Iterator iter = parent.getCurrentDevice().HCs.values().iterator();
             iter.hasNext(); ) {
            DummyChannel ch = (DummyChannel) iter.next();
            if (ch.getChannelPhysicalNum() == physical) {
                ret = ch.getChannelLogicalNum();
                break;
            }
        }
        return ret;
    }

    /**
     * Inverse of getChannelLogicalFromPhysicalNumber, with the same first-match scan and -1 when
     * nothing matches.
     */
    public int getChannelPhysicalFromLogicalNumber(int logical) {
        int ret = -1;
        for (Iterator iter = parent.getCurrentDevice().HCs.values().iterator();
             iter.hasNext(); ) {
            DummyChannel ch = (DummyChannel) iter.next();
            if (ch.getChannelLogicalNum() == logical) {
                ret = ch.getChannelPhysicalNum();
                break;
            }
        }
        return ret;
    }

    public DefaultMutableTreeNode getRootNode() {
        return rootNode;
    }

    /**
     * Returns the listener created in jbInit, which swaps this panel into parent.actionViewPane
     * when the snapshot node is selected.
     */
    public TreeSelectionListener getTreeSelectionListener() {
        return treeListener;
    }

    JPanel jPanel1 = new JPanel();

    /**
     * One popup shared by the three tables. jbInit adds its items in the order 1, 3, 2, 4, and the
     * click handlers relabel and hide them before each show.
     */
    JPopupMenu jPopupMenu1 = new JPopupMenu();

    JMenuItem jMenuItem1 = new JMenuItem();
    JMenuItem jMenuItem2 = new JMenuItem();
    JMenuItem jMenuItem3 = new JMenuItem();
    JMenuItem jMenuItem4 = new JMenuItem();
    BoxLayout2 boxLayout22 = new BoxLayout2();

    GroupBox groupBox1 = new GroupBox();

    GroupBox groupBox2 = new GroupBox();
    JSplitPane jSplitSAS = new JSplitPane();

    /**
     * List renderer built in the constructor; it highlights the LD or LV that the current LUN, or
     * the selected BAS filter, refers to.
     */
    MyCellRenderer cellRenderer;

    /**
     * Passes the scroll pane event unchanged to the BAS handler. A point past the last row gives
     * row -1, which ends that handler before any menu appears.
     */
    void jScrollPane3_mouseClicked(MouseEvent e) {
        BASTable_mouseClicked(e);
    }

    /**
     * For the WWN table, a row of -1 still brings up the command menu, holding only the map item.
     */
    void jScrollPane4_mouseClicked(MouseEvent e) {
        WWNTable_mouseClicked(e);
    }

    /**
     * For the SAS table, a row of -1 still builds the menus, but without the unmap item.
     */
    void jScrollPane1_mouseClicked(MouseEvent e) {
        HostLunTable_mouseClicked(e);
    }

    BorderLayout bLayoutSAS;

    JPanel jPanel2;
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Creates sasFrame and the three tables first, because reinit, called midway, fills the WWN
     * table and feeds sasFrame. The selection listeners are attached only at the end, so reinit's
     * row selection here reaches none of them.
     */
    void jbInit() throws Exception {

        sasFrame = new CreateSASFrame(this, parent);
        // Gives the dialog the device's host channel map before any table exists.
        sasFrame.setHostChannelList(parent.getCurrentDevice().HCs, true);

        String[] wwnametitle = {
            " ",
            parent.getProperty("hostLunMapTableHeader_WWNaliasName"),
            parent.getProperty("hostLunMapTableHeader_HostID")
        };
            wwnametableModels = new DefaultTableModel(wwnametitle, 0);

            // Each table subclass sets a cell's tooltip to its value's text when the cell is not
            // editable, and clears it otherwise. The body reads the SASTable field, which is
            // assigned before any rendering takes place.
            SASTable = new JJTable(parent.getCurrentDevice().tabmodSAS) {
                private static final long serialVersionUID = 1L;
                public Component prepareRenderer(TableCellRenderer renderer,
                                                 int rowIndex,
                                                 int vColIndex) {
                    Component c = super.prepareRenderer(renderer, rowIndex,
                        vColIndex);
                    if (c instanceof JComponent) {
                        JComponent jc = (JComponent) c;
                        if (!isCellEditable(rowIndex, vColIndex)) {
                            jc.setToolTipText(SASTable.getValueAt(rowIndex,
                                vColIndex).
                                toString());
                        }
                        else {
                            jc.setToolTipText("");
                        }
                    }
                    return c;
                }
            };
            BASTable = new JJTable(parent.getCurrentDevice().tabmodBAS) {
            private static final long serialVersionUID = 1L;
            public Component prepareRenderer(TableCellRenderer renderer,
                                             int rowIndex, int vColIndex) {
                Component c = super.prepareRenderer(renderer, rowIndex,
                                                    vColIndex);
                if (c instanceof JComponent) {
                    JComponent jc = (JComponent) c;
                    if (!isCellEditable(rowIndex, vColIndex)) {
                        jc.setToolTipText(BASTable.getValueAt(rowIndex,
                            vColIndex).
                                          toString());
                    }
                    else {
                        jc.setToolTipText("");
                    }
                }
                return c;
            }
        };
        WWNTable = new JJTable(wwnametableModels) {
            private static final long serialVersionUID = 1L;
            public Component prepareRenderer(TableCellRenderer renderer,
                                             int rowIndex, int vColIndex) {
                Component c = super.prepareRenderer(renderer, rowIndex,
                                                    vColIndex);
                if (c instanceof JComponent) {
                    JComponent jc = (JComponent) c;
                    if (!isCellEditable(rowIndex, vColIndex)) {
                        jc.setToolTipText(WWNTable.getValueAt(rowIndex,
                            vColIndex).
                                          toString());
                    }
                    else {
                        jc.setToolTipText("");
                    }
                }
                return c;
            }
        };
        // BASTable starts disabled; the SAS selection listener and reinit enable it for a LUN
        // marked extended.
        BASTable.setBackground(MainFrame.tableRowBackground);
        BASTable.setForeground(MainFrame.tableRowForeground);

        BASTable.setEnabled(false);
        BASTable.setMaximumSize(new Dimension(Integer.MAX_VALUE, 0));
        BASTable.setMinimumSize(new Dimension(75, 90));

        // Runs before rootNode, the borders and the listeners exist, so reinit and the WWN refresh
        // it calls rely only on the tables and sasFrame.
        reinit();

        // ツリーの構築
        updateWwnameTable();
        rootNode = new DefaultMutableTreeNode(parent.getProperty("configSnapshotString"));

        // 右ペイン（操作領域）の構築
        panTitle = new PanelTitle(parent,parent.getProperty(
                "configSnapShotPanel_Title"));
        titledBorder1 = new TitledBorder("");
        border1 = BorderFactory.createCompoundBorder(BorderFactory.
            createBevelBorder(BevelBorder.RAISED,
                              Color.green, MainFrame.mainBackground,
                              new Color(103, 101, 98), new Color(148, 145, 140)),
                              BorderFactory.createEmptyBorder(6, 6, 6, 6));
        border2 = BorderFactory.createMatteBorder(6, 6, 6, 6, Color.orange);

        treeListener = new NaviTreeSelectionListener();

        border3 = BorderFactory.createMatteBorder(6, 6, 6, 6, Color.green);

        border4 = BorderFactory.createMatteBorder(6, 6, 6, 6, Color.orange);

        this.setLayout(borderLayout1);
        this.setBackground(MainFrame.mainBackground);
        jPanel1.setBackground(MainFrame.mainBackground);
        jSplitPane1.setBackground(MainFrame.mainBackground);
        jScrollPane1.getViewport().setBackground(MainFrame.mainBackground);
        jScrollPane1.addMouseListener(new SnapshotPane_jScrollPane1_mouseAdapter(this));

        jSplitPane2.setBackground(MainFrame.mainBackground);
        jSplitPane2.setDebugGraphicsOptions(0);
        jSplitSAS.setBackground(MainFrame.mainBackground);
        jSplitSAS.setDebugGraphicsOptions(0);
        jScrollPane4.getViewport().setBackground(MainFrame.mainBackground);
        jScrollPane4.setAlignmentY( (float) 0.5);
        jScrollPane4.addMouseListener(new SnapshotPane_jScrollPane4_mouseAdapter(this));
        WWNTable.setBackground(MainFrame.tableRowBackground);
        WWNTable.setForeground(MainFrame.tableRowForeground);

        jScrollPane3.getViewport().setBackground(MainFrame.mainBackground);
        SASTable.setBackground(MainFrame.tableRowBackground);
        SASTable.setForeground(MainFrame.tableRowForeground);

        groupBox1.setLayout(borderLayout6);
        this.add(panTitle, BorderLayout.NORTH);

        // SAS table settings: row selection only, no grid lines, and dragging a column resizes
        // only the columns after it.
        SASTable.setMinimumSize(new Dimension(120, 100));
        SASTable.setRequestFocusEnabled(true);
        SASTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        SASTable.setCellSelectionEnabled(false);
        SASTable.setRowSelectionAllowed(true);
        SASTable.setShowHorizontalLines(false);
        SASTable.setShowVerticalLines(false);
        SASTable.addMouseListener(new SnapshotPane_HostLunTable_mouseAdapter(this));
        jScrollPane1.setAutoscrolls(true);
        jScrollPane1.setMinimumSize(new Dimension(715, 90));
        jScrollPane1.setRequestFocusEnabled(true);
        // A resize weight of 0.5 shares extra height evenly between the SAS/BAS area and the WWN
        // group; the one-touch arrows let either side collapse.
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setMinimumSize(new Dimension(26, 63));
        jSplitPane1.setPreferredSize(new Dimension(400, 270));
        jSplitPane1.setRequestFocusEnabled(true);
        jSplitPane1.setContinuousLayout(true);
        jSplitPane1.setDividerSize(5);
        jSplitPane1.setLastDividerLocation(0);
        jSplitPane1.setOneTouchExpandable(true);
        jSplitPane1.setResizeWeight(0.5);
        this.setBorder(BorderFactory.createLineBorder(Color.black));
        this.setOpaque(true);
        BASTable.setRequestFocusEnabled(true);
        BASTable.setVerifyInputWhenFocusTarget(true);
        BASTable.setShowHorizontalLines(false);
        BASTable.setCellSelectionEnabled(false);
        BASTable.setShowVerticalLines(false);
        BASTable.setRowSelectionAllowed(true);
        BASTable.addMouseListener(new SnapshotPane_BASTable_mouseAdapter(this));

        jSplitPane2.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        jSplitPane2.setMinimumSize(new Dimension(400, 136));
        jSplitPane2.setPreferredSize(new Dimension(400, 300));
        jSplitPane2.setDividerSize(5);
        jSplitPane2.setOneTouchExpandable(true);
        jSplitPane2.setResizeWeight(0.7);
        jSplitPane2.setResizeWeight(0.5);
        jSplitPane2.setRightComponent(jScrollPane4);
        // Side-by-side split for the SAS and BAS groups, with the divider placed at 470 further
        // down.
        jSplitSAS.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        jSplitSAS.setMinimumSize(new Dimension(400, 136));
        jSplitSAS.setPreferredSize(new Dimension(400, 300));
        jSplitSAS.setDividerSize(5);
        jSplitSAS.setRightComponent(jScrollPane1);
        jSplitSAS.setOneTouchExpandable(true);
        jSplitSAS.setResizeWeight(0.7);
        jSplitSAS.setResizeWeight(0.5);
        jSplitSAS.setLeftComponent(jScrollPane3);

        WWNTable.setMinimumSize(new Dimension(30, 90));
        WWNTable.setOpaque(true);
        WWNTable.setRequestFocusEnabled(true);
        WWNTable.setVerifyInputWhenFocusTarget(true);
        WWNTable.setShowHorizontalLines(false);
        WWNTable.setShowVerticalLines(false);
        WWNTable.addMouseListener(new SnapshotPane_WWNTable_mouseAdapter(this));
        jScrollPane3.addMouseListener(new SnapshotPane_jScrollPane3_mouseAdapter(this));
        // Placeholder texts: before showing the popup, each handler gives real labels to the items
        // it leaves visible.
        jMenuItem1.setText("1");
        jMenuItem1.addActionListener(new SnapshotPane_jMenuItem1_actionAdapter(this));
        jMenuItem2.setText("2");
        jMenuItem2.addActionListener(new SnapshotPane_MenuItem2_actionAdapter(this));
        jMenuItem3.setText("3");
        jMenuItem3.addActionListener(new SnapshotPane_jMenuItem3_actionAdapter(this));
        jMenuItem4.setText("4");
        jMenuItem4.addActionListener(new SnapshotPane_jMenuItem4_actionAdapter(this));
        jPanel1.setLayout(borderLayout4);
        jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
        groupBox1.setLabel(parent.getProperty("configDataServiceSAS_GroupTitle"));
        groupBox2.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 13));
        groupBox2.setForeground(Color.black);
        groupBox2.setLabel(parent.getProperty("configDataServiceBAS_GroupTitle"));
        groupBox2.setLayout(borderLayout7);
        jScrollPane3.setMinimumSize(new Dimension(430, 90));
        jScrollPane3.setRequestFocusEnabled(true);
        groupBox3.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 13));
        groupBox3.setForeground(Color.black);
        groupBox3.setLabel(parent.getProperty("hostLunMapGroupTitle_WWNalias"));
        groupBox3.setOpaque(true);
        groupBox3.setTextureName("");
        groupBox3.setLayout(borderLayout9);
        jScrollPane4.setAutoscrolls(true);
        jScrollPane4.setMinimumSize(new Dimension(240, 90));
        jPanel2.setLayout(borderLayout8);
        sasPane.setLayout(bLayoutSAS);
        sasPane.setMinimumSize(new Dimension(400, 170));
        sasPane.setPreferredSize(new Dimension(400, 170));
        sasPane.setRequestFocusEnabled(true);
        jPanel2.setMinimumSize(new Dimension(400, 170));
        jPanel2.setPreferredSize(new Dimension(400, 170));
        jPanel2.setRequestFocusEnabled(true);
        // Moving jScrollPane1 into groupBox1 takes it out of jSplitSAS, which groupBox1 later
        // joins in its place.
        groupBox1.add(jScrollPane1, BorderLayout.CENTER);
        List chls = new ArrayList(parent.getCurrentDevice().HCs.values());
        DummyChannel chl = (DummyChannel) chls.get(0);

        // The WWN group goes below sasPane, which is added as the top component further down.
        jSplitPane1.add(groupBox3, "bottom");
        jScrollPane1.getViewport().add(SASTable, null);

        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jSplitPane1, BorderLayout.NORTH);
        jSplitPane1.add(sasPane, "top");
        jPanel2.add(jSplitPane2, BorderLayout.CENTER);
        sasPane.add(jSplitSAS, BorderLayout.CENTER);
        // In a horizontal split the "top" and "bottom" constraints mean left and right, so the SAS
        // group sits left of the BAS group. The two groups take the places of the scroll panes set
        // earlier, which have moved into these group boxes.
        jSplitSAS.add(groupBox1, "top");
        jSplitSAS.add(groupBox2, "bottom");
        groupBox3.add(jScrollPane4, BorderLayout.CENTER);
        groupBox2.add(jScrollPane3, BorderLayout.CENTER);
        jScrollPane3.getViewport().add(BASTable, null);
        jScrollPane4.getViewport().add(WWNTable, null);
        // The menu order is item 1, 3, 2, 4, so the SID item sits directly under the first map
        // item.
        jPopupMenu1.add(jMenuItem1);
        jPopupMenu1.add(jMenuItem3);
        jPopupMenu1.add(jMenuItem2);
        jPopupMenu1.add(jMenuItem4);

        // Column 0 of each table gets MyRenderer's list icon at a fixed 16-pixel width. SAS
        // columns 1 to 4 and BAS columns 1 and 2 are right aligned.
        MyRenderer toolIconRender = new MyRenderer(this);
        DefaultTableCellRenderer rightaligncellrender = new
            DefaultTableCellRenderer();

        DefaultTableCellRenderer centeraligncellrender = new
            DefaultTableCellRenderer();
        rightaligncellrender.setHorizontalAlignment(SwingConstants.RIGHT);
        centeraligncellrender.setHorizontalAlignment(SwingConstants.CENTER);

        SASTable.getColumnModel().getColumn(0).setCellRenderer(toolIconRender);
        SASTable.getColumnModel().getColumn(0).setPreferredWidth(16);
        SASTable.getColumnModel().getColumn(0).setMaxWidth(16); // set fixed
        SASTable.getColumnModel().getColumn(0).setMinWidth(16); // set fixed

        for (int i = 1; i <= 4; i++) {
            SASTable.getColumnModel().getColumn(i).setCellRenderer(rightaligncellrender);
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

        BASTable.getColumnModel().getColumn(0).setCellRenderer(toolIconRender);
        BASTable.getColumnModel().getColumn(0).setPreferredWidth(16);
        BASTable.getColumnModel().getColumn(0).setMaxWidth(16); // set fixed
        BASTable.getColumnModel().getColumn(0).setMinWidth(16); // set fixed

        for (int i = 1; i <= 2; i++) {
            BASTable.getColumnModel().getColumn(i).setCellRenderer(rightaligncellrender);
        }

        // Single selection on every table keeps getSelectedRow as the one row that the handlers
        // and listeners act on.
        SASTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jSplitPane1.setDividerLocation(130);
        BASTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        BASTable.getTableHeader().setBackground(MainFrame.tableHeaderBackground);
        BASTable.getTableHeader().setForeground(MainFrame.tableHeaderForeground);
        BASTable.getTableHeader().setReorderingAllowed(false);
        BASTable.setSelectionBackground(MainFrame.selectedBackground);
        BASTable.setSelectionForeground(MainFrame.selectedForeground);

        WWNTable.getColumnModel().getColumn(0).setCellRenderer(toolIconRender);
        WWNTable.getColumnModel().getColumn(0).setPreferredWidth(16);
        WWNTable.getColumnModel().getColumn(0).setMaxWidth(16); // set fixed
        WWNTable.getColumnModel().getColumn(0).setMinWidth(16); // set fixed
        WWNTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        WWNTable.getTableHeader().setBackground(MainFrame.tableHeaderBackground);
        WWNTable.getTableHeader().setForeground(MainFrame.tableHeaderForeground);
        WWNTable.getTableHeader().setReorderingAllowed(false);
        WWNTable.setSelectionBackground(MainFrame.selectedBackground);
        WWNTable.setSelectionForeground(MainFrame.selectedForeground);
        jSplitPane2.setDividerLocation(470);
        jSplitSAS.setDividerLocation(470);

        // Maps the selected SAS row to a LUN. Columns 1, 2 and 3 are parsed as channel physical
        // number, SCSI ID and LUN number; when there is no selection or the text is not numeric,
        // the exception is swallowed and any values not yet parsed stay -1. For a row "2", "5",
        // "0" the search stops at the channel with physical number 2, SCSI ID 5 and LUN number 0.
        SASTable.getSelectionModel().addListSelectionListener(new
            ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                System.out.println("sas table ");
                int rowSelectNo = SASTable.getSelectedRow();
                int channelId = -1;
                int scsiId = -1;
                int lunNo = -1;
                try {
                    channelId = Integer.parseInt( (String) SASTable.getValueAt(
                        rowSelectNo, 1));
                    scsiId = Integer.parseInt( (String) SASTable.getValueAt(rowSelectNo,
                        2));
                    lunNo = Integer.parseInt( (String) SASTable.getValueAt(rowSelectNo,
                        3));
                }
                catch (Exception parseEx) {
                }
                DummyLun rcLun = null;

                for (Iterator iter = parent.getCurrentDevice().HCs.entrySet().iterator();
                     iter.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    DummyChannel rcChl = (DummyChannel) entry.getValue();

                    if (rcChl.pscsiid.isEmpty() && rcChl.sscsiid.isEmpty()) { // has no SCSI IDs
                        continue;
                    }
                    // PIDs are visited before SIDs through one index j: a j below the PID count
                    // reads pids[j], and a higher j reads sids[j - count]. With 2 PIDs and 1 SID,
                    // j = 2 reads sids[0].
                    DummySCSIID[] pids = new DummySCSIID[rcChl.pscsiid.size()];
                    DummySCSIID[] sids = new DummySCSIID[rcChl.sscsiid.size()];
                    rcChl.pscsiid.values().toArray(pids);
                    rcChl.sscsiid.values().toArray(sids);

                    // for each PID and SID in channel
                    for (int j = 0; j < rcChl.pscsiid.size() + rcChl.sscsiid.size();
                         j++) {
                        DummySCSIID rcScsi;
                        if (j < rcChl.pscsiid.size()) {
                            rcScsi = pids[j];
                        }
                        else {
                            rcScsi = sids[j - rcChl.pscsiid.size()];
                        }
                        // Tests every LUN slot from lowlun to maxlun. rcLun is reset after each
                        // miss, so after the loops it is non-null only for a match, and only then
                        // do the three fields change.
                        for (int i = DummySCSIID.lowlun; i <= DummySCSIID.maxlun;
                             i++) {
                            rcLun = rcScsi.dummylun[i];
                            if (rcChl.getChannelPhysicalNum() == channelId
                                && rcScsi.scsiid == scsiId
                                && rcLun.lunno == lunNo) {
                                dummyhostchannelid = rcChl;
                                dummyscsiid = rcScsi;
                                dummylun = rcLun;
                                break;
                            }
                            rcLun = null;
                        }
                        if (rcLun != null) {
                            break;
                        }
                    }
                    if (rcLun != null) {
                        break;
                    }
                }

                // updateFilterTable receives null when nothing matched. The BAS table is enabled
                // only for a matched LUN flagged extended.
                updateFilterTable(rcLun);
                if (rcLun != null) {
                    updateLdLabelPanel(rcLun);
                    if (rcLun.extended) {
                        BASTable.setEnabled(true);
                    }
                    else {
                        BASTable.setEnabled(false);
                    }
                }
                else {
                    // no lun ?
                    BASTable.setEnabled(false);
                }
            }
        });

        // Derives the LUN from the SAS selection in the same way as the SAS listener. Then, with
        // supportLunFilter active, it shows the filter at the selected BAS row.
        BASTable.getSelectionModel().
            addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                System.out.println("sas table ");
                int lunselectno = SASTable.getSelectedRow();
                int channelid = -1;
                int scsiid = -1;
                int lunno = -1;
                try {
                    channelid = Integer.parseInt( (String) SASTable.getValueAt(
                        lunselectno, 1));
                    scsiid = Integer.parseInt( (String) SASTable.getValueAt(
                        lunselectno,
                        2));
                    lunno = Integer.parseInt( (String) SASTable.getValueAt(lunselectno,
                        3));
                }
                catch (Exception parseEx) {
                }
                java.util.Iterator iter = parent.getCurrentDevice().
                    HCs.entrySet().iterator();
                DummyLun rcLun = null;
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    DummyChannel rcChl = (DummyChannel) entry.getValue();
                    if (rcChl.pscsiid.isEmpty() && rcChl.sscsiid.isEmpty()) { // has no SCSI IDs
                        continue;
                    }
                    DummySCSIID[] pids = new DummySCSIID[rcChl.pscsiid.size()];
                    DummySCSIID[] sids = new DummySCSIID[rcChl.sscsiid.size()];
                    rcChl.pscsiid.values().toArray(pids);
                    rcChl.sscsiid.values().toArray(sids);
                    // for each PID and SID in channel
                    for (int j = 0; j < rcChl.pscsiid.size() + rcChl.sscsiid.size();
                         j++) {
                        DummySCSIID rcScsi;
                        if (j < rcChl.pscsiid.size()) {
                            rcScsi = pids[j];
                        }
                        else {
                            rcScsi = sids[j - rcChl.pscsiid.size()];
                        }
                        for (int i = rcScsi.lowlun; i <= rcScsi.maxlun; i++) {
                            rcLun = rcScsi.dummylun[i];
                            if (rcChl.getChannelPhysicalNum() == channelid
                                && rcScsi.scsiid == scsiid
                                && rcLun.lunno == lunno) {
                                dummyhostchannelid = rcChl;
                                dummyscsiid = rcScsi;
                                dummylun = rcLun;
                                break;
                            }
                            rcLun = null;
                        }
                        if (rcLun != null) {
                            break;
                        }
                    }

                    if (rcLun != null) {
                        break;
                    }
                }

                if (parent.isCustomizedActive("supportLunFilter")) {
                    int filterselectno = BASTable.getSelectedRow();
                    // Needs a matched LUN, at least one filter and a BAS selection. A row past the
                    // end is clamped to the last filter: with 3 filters and row 5, the filter at
                    // index 2 is used.
                    if (rcLun != null && rcLun.Filters.size() > 0 && filterselectno >= 0) {
                        if ((rcLun.Filters.size() - 1) < filterselectno) {
                            filterselectno = rcLun.Filters.size() - 1;
                        }
                        DummyFilter rcFilter = (DummyFilter) rcLun.Filters.get(
                            filterselectno);

                        updateLdLabelPanel(rcFilter);
                    }
                }
            }
        });
        // Each SelectionListener is added after the table's own listener; it relays the change
        // into the click handlers so all three tables resync.
        listenerLun = new SelectionListener(SASTable);
        SASTable.getSelectionModel().addListSelectionListener(listenerLun);
        listenerLunFilter = new SelectionListener(BASTable);
        BASTable.getSelectionModel().
            addListSelectionListener(listenerLunFilter);
        listenerWwn = new SelectionListener(WWNTable);
        WWNTable.getSelectionModel().addListSelectionListener(listenerWwn);

        // Selects the first SAS row when the table has any rows.
        if (SASTable.getRowCount() > 0) {
            SASTable.changeSelection(0, 0, false, false);
        }
    }

    /**
     * Cell renderer installed on each table's column 0, where it shows the selected or the plain
     * list icon. Columns 6 and 7 are rendered as text: 0 becomes the include filter type or
     * read-write access, and any other integer becomes the exclude type or read-only. A value that
     * is not an integer string throws NumberFormatException.
     */
    static class MyRenderer
        extends DefaultTableCellRenderer {
      private final SnapshotPane snapshotPane;
      MyRenderer(SnapshotPane snapshotPane) {
        this.snapshotPane = snapshotPane;
      }

      public java.awt.Component getTableCellRendererComponent(javax.swing.
          JTable table,
          Object value, boolean isSelected,
          boolean hasFocus, int row, int
          column) {
        // The superclass call sets the text, colours and font from the value before the
        // column-specific changes are made.
        super.getTableCellRendererComponent(table, value, isSelected,
                                            hasFocus, row, column);
        if (column == 0) {
          if (isSelected) {
            setIcon(snapshotPane.parent.getImageIcon("listViewSelectedIcon"));
          }
          else {
            setIcon(snapshotPane.parent.getImageIcon("listViewIcon"));
          }
        }
        else if (column == 6) {
          if (Integer.parseInt(value.toString()) == 0) {
            setText(snapshotPane.parent.getProperty(
                "hostLunMapFrameFilterType_Include"));
        }
        else {
            setText(snapshotPane.parent.getProperty(
                "hostLunMapFrameFilterType_Exclude"));
        }
        // One renderer instance paints many cells, so the icon left over from painting a column 0
        // cell is cleared here.
        setIcon(null);
      }
      else if (column == 7) {
        if (Integer.parseInt(value.toString()) == 0) {
            setText(snapshotPane.parent.getProperty(
                "hostLunMapFrameAccessMode_ReadWrite"));
          }
          else {
            setText(snapshotPane.parent.getProperty(
                "hostLunMapFrameAccessMode_ReadOnly"));
          }
          setIcon(null);
        }
        return this;
      }
    }

    /**
     * List renderer that labels a DummyLD or DummyLV with its id and its size in MB and picks the
     * matching icon. Any value that is not a DummyLD is cast to DummyLV, so other types throw
     * ClassCastException. A selected entry is drawn blue, bold and italic only when it is the
     * drive or volume that the current LUN refers to, or for an extended LUN the one the filter at
     * the selected BAS row refers to.
     */
    static class MyCellRenderer
        extends JLabel
        implements ListCellRenderer {

      private final SnapshotPane snapshotPane;

      MyCellRenderer(SnapshotPane snapshotPane) {
        this.snapshotPane = snapshotPane;
      }

      public Component getListCellRendererComponent
          (JList list, Object value, int index, boolean isSelected,
           boolean cellHasFocus) {
        // A null value returns the label unchanged, so it shows whatever the previous call left.
        if (value == null) {
            // do nothing!
        } else {
          if (value instanceof DummyLD) {
            DummyLD ld = (DummyLD) value;
            this.setText(snapshotPane.parent.getProperty("IdLabel") + ": " + ld.getIdString() +
                         ", " + snapshotPane.parent.getProperty("SizeLabel") + ": " +
                         ld.getSize() + snapshotPane.parent.getProperty("SizeUnitLabel_MB"));
          }
          else {
            DummyLV lv = (DummyLV) value;
            this.setText(snapshotPane.parent.getProperty("IdLabel") + ": " +
                         lv.getIdString() + ", " +
                         snapshotPane.parent.getProperty("SizeLabel") + ": " + lv.getSize() +
                         snapshotPane.parent.getProperty("SizeUnitLabel_MB"));
          }
          if (value instanceof DummyLD) {
            setIcon(snapshotPane.parent.getImageIcon("logicalDriveListIcon"));
          }
          else if (value instanceof DummyLV) {
            setIcon(snapshotPane.parent.getImageIcon("logicalVolumeListIcon"));
          }

          // The font and foreground are reset on every call because the one label is reused for
          // each entry.
          this.setFont(this.getFont().deriveFont(Font.PLAIN));
          this.setForeground(list.getForeground());
          if (isSelected) {
            // BASTable will not be able to get selected (Selection Invalid)
            // if SASTable (lunnolist) not selected.
            // This is to check if SASTable has anything selected
            if (snapshotPane.dummylun == null) {
                return this;
            }

            // For a LUN that is not extended, the entry must match its logicalDriveID or
            // logicalVolumeID; a mismatch returns early and leaves the entry in plain style.
            if (!snapshotPane.dummylun.extended) { // this lun is not extended
              if (value instanceof DummyLD) {
                if (snapshotPane.dummylun.logicalDriveID != ( (DummyLD) value).getId()) {
                    return this;
                }
                setIcon(snapshotPane.parent.getImageIcon("logicalDriveListSelectedIcon"));
              }
              else {
                if (snapshotPane.dummylun.logicalVolumeID != ( (DummyLV) value).getId()) {
                    return this;
                }
                setIcon(snapshotPane.parent.getImageIcon("logicalVolumeListSelectedIcon"));
              }
            }
            else { // this lun is extended
                // This is to check if BASTable has anything selected
                if (snapshotPane.BASTable.getSelectedRow() < 0) {
                    return this;
                }
                else {
                    // picks selected DummyFilter in BASTable
                    DummyFilter dummyfilter =
                        (DummyFilter)snapshotPane.dummylun.Filters.get(snapshotPane.BASTable.getSelectedRow());
                    if (value instanceof DummyLD) {
                        if (dummyfilter.logicalDriveId != ( (DummyLD) value).getId()) {
                            return this;
                        }
                        setIcon(snapshotPane.parent.getImageIcon("logicalDriveListSelectedIcon"));
                    }
                    else {
                        if (dummyfilter.logicalVolumeId != ( (DummyLV) value).getId()) {
                            return this;
                        }
                        setIcon(snapshotPane.parent.getImageIcon("logicalVolumeListSelectedIcon"));
                    }
                }
            }
            // Reached only by the matching entry.
            this.setForeground(Color.blue);
            this.setFont(this.getFont().deriveFont(Font.BOLD | Font.ITALIC));
          }
        }
        return this;
      }
    }

    public void updateLunTable() {
    }

    /**
     * Reloads the panel from the device by rerunning reinit.
     */
    public void refresh() {
        reinit();
    }

    /**
     * Rebuilds WWNTable from the device's WNs list. After the old rows are removed, each entry
     * gets one row with a blank icon cell, the alias name and the host ID, so two entries fill
     * rows 0 and 1. Finally the dialog's host ID list is reset with channel, SCSI ID and LUN all
     * 0.
     */
    public void updateWwnameTable() {
        DefaultTableModel model = (DefaultTableModel) WWNTable.getModel();
        // Removing from the last row down keeps the remaining indices valid during the deletion.
        for (int i = model.getRowCount() - 1; i >= 0; i--) {
            model.removeRow(i);
        }
        model.setRowCount(0);
        DummyWWName dummywwname;
        for (int i = 0; i < parent.getCurrentDevice().WNs.size(); i++) {
            dummywwname = (DummyWWName) parent.getCurrentDevice().WNs.get(i);
            model.setRowCount(model.getRowCount() + 1);
            model.setValueAt("", i, 0);
            model.setValueAt(dummywwname.wwname, i, 1);
            model.setValueAt(dummywwname.hostid, i, 2);
        }
        model.fireTableDataChanged();
        sasFrame.setHostIdList(parent.getCurrentDevice().WNs, 0, 0, 0);
    }

    public void updateFilterTable(DummyLun rc) {
    }

    /**
     * Finds the first mapped LUN, searching channels in map order, PIDs before SIDs and LUN slots
     * from lowlun to maxlun, and stores it with its channel and SCSI ID. It then refreshes the WWN
     * table and selects the first SAS row.
     */
    public void reinit() {
        java.util.Iterator iter = parent.getCurrentDevice().HCs.entrySet().
            iterator();
        DummyLun rcLun = null;
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            DummyChannel rcChl = (DummyChannel) entry.getValue();
            if (rcChl.pscsiid.isEmpty() && rcChl.sscsiid.isEmpty()) { // has no SCSI IDs
                continue;
            }
            DummySCSIID[] pids = new DummySCSIID[rcChl.pscsiid.size()];
            DummySCSIID[] sids = new DummySCSIID[rcChl.sscsiid.size()];
            rcChl.pscsiid.values().toArray(pids);
            rcChl.sscsiid.values().toArray(sids);
            // for each PID and SID in channel
            for (int j = 0; j < rcChl.pscsiid.size() + rcChl.sscsiid.size(); j++) {
                DummySCSIID rcScsi;
                if (j < rcChl.pscsiid.size()) {
                    rcScsi = pids[j];
                }
                else {
                    rcScsi = sids[j - rcChl.pscsiid.size()];
                }
                for (int i = rcScsi.lowlun; i <= rcScsi.maxlun; i++) {
                    rcLun = rcScsi.dummylun[i];
                    // Unmapped LUNs reset rcLun, so it is non-null only when a mapped LUN was found.
                    if (rcLun.mapped != true) {
                        rcLun = null;
                        continue;
                    }
                    dummyhostchannelid = rcChl;
                    dummyscsiid = rcScsi;
                    dummylun = rcLun;
                    // reinit enables BASTable for an extended LUN but does not disable it for a
                    // plain one.
                    if (rcLun.extended) {
                        BASTable.setEnabled(true);
                    }
                    break;
                }
                if (rcLun != null) {
                    break;
                }
            }
            if (rcLun != null) {
                break;
            }
        }
        updateFilterTable(rcLun);
        // The label panel is updated only when the LUN names a logical drive or volume, that is,
        // when one of the two IDs is non-zero.
        if (rcLun != null &&
            (rcLun.logicalDriveID != 0 ||
            rcLun.logicalVolumeID != 0)) {
            updateLdLabelPanel(rcLun);
        }
        updateLunTable();
        updateWwnameTable();

        // When the selection actually moves to row 0, the SAS selection listeners take over; the
        // command menu is made visible either way.
        if (SASTable.getRowCount() > 0) {
            SASTable.changeSelection(0, 0, false, false);
            parent.mnuCmd.setVisible(true);
        }
    }

    /**
     * Deletes the BAS whose id is in column 1 of the selected BAS row. A SAS row must also be
     * selected, since its column 1 is read first. An unknown id is skipped, and a failed delete is
     * reported. Unmap LUN removes the LUN presenting a snapshot of the selected SAS row, Unmap
     * WWN the selected WWN alias.
     */
    void remove_actionPerformed(ActionEvent e) {
        System.out.println("e.getActionCommand() " + e.getActionCommand());
        if (e.getActionCommand().equals(parent.getProperty(
            "configSnapshot_deleteBAS"))) {
            DummyDevice device = parent.getCurrentDevice();
            if (BASTable.getSelectedRow() >= 0) {
                DefaultTableModel tableModel = (DefaultTableModel)
                    SASTable.getModel();
                String selSASId = (String) tableModel.getValueAt(SASTable.
                    getSelectedRow(), 1);
                device.getSAS(selSASId);
                DefaultTableModel tableModel1 = (DefaultTableModel)
                    BASTable.getModel();
                String selBASId = (String) tableModel1.getValueAt(BASTable.
                    getSelectedRow(), 1);
                DummyBAS delBAS = device.getBAS(selBASId);
                if (delBAS != null) {
                    System.out.println("delBAS " + delBAS.getBASIdString());
                    try {
                        // A delMe failure is printed and then shown in an error dialog whose text
                        // joins the delete label, the Fail property and an exclamation mark.
                        delBAS.delMe();
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        msg.showMessageDialog(parent.getProperty("configSnapshot_deleteBAS") + " " +
                                              parent.getProperty("Fail") + "!",
                                              parent.getProperty("configSnapshot_deleteBAS"),
                                              JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        }
        if (e.getActionCommand().equals(parent.getProperty("hostLunMapMenu_UnmapLun"))
            && selectSnapshotLun()) {
            // The LUN found by selectSnapshotLun is removed by number from its SCSI ID, passing
            // the channel's logical number.
            dummyscsiid.removelun(dummylun.lunno, dummyhostchannelid.getChannelLogicalNum(), -1,
                                  parent);
        }
        if (e.getActionCommand().equals(parent.getProperty("hostLunMapMenu_UnmapWWN"))
            && WWNTable.getSelectedRow() >= 0) {
            // Deletes by row index, which relies on WWNTable rows being in WNs order, as
            // updateWwnameTable builds them; the table is then rebuilt.
            parent.getCurrentDevice().deleteWwn(parent, WWNTable.getSelectedRow());
            updateWwnameTable();
        }
    }

    /**
     * Holds in dummyhostchannelid, dummyscsiid and dummylun the LUN whose filters present a BAS of
     * the SAS in the selected SASTable row, or a BAT of such a BAS; false if there is none.
     */
    boolean selectSnapshotLun() {
        DummyDevice device = parent.getCurrentDevice();
        // With no SAS row selected it returns false and leaves the fields untouched.
        if (SASTable.getSelectedRow() < 0) {
            return false;
        }
        String sasId = (String) SASTable.getValueAt(SASTable.getSelectedRow(), 1);
        for (Iterator c = device.HCs.values().iterator(); c.hasNext(); ) {
            DummyChannel chl = (DummyChannel) c.next();
            List ids = new ArrayList(chl.pscsiid.values());
            ids.addAll(chl.sscsiid.values());
            for (int j = 0; j < ids.size(); j++) {
                DummySCSIID scsi = (DummySCSIID) ids.get(j);
                for (int i = DummySCSIID.lowlun; i <= DummySCSIID.maxlun; i++) {
                    for (int k = 0; k < scsi.dummylun[i].Filters.size(); k++) {
                        // Writes the filter's snapshotLVolId as upper-case hex and looks that key
                        // up in device.BATs, so 255 gives "FF". A BAT found there supplies its BAS
                        // id; otherwise the hex string itself is tried as a BAS id. The search
                        // runs channels in map order, PIDs before SIDs, LUN slots from lowlun to
                        // maxlun and filters in list order, and the first BAS whose SAS id equals
                        // the selected row's column 1 wins.
                        String id = Long.toHexString( ( (DummyFilter) scsi.dummylun[i].Filters.
                            get(k)).snapshotLVolId).toUpperCase();
                        DummyBAT bat = (DummyBAT) device.BATs.get(id);
                        DummyBAS bas = device.getBAS(bat != null ? bat.getBASIdString() : id);
                        if (bas != null && bas.getSASIdString().equals(sasId)) {
                            dummyhostchannelid = chl;
                            dummyscsiid = scsi;
                            dummylun = scsi.dummylun[i];
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reapplies the localized strings: first the tree node label, title and group labels, then the
     * column renderers and widths of all three tables and the WWN headers, and finally the
     * dialog's texts.
     */
    public void setText() {
        List chls = new ArrayList(parent.getCurrentDevice().HCs.values());
        DummyChannel chl = (DummyChannel) chls.get(0);
        // Keeps the node label equal to the string that NaviTreeSelectionListener compares
        // against.
        rootNode.setUserObject(parent.getProperty("configSnapshotString"));

        panTitle.setTitle(parent.getProperty("configSnapShotPanel_Title"));
        groupBox1.setLabel(parent.getProperty("configDataServiceSAS_GroupTitle")); ;
        groupBox2.setLabel(parent.getProperty("configDataServiceBAS_GroupTitle"));
        groupBox3.setLabel(parent.getProperty("hostLunMapGroupTitle_WWNalias"));

        MyRenderer toolIconRender = new MyRenderer(this);
        DefaultTableCellRenderer rightaligncellrender = new
            DefaultTableCellRenderer();

        DefaultTableCellRenderer centeraligncellrender = new
            DefaultTableCellRenderer();

        SASTable.getColumnModel().getColumn(0).setCellRenderer(toolIconRender);
        SASTable.getColumnModel().getColumn(0).setPreferredWidth(16);
        SASTable.getColumnModel().getColumn(0).setMaxWidth(16); // set fixed
        SASTable.getColumnModel().getColumn(0).setMinWidth(16); // set fixed

        for (int i = 1; i <= 4; i++) {

            SASTable.getColumnModel().getColumn(i).setCellRenderer(rightaligncellrender);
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
        Vector col = new Vector();

        BASTable.getColumnModel().getColumn(0).setCellRenderer(toolIconRender);
        BASTable.getColumnModel().getColumn(0).setPreferredWidth(16);
        BASTable.getColumnModel().getColumn(0).setMaxWidth(16); // set fixed
        BASTable.getColumnModel().getColumn(0).setMinWidth(16); // set fixed
        for (int i = 1; i <= 2; i++) {

            BASTable.getColumnModel().getColumn(i).setCellRenderer(rightaligncellrender);
        }
        SASTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jSplitPane1.setDividerLocation(130);

        BASTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        BASTable.getTableHeader().setBackground(MainFrame.tableHeaderBackground);
        BASTable.getTableHeader().setForeground(MainFrame.tableHeaderForeground);
        BASTable.getTableHeader().setReorderingAllowed(false);
        BASTable.setSelectionBackground(MainFrame.selectedBackground);
        BASTable.setSelectionForeground(MainFrame.selectedForeground);

        Vector colWwn = new Vector();
        colWwn.add(" ");
        colWwn.add(parent.getProperty("hostLunMapTableHeader_WWNaliasName"));
        colWwn.add(parent.getProperty("hostLunMapTableHeader_HostID"));

        // Keeps the rows but replaces the headers. With JTable's default automatic column creation
        // this rebuilds WWNTable's columns, so the column 0 renderer and widths are set again
        // after it.
        wwnametableModels.setDataVector(wwnametableModels.getDataVector(),
                                        colWwn);

        WWNTable.getColumnModel().getColumn(0).setCellRenderer(toolIconRender);
        WWNTable.getColumnModel().getColumn(0).setPreferredWidth(16);
        WWNTable.getColumnModel().getColumn(0).setMaxWidth(16); // set fixed
        WWNTable.getColumnModel().getColumn(0).setMinWidth(16); // set fixed
        WWNTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        WWNTable.getTableHeader().setBackground(MainFrame.tableHeaderBackground);
        WWNTable.getTableHeader().setForeground(MainFrame.tableHeaderForeground);
        WWNTable.getTableHeader().setReorderingAllowed(false);
        WWNTable.setSelectionBackground(MainFrame.selectedBackground);
        WWNTable.setSelectionForeground(MainFrame.selectedForeground);
        sasFrame.setText();
    }

    /**
     * Tree selection listener: when the selected node's user object equals the
     * configSnapshotString property, it replaces the contents of parent.actionViewPane's viewport
     * with this panel. A cleared selection, which gives a null node, is ignored.
     */
    class NaviTreeSelectionListener
        implements TreeSelectionListener {
        public void valueChanged(TreeSelectionEvent e) {
            JTree naviTree = (JTree) e.getSource();
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                naviTree.getLastSelectedPathComponent();
            if (node == null) {
                return;
            }

            if (node.getUserObject().equals(parent.getProperty(
                "configSnapshotString"))) {
                // 表示The Pane をリセットする
                parent.actionViewPane.getViewport().removeAll();
                parent.actionViewPane.getViewport().add(SnapshotPane.this);
                SnapshotPane.this.repaint();
            }
        }
    }

    void updateLdLabelPanel(DummyLun lun) {
        repaint();
        if (lun.logicalDriveID + lun.logicalVolumeID == 0) {
            return;
        }
    }

    void updateLdLabelPanel(DummyFilter filter) {
        repaint();

        if (filter.logicalDriveId + filter.logicalVolumeId == 0) {
            return;
        }
        repaint();
    }

}
