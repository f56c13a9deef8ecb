package veltevan.hostlunmap;

import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.WindowConstants;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.DefaultTableModel;

import veltevan.DummyChannel;
import veltevan.DummyFilter;
import veltevan.DummyLD;
import veltevan.DummyLV;
import veltevan.DummyLun;
import veltevan.DummySAS;
import veltevan.DummySCSIID;
import veltevan.DummyWWName;
import veltevan.InternalDialog;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.message.JOptionPanel;
import veltevan.partition.PartitionPanel;
import veltevan.snapshot.SnapshotTreePanel;
import veltevan.view.LdListViewPane;

/**
 * Close and Esc only hide the dialog, so one instance is reused across show calls and keeps its
 * combo contents from one call to the next. The SetTextCall side is setText, which reapplies every
 * localized label.
 */
public class LunMapFrame extends InternalDialog implements SetTextCall {
    /**
     * Editable host id combo on the WWN form, filled with raw WWPN strings by setWwNameList and
     * read by addWwn_actionPerformed.
     */
    JComboBox jComboBox10 = new JComboBox();
    JLabel jLabel22 = new JLabel();
    JLabel jLabel21 = new JLabel();
    GridBagLayout gridBagLayout5 = new GridBagLayout();
    /**
     * WWN name field; addWwn_actionPerformed accepts 1 to 16 characters, and show(1) resets it to
     * the default group name.
     */
    JTextField jTextField4 = new JTextField();
    GroupBox groupBox16 = new GroupBox();
    GroupBox groupBox15 = new GroupBox();
    GroupBox groupBox13 = new GroupBox();
    GroupBox groupBox10 = new GroupBox();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GroupBox groupBox11 = new GroupBox();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    FlowLayout fLayout1 = new FlowLayout();
    /**
     * Channel combo holding physical channel numbers as Strings; its item and action listeners
     * rebuild the SCSI id list and the LUN list.
     */
    JComboBox jComboBox8 = new JComboBox();
    /**
     * SCSI id combo holding ids as Strings, either primary or secondary ids depending on
     * setIdForPrimary.
     */
    JComboBox jComboBox9 = new JComboBox();
    JLabel jLabel8 = new JLabel();
    JLabel jLabel4 = new JLabel();
    GridBagLayout gridBagLayout6 = new GridBagLayout();
    JLabel jLabel12 = new JLabel();
    JLabel jLabel20 = new JLabel();
    GroupBox groupBox17 = new GroupBox();
    /**
     * Filter id mask, up to 16 hex digits; show resets it to sixteen F digits for every filter
     * form.
     */
    JTextField jTextField3 = new JTextField();
    /**
     * Access mode combo; its index goes to DummyFilter as is, and show locks it at index 0 for BAS
     * and index 1 for BAT.
     */
    JComboBox jComboBox6 = new JComboBox();
    JLabel jLabel9 = new JLabel();
    JLabel jLabel7 = new JLabel();
    /**
     * Include or exclude filter type; only its selected index reaches DummyFilter.
     */
    JComboBox jComboBox2 = new JComboBox();
    JLabel jLabel6 = new JLabel();
    /**
     * Editable host id combo of the filter form: channel WWPNs first, then named WWNs written as
     * "hostid (wwname)".
     */
    JComboBox jComboBox1 = new JComboBox();
    /**
     * Filter group name; addFilter_actionPerformed rejects more than 16 characters but accepts an
     * empty name.
     */
    JTextField jTextField1 = new JTextField();
    /**
     * jButton1 and jButton2 are placed as Cancel and OK on the WWN form, and jButton3 and jButton4
     * as OK and Cancel on the filter form.
     */
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    JButton jButton3 = new JButton();
    JButton jButton4 = new JButton();
    /**
     * Channels offered by the last setHostChannelList call, with DummyChannel values; the LUN
     * range handlers read only its first entry.
     */
    HashMap hostchannelidlist;
    /**
     * channelid, pscsiid and lunno record the location last passed to setHostIdList; -1 means none
     * has been passed yet.
     */
    int channelid = -1;
    int pscsiid = -1;
    int lunno = -1;

    /**
     * jButton5 maps a plain LUN, jButton7 cancels, and jButton6 opens the filter form for the
     * chosen location; jButton6 is added only when the supportLunFilter customization is active.
     */
    JButton jButton5 = new JButton();
    JButton jButton6 = new JButton();
    JButton jButton7 = new JButton();
    GroupBox groupBox14 = new GroupBox();
    GridBagLayout gridBagLayout7 = new GridBagLayout();
    /**
     * LUN combo holding Integer objects, unlike the String items in the channel and SCSI id
     * combos; show(3) casts each kind to match.
     */
    JComboBox jComboBox11 = new JComboBox();
    ButtonGroup buttonGroup1 = new ButtonGroup();
    /**
     * Supplies localized text, the current device, colors, icons and the shared message helper
     * used by every dialog here.
     */
    MainFrame parent;
    JPanel jPanel1 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JPanel jPanel2 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
    FlowLayout flowLayout3 = new FlowLayout();
    FlowLayout flowLayout4 = new FlowLayout();

    /**
     * The LD/LV list whose model reInitLdLvListModel swaps between primaryLdLvListModel and
     * secondaryLdLvListModel.
     */
    public LdListViewPane ldlabelpanel;
    /**
     * Its selected index serves as the partition number in every mapping and filter call; -1 means
     * no partition is chosen.
     */
    PartitionPanel partitionpanel;
    MyCellRenderer cellRenderer = new MyCellRenderer(this);
    MouseListenerOnDrives drivesListener;
    /**
     * The two models split the device's LDs and LVs by controller assignment; the secondary model
     * is filled only when the device assigns by controller role.
     */
    DefaultListModel primaryLdLvListModel = new DefaultListModel();
    DefaultListModel secondaryLdLvListModel = new DefaultListModel();
    JOptionPanel msg;
    int showType = 0;                                          //0: LUN map, 1: WWN, 2: filter, 3: LUN map for the selected row, 4: BAS filter, 5: BAT filter
    public SnapshotTreePanel snapshotTreePanel;
    /**
     * Channel last passed to setScsiIdList; jComboBox9_itemStateChanged and reInitLdLvListModel
     * read its WWPNs and its primary and secondary id arrays.
     */
    DummyChannel selectedChannel;
    /**
     * Set by setHostChannelList and read by setScsiIdList to choose which id set fills the SCSI id
     * combo.
     */
    boolean setIdForPrimary;
    WwnRenderer wwnRenderer = new WwnRenderer(this);
    /**
     * True when the selected SCSI id is one of the channel's primary ids; checkMapInput compares
     * it with the selected drive's assignment.
     */
    boolean mapToPrimary = true;
    GridBagLayout gBagLayout = new GridBagLayout();
    HostLunPanel hostlunpanel;

    /**
     * Builds the components and then applies the localized text. If an exception occurs it is only
     * printed, which leaves the dialog partly built.
     */
    public LunMapFrame(HostLunPanel hostlunpanel, MainFrame parent) {
        super(parent, "", true, false);
        this.parent = parent;
        msg = this.parent.msg;
        this.hostlunpanel = hostlunpanel;
        try {
            jbInit();
            setText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the LUN list after the channel changes. The LUN range always comes from the first
     * SCSI id of the first entry in hostchannelidlist, not from the selected channel. If that map
     * is empty or its first channel has no ids, scsiId stays null and the range is read from the
     * static lowlun and maxlun alone.
     */
    void LunMapFrame_jComboBox8_actionPerformed(ActionEvent e) {
        Iterator iter = hostchannelidlist.entrySet().iterator();
        jComboBox11.removeAllItems();
        DummySCSIID scsiId = null;
        if (iter.hasNext()) {
            Map.Entry me = (Map.Entry) iter.next();
            DummyChannel chl = (DummyChannel) me.getValue();
            DummySCSIID[] pids = new DummySCSIID[chl.pscsiid.size()];
            DummySCSIID[] sids = new DummySCSIID[chl.sscsiid.size()];
            chl.pscsiid.values().toArray(pids);
            chl.sscsiid.values().toArray(sids);
            if (chl.pscsiid.size() > 0) {
                scsiId = pids[0];
            } else if (chl.sscsiid.size() > 0) {
                scsiId = sids[0];
            }
        }
        // The dialog title selects the mode: under the map-filter title every LUN in range is
        // offered, and otherwise LUNs already mapped at this channel and SCSI id are left out.
        if (this.getTitle().equalsIgnoreCase(parent.getProperty("hostLunMapFrameTitle_MapFilter"))) {
            for (int i = scsiId.lowlun; i <= scsiId.maxlun; i++) {
                jComboBox11.addItem(new Integer(i));
            }
        } else {
            for (int i = scsiId.lowlun; i <= scsiId.maxlun; i++) {
                // The already-mapped test uses the first SCSI id item rather than the selected
                // one. For example, with lowlun 0, maxlun 3 and a table row for channel 1, id 112
                // and LUN 2, choosing channel 1 with 112 first in the id list leaves 0, 1 and 3.
                if (checkMapInput(Integer.parseInt(jComboBox8.getSelectedItem().toString()), Integer.parseInt(jComboBox9.getItemAt(0).toString()), i) != i) {
                    jComboBox11.addItem(new Integer(i));
                }
            }
        }
    }

    /**
     * Mirror of the channel handler for a SCSI id change.
     */
    void LunMapFrame_jComboBox9_actionPerformed(ActionEvent e) {
        Iterator iter = hostchannelidlist.entrySet().iterator();
        jComboBox11.removeAllItems();
        DummySCSIID scsiId = null;
        if (iter.hasNext()) {
            Map.Entry me = (Map.Entry) iter.next();
            DummyChannel chl = (DummyChannel) me.getValue();
            DummySCSIID[] pids = new DummySCSIID[chl.pscsiid.size()];
            DummySCSIID[] sids = new DummySCSIID[chl.sscsiid.size()];
            chl.pscsiid.values().toArray(pids);
            chl.sscsiid.values().toArray(sids);
            if (chl.pscsiid.size() > 0) {
                scsiId = pids[0];
            } else if (chl.sscsiid.size() > 0) {
                scsiId = sids[0];
            }
        }
        if (this.getTitle().equalsIgnoreCase(parent.getProperty("hostLunMapFrameTitle_MapFilter"))) {
            for (int i = scsiId.lowlun; i <= scsiId.maxlun; i++) {
                jComboBox11.addItem(new Integer(i));
            }
        } else {
            // Here the test uses the selected channel and SCSI id. With range 0 to 3 and mapped
            // LUNs 0 and 3 at that pair, the list becomes 1 and 2.
            for (int i = scsiId.lowlun; i <= scsiId.maxlun; i++) {
                if (checkMapInput(Integer.parseInt(jComboBox8.getSelectedItem().toString()), Integer.parseInt(jComboBox9.getSelectedItem().toString()), i) != i) {
                    jComboBox11.addItem(new Integer(i));
                }
            }
        }
    }

    /**
     * Validates the filter form, builds a DummyFilter and attaches it to the LUN at the chosen
     * channel, SCSI id and LUN. It then refreshes the LUN table, reselects that row, shows its
     * filters and hides the dialog. Any validation failure shows one shared error message and
     * returns, leaving the dialog open.
     */
    void addFilter_actionPerformed(ActionEvent e) {
        String strId;
        try {
            // A null selection in the editable combo makes toString throw, and the catch turns
            // that into an empty id.
            strId = jComboBox1.getSelectedItem().toString().toUpperCase();
        } catch (Exception ex) {
            strId = "";
        }
        String strName = jTextField1.getText();
        // Only the BAS and BAT filter forms read the snapshot tree.
        long basId = showType == 4 ? snapshotTreePanel.getSelectedBASId() : -1;
        long batId = showType == 5 ? snapshotTreePanel.getSelectedBATId() : -1;
        // A name over 16 characters is always rejected. An empty host id is allowed only when
        // snapshots are supported and a BAS or BAT is selected, in which case the id later pads to
        // sixteen zeros.
        if (strName.length() > 16 ||
                (strId.length() == 0 && (parent.getSets("supportSnapshot").equals("false") ||
                (basId == -1 && batId == -1)))) { //if strId is empty and no BAS/BAT selected
            msg.showMessageDialog(parent.getProperty("addInvalidFilter"), parent.getProperty("hostLunMapMenu_MapFilter"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Entries for named WWNs look like "AB12 (grp)". Cutting one character before the
        // parenthesis also drops the space, so parenIndex 5 yields "AB12".
        int parenIndex = strId.indexOf('(');
        if (parenIndex >= 0) {
            strId = strId.substring(0, parenIndex - 1);
        }
        // Left-pads to 16 characters and keeps the last 16: "21000024FF" becomes
        // "00000021000024FF". Longer ids are not shortened and are only checked for hex digits.
        if (strId.length() < 16) {
            strId = "0000000000000000" + strId;
            strId = strId.substring(strId.length() - 16, strId.length());
        }
        strId = strId.toUpperCase();
        // Only 0-9 and A-F pass this check; the id was uppercased just before, so lowercase hex is
        // accepted.
        for (int i = 0; i < strId.length(); i++) {
            if ((strId.charAt(i) < '0' || strId.charAt(i) > '9') && (strId.charAt(i) < 'A' || strId.charAt(i) > 'F')) {
                msg.showMessageDialog(parent.getProperty("addInvalidFilter"), parent.getProperty("hostLunMapMenu_MapFilter"), JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        String strMask = jTextField3.getText().toUpperCase();
        // The mask must have 1 to 16 characters and is padded the same way as the id.
        if (strMask.length() > 16 || strMask.length() < 1) {
            msg.showMessageDialog(parent.getProperty("addInvalidFilter"), parent.getProperty("hostLunMapMenu_MapFilter"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (strMask.length() < 16) {
            strMask = "0000000000000000" + strMask;
            strMask = strMask.substring(strMask.length() - 16, strMask.length());
        }
        // Each pair of hex digits becomes one byte, so "FF00" pads to "000000000000FF00" and gives
        // six zero bytes, then (byte) 0xFF, which is -1, then 0. A non-hex pair throws
        // NumberFormatException and is rejected.
        byte[] mask = new byte[8];
        try {
            for (int i = 0; i < 8; i++) {
                mask[i] = (byte) Integer.parseInt(strMask.substring(i * 2, 2 * (i + 1)), 16);
            }
        } catch (NumberFormatException ex) {
            msg.showMessageDialog(parent.getProperty("addInvalidFilter"), parent.getProperty("hostLunMapMenu_MapFilter"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        int chlId = -1;
        int scsiId = -1;
        int lunNo = -1;
        int LdLvId = -1;
        int partitionNo = -1;

        int ldId = 0;
        int lvId = 0;
        long size = -1;

        // At most one of basId and batId is set, because each is read only on its own form type;
        // on the plain filter form this stays -1.
        long snapshotLVolId = basId != -1 ? basId : batId;     //the id of the selected BAS or BAT

        chlId = Integer.parseInt(jComboBox8.getSelectedItem().toString());
        scsiId = Integer.parseInt(jComboBox9.getSelectedItem().toString());
        lunNo = Integer.parseInt(jComboBox11.getSelectedItem().toString());
        // The partition's size is read from the selected drive's partition list at this index, so
        // a partition must be selected before this handler runs.
        partitionNo = partitionpanel.getSelectedIndex();
        if (ldlabelpanel.listLd.getSelectedValue() instanceof DummyLD) {
            ldId = ((DummyLD) ldlabelpanel.listLd.getSelectedValue()).getId();
            size = (Long)((DummyLD) ldlabelpanel.listLd.getSelectedValue()).getPartition().get(partitionNo);
        } else {
            lvId = ((DummyLV) ldlabelpanel.listLd.getSelectedValue()).getId();
            size = (Long)((DummyLV) ldlabelpanel.listLd.getSelectedValue()).getPartition().get(partitionNo);
        }

        // Only one of ldId and lvId is nonzero, so the sum is simply the id of the selected drive
        // or volume.
        LdLvId = ldId + lvId;
        //get Channel with specified ID.
        ArrayList hostChls = new ArrayList(parent.getCurrentDevice().HCs.values());
        DummyChannel chl = null;
        for (int i = 0; i < hostChls.size(); i++) {
            chl = (DummyChannel) hostChls.get(i);
            if (chl.getChannelPhysicalNum() == chlId) {
                break;
            }
        }

        //  get SCSI-id
        DummySCSIID[] pids = new DummySCSIID[chl.pscsiid.size()];
        DummySCSIID[] sids = new DummySCSIID[chl.sscsiid.size()];
        chl.pscsiid.values().toArray(pids);
        chl.sscsiid.values().toArray(sids);
        DummySCSIID scsi = null;
        // Primary ids are searched first, then secondary ids, all through one index: i below the
        // primary count reads pids, and larger i reads sids at i minus that count.
        for (int i = 0; i < chl.pscsiid.size() + chl.sscsiid.size(); i++) {
            if (i < chl.pscsiid.size()) {
                scsi = pids[i];
            } else {
                scsi = sids[i - chl.pscsiid.size()];
            }
            if (scsi.scsiid == scsiId) {
                break;
            }
            scsi = null;
        }
        // An unknown SCSI id ends the handler silently, with no message and with the dialog still
        // open.
        if (scsi == null) {
            return;
        }
        DummyLun lun;
        // The LUN object is fetched before the filter is added and is passed to updateFilterTable
        // at the end.
        lun = scsi.getLun(lunNo);
        DummyFilter filter = new DummyFilter(ldId, lvId, partitionNo, snapshotLVolId, size, strName, strId, strMask, jComboBox2.getSelectedIndex(), jComboBox6.getSelectedIndex());
        try {
            System.out.println("add filter " + chl.getChannelLogicalNum() + ", " + scsi.scsiid + ", " + lunNo + ", " + partitionNo + ", ");
            DummyLD ld = parent.getCurrentDevice().getLd(LdLvId);
            // If the device has an LD with this id, the filter goes to the LD, and otherwise to
            // the LV with the same id. Exceptions from the add calls are only printed, and the
            // tables are refreshed anyway.
            if (ld != null) {
                // The BAS form adds a BAS filter, the BAT form a BAT filter, the plain filter form
                // (or no snapshot support) a plain filter.
                if (parent.getSets("supportSnapshot").equals("true") && basId != -1) {        //BAS Selected
                    scsi.addSnapshotFilter(lunNo, ld, basId, filter);
                }
                else if (parent.getSets("supportSnapshot").equals("true") && batId != -1) {   //BAT Selected
                    scsi.addSnapshotFilter(lunNo, ld, batId, filter);
                }
                else{
                    scsi.addFilter(lunNo, ld, chl.getChannelLogicalNum(), partitionNo, filter);
                }
            } else {
                DummyLV lv = parent.getCurrentDevice().getLv(LdLvId);
                scsi.addFilter(lunNo, lv, chl.getChannelLogicalNum(), partitionNo, filter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // After the rebuild, the row matching the new channel, SCSI id and LUN is selected again
        // so that the filter table shows that LUN.
        hostlunpanel.updateLunTable();
        DefaultTableModel tableModel = (DefaultTableModel) hostlunpanel.HostLunTable.getModel();
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            int rowChl = Integer.parseInt((String)tableModel.getValueAt(i, 1));
            int rowScsi = Integer.parseInt((String)tableModel.getValueAt(i, 2));
            int rowLun = Integer.parseInt((String)tableModel.getValueAt(i, 3));
            if (rowChl == chlId && rowScsi == scsiId && rowLun == lunNo) {
                hostlunpanel.HostLunTable.changeSelection(i, 0, false, false);
                break;
            }
        }
        hostlunpanel.updateFilterTable(lun);
        setVisible(false);
    }

    /**
     * The map button's action. checkMapInput(false) runs its checks and prompts first, and the
     * dialog closes only when add_map also succeeds.
     */
    void addLun_actionPerformed(ActionEvent e) {
        if (checkMapInput(false)) {
            if (add_map()) {
                hostlunpanel.updateLunTable();
                setVisible(false);
            }
        }
    }

    /**
     * Adds a named WWN. The host id is padded to 16 hex digits as in the filter form, and the name
     * must have 1 to 16 characters. No parenthesis is stripped here, because setWwNameList fills
     * this combo only with raw WWPNs.
     */
    void addWwn_actionPerformed(ActionEvent e) {
        String strId = jComboBox10.getSelectedItem().toString().toUpperCase();
        if (strId.length() < 16) {
            strId = "0000000000000000" + strId;
            strId = strId.substring(strId.length() - 16, strId.length());
        }
        strId = strId.toUpperCase();
        for (int i = 0; i < strId.length(); i++) {
            if ((strId.charAt(i) < '0' || strId.charAt(i) > '9') && (strId.charAt(i) < 'A' || strId.charAt(i) > 'F')) {
                msg.showMessageDialog(parent.getProperty("addInvalidWwn"), parent.getProperty("hostLunMapMenu_MapWWN"), JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        String strName = jTextField4.getText();
        if (strName.length() > 16 || strName.length() < 1) {
            msg.showMessageDialog(parent.getProperty("addInvalidWwn"), parent.getProperty("hostLunMapMenu_MapWWN"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        DummyWWName wwn = new DummyWWName(strName, strId);
        parent.getCurrentDevice().addWwn(parent, wwn);
        hostlunpanel.updateWwnameTable();
        setVisible(false);
    }

    /**
     * Looks up the channel by physical number, then the SCSI id among its primary ids and then its
     * secondary ids, and calls addlun with the LUN, the selected LD or LV, the channel's logical
     * number and the partition index. Returns false when the channel or id is not found, or after
     * warning when addlun refuses.
     */
    private boolean add_map() {

        // get Channel
        ArrayList hostChls = new ArrayList(parent.getCurrentDevice().HCs.values());
        DummyChannel chl = null;
        for (int i = 0; i < hostChls.size(); i++) {
            chl = (DummyChannel) hostChls.get(i);
            if (chl.getChannelPhysicalNum() == Integer.parseInt(jComboBox8.getSelectedItem().toString())) {
                break;
            }
            // Resetting inside the loop leaves chl null when no channel matches, so the null check
            // below catches a missing channel.
            chl = null;
        }
        if (chl == null) {
            return false;
        }

        //  get SCSI-id
        DummySCSIID[] pids = new DummySCSIID[chl.pscsiid.size()];
        DummySCSIID[] sids = new DummySCSIID[chl.sscsiid.size()];
        chl.pscsiid.values().toArray(pids);
        chl.sscsiid.values().toArray(sids);
        DummySCSIID scsi = null;
        for (int i = 0; i < chl.pscsiid.size() + chl.sscsiid.size(); i++) {
            if (i < chl.pscsiid.size()) {
                scsi = pids[i];
            } else {
                scsi = sids[i - chl.pscsiid.size()];
            }
            if (scsi.scsiid == Integer.parseInt(jComboBox9.getSelectedItem().toString())) {
                break;
            }
            scsi = null;
        }
        if (scsi == null) {
            return false;
        }
        Object selectObj = ldlabelpanel.listLd.getSelectedValue();
        boolean result;
        if (selectObj instanceof DummyLD) {
            DummyLD ld = (DummyLD) selectObj;
            result = scsi.addlun(Integer.parseInt(jComboBox11.getSelectedItem().toString()), ld, chl.getChannelLogicalNum(), partitionpanel.getSelectedIndex(), false);
        } else {
            DummyLV lv = (DummyLV) selectObj;
            result = scsi.addlun(Integer.parseInt(jComboBox11.getSelectedItem().toString()), lv, chl.getChannelLogicalNum(), partitionpanel.getSelectedIndex(), false);
        }
        if (!result) {
            // addlun returning false is reported as a possible existing mapping; the answer to the
            // dialog is ignored and false is returned either way.
            msg.showConfirmDialog(parent.getProperty("hostLunMapFrameMsg_MaybeMapped"), parent.getProperty("notificationDialogTitle_Warning"), JOptionPane.OK_CANCEL_OPTION);
            return false;
        }
        return true;
    }

    void cancelWwn_actionPerformed(ActionEvent e) {
        setVisible(false);
    }

    /**
     * check if this Channel, scsi, lun has mapped or not, and validate the selected LD/LV and partition
     */
    private boolean checkMapInput(boolean isFilter) {
        DefaultTableModel tableModel = (DefaultTableModel) hostlunpanel.HostLunTable.getModel();
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            int rowChl = Integer.parseInt((String)tableModel.getValueAt(i, 1));
            int rowScsi = Integer.parseInt((String)tableModel.getValueAt(i, 2));
            int rowLun = Integer.parseInt((String)tableModel.getValueAt(i, 3));
            // Column 8 holds "Y" for rows that carry a filter.
            boolean rowFilter = ((String) tableModel.getValueAt(i, 8)).equals("Y");
            // With the non-short-circuit OR, a matching row blocks plain mapping always, but
            // blocks filter mapping only when the row has no filter. For example, row 0/112/1
            // marked "Y" refuses a plain map there but allows another filter.
            if (rowChl == Integer.parseInt(jComboBox8.getSelectedItem().toString()) &&
                rowScsi == Integer.parseInt(jComboBox9.getSelectedItem().toString()) &&
                rowLun == Integer.parseInt(jComboBox11.getSelectedItem().toString()) &&
                (!isFilter | !rowFilter)) {
                msg.showConfirmDialog(parent.getProperty("hostLunMapTableHeader_ChannelID") + ":" + rowChl + ", " +
                        parent.getProperty("hostLunMapTableHeader_ScsiID") + ":" + rowScsi + ", " +
                        parent.getProperty("hostLunMapTableHeader_Lun") + ":" + rowLun + ", " +
                        parent.getProperty("hostLunMapFrameMsg_HasMapped"), parent.getProperty("notificationDialogTitle_Warning"), JOptionPane.OK_CANCEL_OPTION);
                return false;
            }
        }
        boolean isSelPri = true;
        if (ldlabelpanel.listLd.getSelectedIndex() == -1) {
            msg.showConfirmDialog(parent.getProperty("hostLunMapFrameMsg_SelectLdLv"), parent.getProperty("notificationDialogTitle_Warning"), JOptionPane.OK_CANCEL_OPTION);
            return false;
        }
        Object obj = ldlabelpanel.listLd.getSelectedValue();
        if(obj instanceof DummyLD){
            DummyLD ld = (DummyLD) obj;
            isSelPri = (ld.getAssign() == 0);
            // Without controller-role assignment, a drive already mapped to the other slot needs a
            // Yes to go on. Closing the prompt returns CLOSED_OPTION, not NO_OPTION, so it also
            // goes on.
            if (!parent.getCurrentDevice().isAssignByCtlrRole()) {
                if (ld.hasMapToSlot(!mapToPrimary)) {
                    if (JOptionPane.NO_OPTION == JOptionPane.showConfirmDialog(this.parent, "you has mapped this to another Slot, are you want to continue?", "question", JOptionPane.YES_NO_OPTION)){
                        return false;
                    }
                }
            }
        }else{
            DummyLV lv = (DummyLV) obj;
            isSelPri = (lv.getAssign() == 0);
            if (!parent.getCurrentDevice().isAssignByCtlrRole()) {
                if (lv.hasMapToSlot(!mapToPrimary)){
                    if (JOptionPane.NO_OPTION == JOptionPane.showConfirmDialog(this.parent, "you has mapped this to another Slot, are you want to continue?", "question", JOptionPane.YES_NO_OPTION)){
                        return false;
                    }
                }
            }
        }
        if (partitionpanel.getSelectedIndex() == -1) {
            msg.showConfirmDialog(parent.getProperty("hostLunMapFrameMsg_SelectPartition"), parent.getProperty("notificationDialogTitle_Warning"), JOptionPane.OK_CANCEL_OPTION);
            return false;
        }
        //check partition size
        Object selectObj = ldlabelpanel.listLd.getSelectedValue();
        long partSize = -1;
        if(selectObj instanceof DummyLD){
            DummyLD ld = (DummyLD) selectObj;
            isSelPri = (ld.getAssign() == 0);
            partSize = (Long)ld.getPartition().get(partitionpanel.getSelectedIndex());
        }else{
            DummyLV lv = (DummyLV) selectObj;
            isSelPri = (lv.getAssign() == 0);
            partSize = (Long)lv.getPartition().get(partitionpanel.getSelectedIndex());
        }
        // A partition larger than 2,000,000 only triggers a warning; mapping goes ahead after it.
        if (partSize > 2 * Math.pow(10, 6)) {
            msg.showMessageDialog(parent.getProperty("hostLunMapFrameMsg_MapToMoreThan2TB"),parent.getProperty("notificationDialogTitle_Warning"), JOptionPane.WARNING_MESSAGE);
        }
        // With controller-role assignment, mapping a primary drive to a secondary id, or the
        // reverse, needs OK to go on.
        if (parent.getCurrentDevice().isAssignByCtlrRole()) {
            if (mapToPrimary != isSelPri) {
                if (msg.showConfirmDialog(parent.getProperty("hostLunMapFrameMsg_MapToDifferentCtlr"), parent.getProperty("notificationDialogTitle_Warning"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * check if this Channel, scsi, lun has mapped or not
     * @return the LUN if it is already mapped, otherwise -1
     */
    private int checkMapInput(int chlId, int scsiId, int lunId) {
        DefaultTableModel tableModel = (DefaultTableModel) hostlunpanel.HostLunTable.getModel();
        int rv = -1;
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            int rowChl = Integer.parseInt((String)tableModel.getValueAt(i, 1));
            int rowScsi = Integer.parseInt((String)tableModel.getValueAt(i, 2));
            int rowLun = Integer.parseInt((String)tableModel.getValueAt(i, 3));
            if (rowChl == chlId &&
                rowScsi == scsiId &&
                rowLun == lunId) {
                rv = rowLun;
                break;
            }
        }
        return rv;
    }

    void jButton4_actionPerformed(ActionEvent e) {
        setVisible(false);
    }

    /**
     * Opens the filter form for the chosen location. checkMapInput(true) must pass first, and the
     * host id list is then refilled for that location. A data-service LD with a selected BAS opens
     * form 4, with a selected BAT form 5, and everything else opens form 2.
     */
    void jButton6_actionPerformed(ActionEvent e) {
        boolean DataServiceAlloc = false;
        boolean BASFlag = false;
        boolean BATFlag = false;

        if (checkMapInput(true)) {
            int chlId = Integer.parseInt(jComboBox8.getSelectedItem().toString());
            int scsiId = Integer.parseInt(jComboBox9.getSelectedItem().toString());
            int lunNo = Integer.parseInt(jComboBox11.getSelectedItem().toString());
            setHostIdList(parent.getCurrentDevice().WNs,
                    chlId, scsiId, lunNo);

            Object obj = ldlabelpanel.listLd.getSelectedValue();
            if (obj instanceof DummyLD) {
                DummyLD ld = (DummyLD) obj;
                // The assignment stores isDataServiceAlloc in DataServiceAlloc and tests it in one
                // step; the BAS selection wins over the BAT selection.
                if(DataServiceAlloc = ld.isDataServiceAlloc() ){
                    if(snapshotTreePanel.getSelectedBASId()!=-1){
                        BASFlag = true;
                    }else if(snapshotTreePanel.getSelectedBATId()!=-1){
                        BATFlag = true;
                    }
                }
            }else if(obj instanceof DummyLV){
                DummyLV lv = (DummyLV)obj;
            }
            
            if ((DataServiceAlloc)&(BASFlag)) {
                show(4);
            } else
            if ((DataServiceAlloc)&(BATFlag)) {
                show(5);
            } else
            {
                show(2);
            }
        }
    }

    void jButton7_actionPerformed(ActionEvent e) {
        setVisible(false);
    }

    /**
     * Rebuilds the SCSI id list for the channel in hostchannelidlist whose physical number matches
     * the selection.
     */
    void jComboBox8_itemStateChanged(ItemEvent e) {
        Iterator iter = hostchannelidlist.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            DummyChannel channel = (DummyChannel) entry.getValue();
            // The item count check stops the String cast from running while removeAllItems empties
            // the combo.
            if (jComboBox8.getItemCount() > 0 && channel.getChannelPhysicalNum() == Integer.parseInt((String) jComboBox8.getSelectedItem())) {
                setScsiIdList(channel);
                break;
            }
        }
    }

    /**
     * Each SCSI id change rebuilds the LD/LV lists for the new side and refills the filter host
     * ids with the channel's WWPNs and the device's named WWNs.
     */
    void jComboBox9_itemStateChanged(ItemEvent e) {
        reInitLdLvListModel();
        jComboBox1.removeAllItems();
        // Uses selectedChannel, which setScsiIdList assigns before it touches this combo.
        for (int i = 0; i < selectedChannel.getHostWwpnCount(); i++) {
            jComboBox1.addItem(selectedChannel.getHostWwpn(i));
        }
        ArrayList wwnamelist = parent.getCurrentDevice().WNs;
        for (int i = 0; wwnamelist != null && i < wwnamelist.size(); i++) {
            DummyWWName dummywwname = (DummyWWName) wwnamelist.get(i);
            jComboBox1.addItem(dummywwname.hostid + " (" + dummywwname.wwname + ")");
        }
        jComboBox1.setRenderer(wwnRenderer);
    }

     /**
      * Only logs the name of a partition panel chosen with the left button; other buttons and
      * popup triggers do nothing.
      */
     public void jPanel1_mouseClicked(MouseEvent e, JPanel selected) {
         if(e.getButton() == MouseEvent.BUTTON1 || e.isPopupTrigger()){
            if(e.getButton() == MouseEvent.BUTTON1){
               System.out.println("par selected "+selected.getName());
            }
         }
     }


    /**
     * Shows the partitions of the device's first LD, or clears the panel when the device has no
     * LD.
     */
    void jRadioButton1_itemStateChanged(ItemEvent e) {
        ArrayList lds = new ArrayList(parent.getCurrentDevice().LDs.values());
        if (lds.size() > 0) {
            DummyLD ld = (DummyLD) lds.get(0);
            updatePartitionPanel(ld.getId());
        } else {
            partitionpanel.setPartition((DummyLD) null);
            partitionpanel.setModifiable(1);
        }
    }

    /**
     * Same as the LD handler, but for the device's first LV.
     */
    void jRadioButton2_itemStateChanged(ItemEvent e) {
        ArrayList lvs = new ArrayList(parent.getCurrentDevice().LVs.values());
        if (lvs.size() > 0) {
            DummyLV lv = (DummyLV) lvs.get(0);
            updatePartitionPanel(lv.getId());
        } else {
            partitionpanel.setPartition((DummyLV) null);
            partitionpanel.setModifiable(1);
        }
    }

    /**
     * Builds the three group boxes inside jPanel1 and wires the combos and buttons. The snapshot
     * tree is added only when snapshots are supported. It reads HCs.get(0), so the current device
     * must have at least one host channel. The filter button is hidden unless that first channel's
     * type is 2.
     */
    private void jbInit() throws Exception {
        this.partitionpanel = new PartitionPanel(this.parent, this);
        this.snapshotTreePanel = new SnapshotTreePanel(this.parent);
        this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        this.ldlabelpanel = new LdListViewPane(this.parent, this.parent.getCurrentDevice().lstmodLdLvAll);
        this.jPanel1.setLayout(verticalFlowLayout2);
        this.jButton5.addActionListener(new veltevan.hostlunmap.LunMapFrame_jButton5_actionAdapter(this));
        jComboBox8.addItemListener(new veltevan.hostlunmap.LunMapFrame_jComboBox8_itemAdapter(this));
        jComboBox9.addItemListener(new veltevan.hostlunmap.LunMapFrame_jComboBox9_itemAdapter(this));
        // The null checks skip the LUN rebuild while removeAllItems leaves the combos with no
        // selection.
        jComboBox8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (jComboBox8.getSelectedItem() != null)
                    LunMapFrame_jComboBox8_actionPerformed(e);
            }
        });
        jComboBox9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (jComboBox9.getSelectedItem() != null)
                    LunMapFrame_jComboBox9_actionPerformed(e);
            }
        });
        groupBox17.setFont(new java.awt.Font("SansSerif", Font.BOLD, 18));
        groupBox17.setForeground(SystemColor.textHighlight);
        groupBox15.setFont(new java.awt.Font("SansSerif", Font.BOLD, 18));
        groupBox15.setForeground(SystemColor.textHighlight);
        groupBox11.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));
        groupBox11.setForeground(SystemColor.textHighlight);
        groupBox13.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));
        groupBox13.setForeground(SystemColor.textHighlight);
        groupBox14.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));
        groupBox14.setForeground(SystemColor.textHighlight);
        groupBox10.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));
        groupBox10.setForeground(SystemColor.textHighlight);
        this.ldlabelpanel.setBackground(parent.mainBackground);
        this.ldlabelpanel.setMaximumSize(new Dimension(300, 200));
        this.ldlabelpanel.setMinimumSize(new Dimension(250, 200));
        this.ldlabelpanel.setOpaque(true);
        this.ldlabelpanel.setPreferredSize(new Dimension(250, 200));
        this.partitionpanel.setBackground(parent.mainBackground);
        snapshotTreePanel.setMaximumSize(new Dimension(320, 123));
        snapshotTreePanel.setMinimumSize(new Dimension(260, 180));
        snapshotTreePanel.setPreferredSize(new Dimension(260, 180));
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout1.setHgap(5);
        jPanel2.setLayout(flowLayout2);
        flowLayout2.setAlignment(FlowLayout.LEFT);
        jPanel4.setLayout(flowLayout3);
        flowLayout3.setAlignment(FlowLayout.LEFT);
        flowLayout3.setHgap(5);
        jPanel3.setLayout(flowLayout4);
        flowLayout4.setAlignment(FlowLayout.LEFT);

        jPanel4.setBackground(parent.mainBackground);
        this.getContentPane().setBackground(parent.mainBackground);
        jPanel1.setBackground(parent.mainBackground);
        jButton3.setBackground(parent.buttonColor);
        jButton4.setBackground(parent.buttonColor);
        jButton5.setBackground(parent.buttonColor);
        jButton7.setBackground(parent.buttonColor);
        jButton6.setBackground(parent.buttonColor);
        jPanel3.setBackground(parent.mainBackground);
        jPanel2.setBackground(parent.mainBackground);
        jButton2.setBackground(parent.buttonColor);
        jButton1.setBackground(parent.buttonColor);
        jTextField4.setMinimumSize(new Dimension(90, 23));
        jTextField4.setPreferredSize(new Dimension(90, 23));
        jTextField4.setSelectionStart(10);
        jComboBox10.setPreferredSize(new Dimension(123, 23));

        // jPanel1 stacks the filter, LUN map and WWN boxes vertically, and show hides all but one
        // of them.
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        groupBox16.setVisible(true);
        groupBox16.setOpaque(true);
        groupBox16.setLayout(gridBagLayout5);
        groupBox16.setLabel(parent.getProperty("hostLunMapFrameGroupBox_MapWWN"));
        jTextField4.setText("Group Name");
        jLabel22.setText(parent.getProperty("hostLunMapFrameMapWWN_HostID"));
        jLabel21.setText(parent.getProperty("hostLunMapFrameMapWWN_WWName") + ":");
        this.groupBox15.setLabel(parent.getProperty("hostLunMapFrameGroupBox_MapLun"));
        this.groupBox15.setOpaque(true);
        this.groupBox15.setToolTipText("");
        this.groupBox15.setLayout(verticalFlowLayout1);
        groupBox13.setOpaque(true);
        groupBox13.setLayout(gridBagLayout4);
        groupBox13.setLabel(parent.getProperty("hostLunMapFrameMapLun_ScsiId"));
        groupBox10.setOpaque(true);
        groupBox10.setLayout(gBagLayout);
        groupBox10.setLabel(parent.getProperty("hostLunMapFrameMapLun_LdLvList"));
        groupBox11.setLabel(parent.getProperty("hostLunMapFrameMapLun_ChannelId"));
        groupBox11.setLayout(gridBagLayout2);
        groupBox11.setOpaque(true);
        jLabel8.setText("(" + parent.getProperty("hostLunMapFrameMapFilter_InputHex") + ")");
        jLabel4.setText(parent.getProperty("hostLunMapFrameMapFilter_GroupName") + ":");
        jLabel12.setText(parent.getProperty("hostLunMapFrameMapFilter_AccessMode") + ":");
        jLabel20.setText("(" + parent.getProperty("hostLunMapFrameMapFilter_InputHex") + ")");
        groupBox17.setLayout(gridBagLayout6);
        groupBox17.setToolTipText("");
        groupBox17.setOpaque(true);
        groupBox17.setLabel(parent.getProperty("hostLunMapFrameGroupBox_MapFilter"));
        jTextField3.setText(parent.getProperty("hostLunMapFrameMapFilter_DefaultIdMask"));
        jLabel9.setText(parent.getProperty("hostLunMapFrameMapFilter_Type") + ":");
        jLabel7.setText(parent.getProperty("hostLunMapFrameMapFilter_IdMask") + ":");
        jLabel6.setText(parent.getProperty("hostLunMapFrameMapFilter_HostId") + ":");
        jTextField1.setText(parent.getProperty("hostLunMapFrameMapFilter_DefaultGroupName"));
        jComboBox1.setEditable(true);
        jComboBox10.setEditable(true);
        jButton1.setText(parent.getProperty("hostLunMapFrameCancelButton"));
        jButton1.addActionListener(new veltevan.hostlunmap.LunMapFrame_jButton1_actionAdapter(this));
        jButton2.setText(parent.getProperty("ButtonOk"));
        jButton2.addActionListener(new veltevan.hostlunmap.LunMapFrame_jButton2_actionAdapter(this));
        jButton3.setText(parent.getProperty("ButtonOk"));
        jButton3.addActionListener(new veltevan.hostlunmap.LunMapFrame_jButton3_actionAdapter(this));
        jButton4.setText(parent.getProperty("hostLunMapFrameCancelButton"));
        jButton4.addActionListener(new veltevan.hostlunmap.LunMapFrame_jButton4_actionAdapter(this));
        jButton5.setText(parent.getProperty("hostLunMapFrameMapLunButton"));
        jButton6.setText(parent.getProperty("hostLunMapFrameMapLunFilterButton"));
        jButton6.addActionListener(new veltevan.hostlunmap.LunMapFrame_jButton6_actionAdapter(this));
        jButton7.setText(parent.getProperty("hostLunMapFrameCancelButton"));
        jButton7.addActionListener(new veltevan.hostlunmap.LunMapFrame_jButton7_actionAdapter(this));

        groupBox14.setLabel(parent.getProperty("hostLunMapFrameMapLun_Lun"));
        groupBox14.setLayout(gridBagLayout7);
        groupBox14.setOpaque(true);
        groupBox16.add(jTextField4, new GridBagConstraints(1, 1, 3, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 34, 0));
        groupBox16.add(jLabel22, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        groupBox16.add(jLabel21, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        groupBox16.add(jComboBox10, new GridBagConstraints(1, 0, 3, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        groupBox16.add(jButton2, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        groupBox16.add(jButton1, new GridBagConstraints(2, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.jPanel1.add(groupBox17, null);
        groupBox17.add(jLabel4, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 21), 0, 0));
        groupBox17.add(jTextField1, new GridBagConstraints(1, 0, 3, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 59, 0));
        groupBox17.add(jComboBox1, new GridBagConstraints(1, 1, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 81, 0));
        groupBox17.add(jLabel8, new GridBagConstraints(3, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        groupBox17.add(jLabel6, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        groupBox17.add(jLabel7, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        groupBox17.add(jTextField3, new GridBagConstraints(1, 2, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 39, 0));
        groupBox17.add(jLabel9, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        groupBox17.add(jComboBox2, new GridBagConstraints(1, 3, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        groupBox17.add(jLabel12, new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        groupBox17.add(jComboBox6, new GridBagConstraints(1, 4, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        groupBox17.add(jLabel20, new GridBagConstraints(3, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        groupBox17.add(jButton3, new GridBagConstraints(1, 5, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        groupBox17.add(jButton4, new GridBagConstraints(2, 5, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.jPanel1.add(groupBox15, null);
        groupBox15.add(jPanel2, null);
        jPanel3.add(jButton5, null);
        jPanel3.add(jButton7, null);
        // The filter button exists only under this customization; elsewhere setVisible and
        // setEnabled still change it, but it stays out of the layout.
        if (parent.isCustomizedActive("supportLunFilter")) {
            jPanel3.add(jButton6, null);
        }
        this.jPanel1.add(groupBox16, null);
        jPanel2.add(groupBox11, null);
        groupBox11.add(jComboBox8, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel2.add(groupBox13, null);
        groupBox13.add(jComboBox9, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        
        jPanel2.add(groupBox14, null);
        groupBox14.add(jComboBox11, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        groupBox15.add(jPanel4, null);
        jPanel4.add(groupBox10, null);
        jComboBox2.addItem(parent.getProperty("hostLunMapFrameFilterType_Include"));
        jComboBox2.addItem(parent.getProperty("hostLunMapFrameFilterType_Exclude"));
        jComboBox6.addItem(parent.getProperty("hostLunMapFrameAccessMode_ReadWrite"));
        jComboBox6.addItem(parent.getProperty("hostLunMapFrameAccessMode_ReadOnly"));
        groupBox10.add(ldlabelpanel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 0, 10, 0), 0, 0));
        groupBox10.add(partitionpanel, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 30, 10, 0), 0, 0));
        if(parent.getSets("supportSnapshot").equals("true"))
            groupBox10.add(snapshotTreePanel, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 30, 10, 0), 0, 0));
        groupBox15.add(jPanel3, null);
        // The custom renderer and the click listener both act on ldlabelpanel's list; the listener
        // fills the partition panel on each left click.
        ldlabelpanel.addCellRenderer(cellRenderer);
        drivesListener = new MouseListenerOnDrives(this);
        ldlabelpanel.addMouseListenerOnDrives(drivesListener);
        ArrayList chls = new ArrayList(parent.getCurrentDevice().HCs.values());
        DummyChannel chl = (DummyChannel) chls.get(0);
        if (chl.getChannelType() != 2) {
            this.jButton6.setVisible(false);
        }
        //add listeners for Esc
        KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * reset list model
     */
    void reInitLdLvListModel() {
        primaryLdLvListModel.removeAllElements();
        secondaryLdLvListModel.removeAllElements();
        partitionpanel.setVisible(false);
        snapshotTreePanel.setVisible(false);
        for (int i = 0; i < parent.getCurrentDevice().lstmodLdLvAll.size(); i++) {
            Object obj = parent.getCurrentDevice().lstmodLdLvAll.elementAt(i);
            if (obj instanceof DummyLD) {
                DummyLD ld = (DummyLD) obj;
                // An LD is listed when it is not bad or its RAID level is 0, and only when its
                // logicalVolumeId is 0.
                if (!ld.isBad() || ld.getRaidLv()==0) {
                    if(ld.logicalVolumeId==0){
                        // Without controller-role assignment everything goes to the primary model,
                        // whatever getAssign returns.
                        if(ld.getAssign()!=0 && parent.getCurrentDevice().isAssignByCtlrRole()){
                            secondaryLdLvListModel.addElement(ld);
                        } else {
                            primaryLdLvListModel.addElement(ld);
                        }
                    }
                }
            } else {
                DummyLV lv = (DummyLV) obj;
                if (lv.getAssign()!=0 && parent.getCurrentDevice().isAssignByCtlrRole()) {
                    secondaryLdLvListModel.addElement(lv);
                } else {
                    primaryLdLvListModel.addElement(lv);
                }
            }
        }

        int[] pids = selectedChannel.getPID();
        int[] sids = selectedChannel.getSID();
        for (int i = 0; i < pids.length + sids.length; i++) {
            // The selection check skips matching while the SCSI id combo is empty or has nothing
            // selected.
            if(jComboBox9.getItemCount() > 0 && jComboBox9.getSelectedIndex() >= 0 ){
                if (i < pids.length) {
                    if (Integer.parseInt(jComboBox9.getSelectedItem().toString()) == pids[i]) {
                        groupBox10.setLabel(parent.getProperty("hostLunMapFrameMapLun_LdLvListForPrimary"));
                        ldlabelpanel.listLd.setModel(primaryLdLvListModel);
                        mapToPrimary = true;
                    }
                } else {
                    if (Integer.parseInt(jComboBox9.getSelectedItem().toString()) == sids[i - pids.length]) {
                        groupBox10.setLabel(parent.getProperty("hostLunMapFrameMapLun_LdLvListForSecondary"));
                        ldlabelpanel.listLd.setModel(secondaryLdLvListModel);
                        mapToPrimary = false;
                    }
                }
            }
        }
        //without assignment by controller role, always show the primary list
        if (!parent.getCurrentDevice().isAssignByCtlrRole()) {
            ldlabelpanel.listLd.setModel(primaryLdLvListModel);
        }
    }

    /**
     * Fills the channel combo with channels that have ids on the requested side: with isPrimary
     * true, a channel without primary ids is skipped. Only the first kept channel is selected, and
     * it drives the SCSI id list and the LUN list. With isFilter the LUN list covers every LUN
     * from lowlun to maxlun; otherwise mapped LUNs are left out.
     */
    public void setHostChannelList(HashMap hostchannelidlist, boolean isPrimary, boolean isFilter) {
        this.hostchannelidlist = hostchannelidlist;
        jComboBox8.removeAllItems();
        setIdForPrimary = isPrimary;
        boolean first = true;
        Iterator iter = hostchannelidlist.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry e = (Map.Entry) iter.next();
            DummyChannel chl = (DummyChannel) e.getValue();
            if ( chl.pscsiid.isEmpty() && chl.sscsiid.isEmpty() || 
                isPrimary && chl.pscsiid.isEmpty() ||
                !isPrimary && chl.sscsiid.isEmpty()) {
                continue;
            }
            jComboBox8.addItem(Integer.toString(chl.getChannelPhysicalNum()));
            DummySCSIID[] pids = new DummySCSIID[chl.pscsiid.size()];
            DummySCSIID[] sids = new DummySCSIID[chl.sscsiid.size()];
            chl.pscsiid.values().toArray(pids);
            chl.sscsiid.values().toArray(sids);
            // scsiId is the first primary id, or the first secondary id when the channel has no
            // primary ids. Its lowlun and maxlun give the offered LUN range.
            if(first){
                jComboBox8.setSelectedItem(Integer.toString(chl.getChannelPhysicalNum()));
                setScsiIdList(chl);
                DummySCSIID scsiId;
                if(chl.pscsiid.size()>0){
                scsiId = pids[0];
                }else{
                    scsiId = sids[0];
                }
                first = false;
                jComboBox11.removeAllItems();
                if(!isFilter){
                    for (int i = scsiId.lowlun; i <= scsiId.maxlun; i++) {
                        // The channel and id used here are the first items of their combos, which
                        // for the first kept channel are its own number and first id.
                        if (checkMapInput(Integer.parseInt(jComboBox8.getItemAt(0).toString()), Integer.parseInt(jComboBox9.getItemAt(0).toString()), i) != i) {
                            jComboBox11.addItem(new Integer(i));
                        }
                    }
                }else{
                    for (int i = scsiId.lowlun; i <= scsiId.maxlun; i++) {
                        jComboBox11.addItem(new Integer(i));
                    }
                }
            }
        }
    }

    /**
     * Stores the location, then refills the filter form's host id combo: WWPNs of the channel with
     * the given physical number first, then each named WWN as "hostid (wwname)".
     * addFilter_actionPerformed later strips the parenthesized name.
     */
    public void setHostIdList(ArrayList wwnamelist, int channelid, int pscsiid, int lunno) {
        this.channelid = channelid;
        this.pscsiid = pscsiid;
        this.lunno = lunno;
        jComboBox1.removeAllItems();
        DummyChannel chl = null;
        Iterator iter = parent.getCurrentDevice().HCs.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry e = (Map.Entry) iter.next();
            chl = (DummyChannel) e.getValue();
            if (chl.getChannelPhysicalNum() == channelid) {
                break;
            }
        }
        if (chl != null) {
            for (int i = 0; i < chl.getHostWwpnCount(); i++) {
                jComboBox1.addItem(chl.getHostWwpn(i));
            }
        }
        for (int i = 0; i < wwnamelist.size(); i++) {
            DummyWWName dummywwname = (DummyWWName) wwnamelist.get(i);
            jComboBox1.addItem(dummywwname.hostid + " (" + dummywwname.wwname + ")");
        }
        // The renderer uses the "(" in an entry to tell a named WWN from a raw channel WWPN.
        jComboBox1.setRenderer(wwnRenderer);
    }

    /**
     * Raw WWPNs get the channel icon and named entries get none. Selection colors are never set,
     * and a non-String value leaves the label with whatever text and icon it last had.
     */
    static class WwnRenderer extends JLabel implements ListCellRenderer{
        private final LunMapFrame frame;
        WwnRenderer(LunMapFrame frame) {
            this.frame = frame;
        }
        public Component getListCellRendererComponent(JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus)
        {
            if(value!=null && value instanceof String){
                String wwn = (String)value;
                if(wwn.indexOf("(")==-1){
                    setIcon(frame.parent.getImageIcon("channelListIcon"));
                    setText(wwn);
                }else{
                    setIcon(null);
                    setText(wwn);
                }
            }
            return this;
        }
    }

    /**
     * selectedChannel is assigned first, before jComboBox9 changes, so anything that reacts to the
     * new SCSI ids, such as jComboBox9_itemStateChanged and reInitLdLvListModel, sees this
     * channel.
     */
    void setScsiIdList(DummyChannel channel) {
        selectedChannel = channel;
        jComboBox9.removeAllItems();
        DummySCSIID[] pids = new DummySCSIID[channel.pscsiid.size()];
        DummySCSIID[] sids = new DummySCSIID[channel.sscsiid.size()];
        channel.pscsiid.values().toArray(pids);
        channel.sscsiid.values().toArray(sids);
        // Only one side's ids are listed, so a dialog opened for primary ids never offers
        // secondary ones.
        if (setIdForPrimary) {
            for (int j = 0; j < channel.pscsiid.size(); j++) {
                DummySCSIID scsiIdItem = pids[j];
                jComboBox9.addItem(Integer.toString(scsiIdItem.scsiid));
            }
        } else {
            for (int j = 0; j < channel.sscsiid.size(); j++) {
                DummySCSIID scsiIdItem = sids[j];
                jComboBox9.addItem(Integer.toString(scsiIdItem.scsiid));
            }

        }
    }

    /**
     * Reapplies every localized string. The type and access combos are rebuilt, so their selection
     * returns to the first item, and the mask and group name fields go back to their defaults.
     */
    public void setText() {
        groupBox16.setLabel(parent.getProperty("hostLunMapFrameGroupBox_MapWWN"));
        jLabel22.setText(parent.getProperty("hostLunMapFrameMapWWN_HostID"));
        jLabel21.setText(parent.getProperty("hostLunMapFrameMapWWN_WWName") + ":");
        this.groupBox15.setLabel(parent.getProperty("hostLunMapFrameGroupBox_MapLun"));
        groupBox13.setLabel(parent.getProperty("hostLunMapFrameMapLun_ScsiId"));
        groupBox10.setLabel(parent.getProperty("hostLunMapFrameMapLun_LdLvList"));
        groupBox11.setLabel(parent.getProperty("hostLunMapFrameMapLun_ChannelId"));
        jLabel8.setText("(" + parent.getProperty("hostLunMapFrameMapFilter_InputHex") + ")");
        jLabel4.setText(parent.getProperty("hostLunMapFrameMapFilter_GroupName") + ":");
        jLabel12.setText(parent.getProperty("hostLunMapFrameMapFilter_AccessMode") + ":");
        jLabel20.setText("(" + parent.getProperty("hostLunMapFrameMapFilter_InputHex") + ")");
        groupBox17.setLabel(parent.getProperty("hostLunMapFrameGroupBox_MapFilter"));
        jTextField3.setText(parent.getProperty("hostLunMapFrameMapFilter_DefaultIdMask"));
        jLabel9.setText(parent.getProperty("hostLunMapFrameMapFilter_Type") + ":");
        jLabel7.setText(parent.getProperty("hostLunMapFrameMapFilter_IdMask") + ":");
        jLabel6.setText(parent.getProperty("hostLunMapFrameMapFilter_HostId") + ":");
        jTextField1.setText(parent.getProperty("hostLunMapFrameMapFilter_DefaultGroupName"));
        jButton1.setText(parent.getProperty("hostLunMapFrameCancelButton"));
        jButton2.setText(parent.getProperty("ButtonOk"));
        jButton3.setText(parent.getProperty("ButtonOk"));
        jButton4.setText(parent.getProperty("hostLunMapFrameCancelButton"));
        jButton5.setText(parent.getProperty("hostLunMapFrameMapLunButton"));
        jButton6.setText(parent.getProperty("hostLunMapFrameMapLunFilterButton"));
        jButton7.setText(parent.getProperty("hostLunMapFrameCancelButton"));
        groupBox14.setLabel(parent.getProperty("hostLunMapFrameMapLun_Lun"));
        jComboBox2.removeAllItems();
        jComboBox2.addItem(parent.getProperty("hostLunMapFrameFilterType_Include"));
        jComboBox2.addItem(parent.getProperty("hostLunMapFrameFilterType_Exclude"));
        jComboBox6.removeAllItems();
        jComboBox6.addItem(parent.getProperty("hostLunMapFrameAccessMode_ReadWrite"));
        jComboBox6.addItem(parent.getProperty("hostLunMapFrameAccessMode_ReadOnly"));
    }

    /**
     * Lists the WWPNs of every host channel for the WWN form; channels without WWPNs add nothing.
     */
    public void setWwNameList() {
        jComboBox10.removeAllItems();
        
        ArrayList chls = new ArrayList(parent.getCurrentDevice().HCs.values());
        for (int i = 0; i < chls.size(); i++) {
            DummyChannel chl = (DummyChannel) chls.get(i);
            if (chl.getHostWwpnCount() > 0) {
                for (int j = 0; j < chl.getHostWwpnCount(); j++) {
                    jComboBox10.addItem(chl.getHostWwpn(j));
                }
            }
        }
        jComboBox10.setRenderer(wwnRenderer);
    }

    /**
     * Hides all three group boxes, re-enables the locked combos, then shows one form and packs the
     * dialog. Type 3 needs a selected row in the LUN table; otherwise getValueAt(-1, ...) throws.
     */
    public void show(int type) {
        groupBox15.setVisible(false);
        groupBox16.setVisible(false);
        groupBox17.setVisible(false);
        // Every show call first undoes the locks that forms 3, 4 and 5 set, so the next form
        // starts unlocked.
        jComboBox8.setEnabled(true);
        jComboBox9.setEnabled(true);
        jComboBox11.setEnabled(true);
        jComboBox1.setEnabled(true);
        jComboBox6.setEnabled(true);
        jButton5.setEnabled(true);
        showType = type;
        switch (type) {
            case 0:
                reInitLdLvListModel();
                groupBox15.setVisible(true);
                break;
            case 1:
                jTextField4.setText(parent.getProperty("hostLunMapFrameMapFilter_DefaultGroupName"));
                groupBox16.setVisible(true);
                break;
            // Forms 4, 5 and 2 share groupBox17 and differ only in which controls are reset and
            // locked below.
            case 4: // for bas BAS_LUN_Mapping
            case 5: // for bat 
            case 2: // for filter
                jTextField1.setText(parent.getProperty("hostLunMapFrameMapFilter_DefaultGroupName"));
                jTextField3.setText("FFFFFFFFFFFFFFFF");
                if (jComboBox1.getItemCount() > 0) {
                    jComboBox1.setSelectedIndex(0);
                }
                if (jComboBox2.getItemCount() > 0) {
                    jComboBox2.setSelectedIndex(0);
                }
                groupBox17.setVisible(true);
                if(type==2){
                    if (jComboBox6.getItemCount() > 0) {
                        jComboBox6.setSelectedIndex(0);
                    }
                }else{
                    // BAS forms fix the access mode at index 0 and BAT forms at index 1, and both
                    // disable the host id combo so that it cannot be changed.
                    if(type==4){            // BAS LUN Mapping
                        jComboBox1.setEnabled(false);
                        if (jComboBox6.getItemCount() > 0) {
                            jComboBox6.setSelectedIndex(0);
                            jComboBox6.setEnabled(false);
                        }
                    }
                    if(type==5){            // BAT Snapshot
                        jComboBox1.setEnabled(false);
                        if (jComboBox6.getItemCount() > 0) {
                            jComboBox6.setSelectedIndex(1);
                            jComboBox6.setEnabled(false);
                        }
                    }
                }
                break;
            case 3:     // for Mapping LUN of the selected row
                int chl = -1;
                int scsi = -1;
                int lun = -1;
                int selRow = hostlunpanel.HostLunTable.getSelectedRow();
                DefaultTableModel tableModel = (DefaultTableModel) hostlunpanel.HostLunTable.getModel();
                chl = Integer.parseInt((String)tableModel.getValueAt(selRow, 1));
                scsi = Integer.parseInt((String)tableModel.getValueAt(selRow, 2));
                lun = Integer.parseInt((String)tableModel.getValueAt(selRow, 3));
                // Preselects the table row's channel, SCSI id and LUN where the combos contain
                // them; a value that is missing leaves that combo's selection as it was.
                for (int i = 0; i < jComboBox8.getItemCount(); i++) {
                    if (chl == Integer.parseInt( (String) jComboBox8.getItemAt(i))) {
                        jComboBox8.setSelectedIndex(i);
                        break;
                    }
                }
                for (int i = 0; i < jComboBox9.getItemCount(); i++) {
                    if (scsi == Integer.parseInt( (String) jComboBox9.getItemAt(i))) {
                        jComboBox9.setSelectedIndex(i);
                        break;
                    }
                }
                for (int i = 0; i < jComboBox11.getItemCount(); i++) {
                    if (lun == ((Integer) jComboBox11.getItemAt(i)).intValue()) {
                        jComboBox11.setSelectedIndex(i);
                        break;
                    }
                }
                // The location is locked, and so is the plain map button; the click listener keeps
                // that button off while showType is 3, so only the filter path remains.
                jComboBox8.setEnabled(false);
                jComboBox9.setEnabled(false);
                jComboBox11.setEnabled(false);
                jButton5.setEnabled(false);
                reInitLdLvListModel();
                groupBox15.setVisible(true);
                break;
            default:
                break;
        }
        this.pack();
    }

    /**
     * Looks for an LD with this id first and returns as soon as one is found, so an LV is shown
     * only when no LD has the id. Among LVs no return occurs, and the last match wins.
     */
    void updatePartitionPanel(int id) {
        ArrayList lds = new ArrayList(parent.getCurrentDevice().LDs.values());
        for (int i = 0; i < lds.size(); i++) {
            DummyLD ld = (DummyLD) lds.get(i);
            if (ld.getId() == id) {
                partitionpanel.setPartition(ld);
                partitionpanel.setModifiable(1);
                return;
            }
        }
        ArrayList lvs = new ArrayList(parent.getCurrentDevice().LVs.values());
        for (int i = 0; i < lvs.size(); i++) {
            DummyLV lv = (DummyLV) lvs.get(i);
            if (lv.getId() == id) {
                partitionpanel.setPartition(lv);
                partitionpanel.setModifiable(1);
            }
        }
    }

    /**
     * Left clicks on the LD/LV list update the buttons and the partition panel for the selected
     * entry, then pack the dialog, even when nothing is selected.
     */
    static class MouseListenerOnDrives extends MouseInputAdapter{
        private final LunMapFrame frame;
        MouseListenerOnDrives(LunMapFrame frame) {
            this.frame = frame;
        }

        public void mouseClicked(MouseEvent e) {
            JList list = (JList) e.getSource();
            if (e.getButton() == MouseEvent.BUTTON1) {
                if (list.getSelectedIndex() >= 0) {
                    frame.jButton6.setEnabled(true);
                    // The plain map button comes back on unless the dialog is in form 3.
                    frame.jButton5.setEnabled(frame.showType != 3);
                    if (list.getSelectedValue() instanceof DummyLD) {
                        DummyLD ld = (DummyLD) list.getSelectedValue();
                        int[] dsAllocIdx = null;
                        // A data-service-allocated LD under snapshot support cannot be mapped
                        // plainly. Each SAS is asked for that LD's partition indexes, the last
                        // SAS's answer is kept, and the filter button is made visible even when
                        // jbInit hid it.
                        if(frame.parent.getSets("supportSnapshot").equals("true") && ld.isDataServiceAlloc()){
                            frame.jButton5.setEnabled(false);
                            Iterator sasIter = frame.parent.getCurrentDevice().SASs.values().iterator();
                            while (sasIter.hasNext()) {
                                DummySAS sas = (DummySAS) sasIter.next();
                                dsAllocIdx = sas.getPartitionByLdLvId(ld.getId());
                                frame.jButton6.setVisible(true);
                            }
                        }
                        // The index array is handed over before the LD, and stays null when no SAS
                        // query ran.
                        frame.partitionpanel.setPartition(dsAllocIdx);
                        frame.partitionpanel.setPartition(ld);
                        frame.partitionpanel.setModifiable(1);
                        // A zero-size LD leaves the filter button disabled.
                        if(ld.getSize()==0){
                            frame.jButton6.setEnabled(false);
                        }
                    } else {
                        DummyLV lv = (DummyLV) list.getSelectedValue();
                        frame.partitionpanel.setPartition(lv);
                        frame.partitionpanel.setModifiable(1);
                    }
                    frame.partitionpanel.revalidate();
                    frame.partitionpanel.setVisible(true);
                    frame.partitionpanel.setModifiable(1);
                    frame.ldlabelpanel.repaint();
                }
                frame.pack();
            }
        }
    }

    /**
     * Draws each list entry as its id, then "(P)" or "(S)" only under controller-role assignment,
     * then the RAID level for LDs, then the size in the MB unit label.
     */
    static class MyCellRenderer extends JLabel implements ListCellRenderer {
        private final LunMapFrame frame;
        MyCellRenderer(LunMapFrame frame) {
            this.frame = frame;
        }

        public Component getListCellRendererComponent(JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {
            if (value != null) {
                if(value instanceof DummyLD){
                    DummyLD ld = (DummyLD)value;
                    String assign = "";
                    if(frame.parent.getCurrentDevice().isAssignByCtlrRole()){
                        assign = (ld.getAssign() == 0)? "(P), " : "(S), ";
                    }
                    setText(frame.parent.getProperty("IdLabel") + ": " + ld.getIdString() + ", " + assign+ ld.getRaidLvString() + ", " + frame.parent.getProperty("SizeLabel") + ": " + ld.getSize() + frame.parent.getProperty("SizeUnitLabel_MB"));
                }else{
                    DummyLV lv = (DummyLV)value;
                    String assign = "";
                    if(frame.parent.getCurrentDevice().isAssignByCtlrRole()){
                        assign = (lv.getAssign() == 0)? "(P), " : "(S), ";
                    }
                    setText(frame.parent.getProperty("IdLabel") + ": " + lv.getIdString() + ", " + assign + frame.parent.getProperty("SizeLabel") + ": " + lv.getSize() + frame.parent.getProperty("SizeUnitLabel_MB"));
                }
            }
            // Selected rows get the selected icon, blue bold italic text and the list's selection
            // background; other rows get plain text in the list's own colors.
            if (isSelected) {
                if(value instanceof DummyLD){
                    setIcon(frame.parent.getImageIcon("logicalDriveListSelectedIcon"));
                }else if(value instanceof DummyLV){
                    setIcon(frame.parent.getImageIcon("logicalVolumeListSelectedIcon"));
                }
                setBackground(frame.ldlabelpanel.listLd.getSelectionBackground());
                setForeground(Color.blue);
                Font sysFont = getFont();
                Font derived = sysFont.deriveFont(Font.BOLD | Font.ITALIC);
                setFont(derived);
            } else {
                if(value instanceof DummyLD){
                    setIcon(frame.parent.getImageIcon("logicalDriveListIcon"));
                }else if(value instanceof DummyLV){
                    setIcon(frame.parent.getImageIcon("logicalVolumeListIcon"));
                }
                setBackground(frame.ldlabelpanel.listLd.getBackground());
                setForeground(frame.ldlabelpanel.listLd.getForeground());
                Font sysFont = getFont();
                Font derived = sysFont.deriveFont(Font.PLAIN);
                setFont(derived);
            }
            return this;
        }
    }
}
