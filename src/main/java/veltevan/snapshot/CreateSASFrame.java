/*
 * Lets a user build a SAS from a target LD/LV partition and a source LD/LV partition, add a named
 * WWN, or add a host filter to a LUN. Each task has its own group box, and show(type) makes one of
 * them visible. The constructors build every control in jbInit and label them in setText; callers
 * then supply device data through setHostChannelList, setHostIdList and setWwNameList before
 * calling show. setHostChannelList must run first, because it stores hostchannelidlist and,
 * through setScsiIdList, selectedChannel, which reInitLdLvListModel and the SCSI id combo handlers
 * dereference. The button and key handlers read the current selections, validate them, pass the
 * result to device objects reached through parent, and hide the dialog on success.
 */
package veltevan.snapshot;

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
import java.util.Vector;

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

import veltevan.DummyBAS;
import veltevan.DummyChannel;
import veltevan.DummyFilter;
import veltevan.DummyLD;
import veltevan.DummyLV;
import veltevan.DummySAS;
import veltevan.DummySCSIID;
import veltevan.DummyWWName;
import veltevan.InternalDialog;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.message.JOptionPanel;
import veltevan.partition.PartitionPanel;
import veltevan.view.LdListViewPane;

/**
 * Every close path calls setVisible(false) and the close operation is HIDE_ON_CLOSE, so one
 * instance is reused and the field state below carries over from one show call to the next;
 * setText is the SetTextCall hook that relabels the controls from parent's properties.
 */
public class CreateSASFrame extends InternalDialog implements SetTextCall {
	BorderLayout borderLayout1 = new BorderLayout();
	LdListViewPane ldlabelpanel;
	LdListViewPane sourceldlabelpanel;
	PartitionPanel partitionpanel;
	PartitionPanel sourcePartitionpanel;
	DataServicePane dsPane;
	/**
	 * Records the type last passed to show.
	 */
	int showType = 0;
	/**
	 * Filled in by setHostIdList and -1 before that; addFilter_actionPerformed uses channelid to
	 * find the host channel by physical number, and show(3) uses pscsiid and lunno to preselect
	 * the two combos.
	 */
	int channelid = -1;
	int pscsiid = -1;
	int lunno = -1;
	long SASUid = 0; //the SAS create_SAS extends, 0 to create one

	/**
	 * Copied from setHostChannelList's isPrimary; setScsiIdList fills jComboBox9 from the
	 * channel's primary ids when true and from its secondary ids when false.
	 */
	boolean setIdForPrimary;
	/**
	 * Assigned only in setScsiIdList; reInitLdLvListModel and jComboBox9_itemStateChanged
	 * dereference it, so show(0) and show(3) throw NullPointerException until a qualifying channel
	 * has been passed to setHostChannelList.
	 */
	DummyChannel selectedChannel;

	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	/**
	 * jComboBox1 is the editable host id list of the filter group; its entries are raw WWPN
	 * strings or "hostid (wwname)" strings, and addFilter_actionPerformed reads either kind, or
	 * typed text, through getSelectedItem().toString().
	 */
	JComboBox jComboBox1 = new JComboBox();
	JComboBox jComboBox2 = new JComboBox();
	JComboBox jComboBox6 = new JComboBox();
	/**
	 * jComboBox9 holds SCSI ids as decimal strings and jComboBox11 holds LUN numbers as Integer
	 * objects; both addFilter_actionPerformed and show(3) depend on these types when they parse or
	 * cast the items.
	 */
	JComboBox jComboBox9 = new JComboBox();
	JComboBox jComboBox10 = new JComboBox();
	JComboBox jComboBox11 = new JComboBox();

	/**
	 * jButton1 and jButton2 cancel and confirm the WWN group, jButton3 and jButton4 confirm and
	 * cancel the filter group, jButton5 creates the SAS, jButton7 cancels it, and jButton6
	 * switches to the filter group; the adapter classes at the end of the file make these
	 * connections.
	 */
	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();
	JButton jButton3 = new JButton();
	JButton jButton4 = new JButton();
	JButton jButton5 = new JButton();
	JButton jButton6 = new JButton();
	JButton jButton7 = new JButton();

	JLabel jLabel12 = new JLabel();
	JLabel jLabel4 = new JLabel();
	JLabel jLabel6 = new JLabel();
	JLabel jLabel7 = new JLabel();
	JLabel jLabel8 = new JLabel();
	JLabel jLabel9 = new JLabel();
	JLabel jLabel20 = new JLabel();
	JLabel jLabel21 = new JLabel();
	JLabel jLabel22 = new JLabel();

	/**
	 * jTextField1 is the filter group name, jTextField3 the hex id mask, and jTextField4 the WWN
	 * name.
	 */
	JTextField jTextField1 = new JTextField();
	JTextField jTextField3 = new JTextField();
	JTextField jTextField4 = new JTextField();

	/**
	 * groupBox15 is the create group, groupBox16 the WWN group and groupBox17 the filter group;
	 * groupBox10 and gBoxSource sit inside groupBox15 and hold the target and source LD/LV lists.
	 */
	GroupBox groupBox15 = new GroupBox();
	GroupBox groupBox16 = new GroupBox();
	GroupBox groupBox17 = new GroupBox();
	GroupBox groupBox10 = new GroupBox();
	GroupBox gBoxSource = new GroupBox();

	GridBagLayout gridBagLayout6 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	GridBagLayout gridBagLayout5 = new GridBagLayout();
	GridBagLayout gridBagLayout7 = new GridBagLayout();
	FlowLayout flowLayout1 = new FlowLayout();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
	FlowLayout flowLayout3 = new FlowLayout();
	FlowLayout flowLayout4 = new FlowLayout();

	/**
	 * Gives access to localized strings, colours, icons and getCurrentDevice(), which every
	 * handler reads.
	 */
	MainFrame parent;
	JOptionPanel msg;
	MouseListenerOnDrives drivesListener;
	MouseListenerOnSourceDrives sourceDrivesListener;
	/**
	 * Each list gets its own renderer instance, but both instances take their selection colours
	 * from the target list ldlabelpanel.listLd.
	 */
	MyCellRenderer cellRenderer = new MyCellRenderer(this);
	MyCellRenderer sourceCellRenderer = new MyCellRenderer(this);
	/**
	 * Rebuilt by reInitLdLvListModel. The primary model takes LDs and LVs whose assign is 0, or
	 * every entry when the device does not assign by controller role; the secondary model takes
	 * the rest.
	 */
	DefaultListModel primaryLdLvListModel = new DefaultListModel();
	DefaultListModel secondaryLdLvListModel = new DefaultListModel();
	WwnRenderer wwnRenderer = new WwnRenderer(this);
	/**
	 * Set by setHostChannelList, with each value read as a DummyChannel. It is assigned before
	 * setScsiIdList runs, because adding the first item to the empty jComboBox9 selects it and
	 * fires the action listener, which iterates this map.
	 */
	HashMap hostchannelidlist;

	SnapshotPane snapshotPane;
	ButtonGroup buttonGroup1 = new ButtonGroup();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();

	/**
	 * Compared with the selected LD/LV's assign side in checkMapInput(boolean); hasMapToSlot is
	 * asked about the opposite side.
	 */
	boolean mapToPrimary = true;
	BorderLayout bLayoutSource = new BorderLayout();

	/**
	 * Opened from the snapshot pane, which leaves dsPane null, so addFilter_actionPerformed
	 * selects no SAS table row.
	 */
	public CreateSASFrame(SnapshotPane snapshotPane, MainFrame parent) {
		super(parent, "", true, false);
		this.parent = parent;
		this.msg = this.parent.msg;
		this.snapshotPane = snapshotPane;

		// jbInit must run before setText because setText relabels the components jbInit lays out.
		// Any exception is only printed, so the dialog can come up partly built.
		try {
			jbInit();
			setText();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Opened from the data service pane; addFilter_actionPerformed then highlights the matching
	 * row of dsPane.SASTable.
	 */
	public CreateSASFrame(DataServicePane dsPanel, MainFrame parent) {
		super(parent, "", true, false);
		this.parent = parent;
		this.msg = this.parent.msg;
		this.dsPane = dsPanel;

		try {
			jbInit();
			setText();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Rebuilds jComboBox11 whenever jComboBox9's selection changes. The LUN list does not depend
	 * on the selected SCSI id: it is the whole DummySCSIID.lowlun..maxlun range, inclusive.
	 */
	void jComboBox9_actionPerformed(ActionEvent e) {
		Map.Entry me;
		DummySCSIID currentScsiId;
		int i;
		DummyChannel chl;
		Iterator iter = hostchannelidlist.entrySet().iterator();
		jComboBox11.removeAllItems();
		DummySCSIID scsiId = null;
		DummySCSIID[] sids;
		DummySCSIID[] pids;
		// Only the first entry of hostchannelidlist is read, because this is an if and not a loop;
		// its first primary id is taken, or its first secondary id when the channel has no primary
		// ids.
		if (iter.hasNext()) {
			me = (Map.Entry) iter.next();
			chl = (DummyChannel) me.getValue();
			pids = new DummySCSIID[chl.pscsiid.size()];
			sids = new DummySCSIID[chl.sscsiid.size()];
			chl.pscsiid.values().toArray(pids);
			chl.sscsiid.values().toArray(sids);
			if (chl.pscsiid.size() > 0)
				scsiId = pids[0];
			else if (chl.sscsiid.size() > 0)
				scsiId = sids[0];
		}
		// The LUN list is filled only when the dialog title matches the map filter title property,
		// compared without regard to case; with any other title jComboBox11 stays empty after the
		// clear above.
		if (getTitle().equalsIgnoreCase(
				parent.getProperty("hostLunMapFrameTitle_MapFilter"))) {
			currentScsiId = scsiId;
			for (i = DummySCSIID.lowlun; i <= DummySCSIID.maxlun; i++)
				jComboBox11.addItem(new Integer(i));
		}
	}

	/** Map filter: the filter form for the LUN and partition chosen on the map page. */
	void jButton6_actionPerformed(ActionEvent e) {
		show(2);
	}

	/**
	 * Validates the filter inputs in a fixed order (name, host id, id mask) and stops at the first
	 * failure with one shared error dialog, leaving the dialog open. When all inputs pass, it
	 * finds the SCSI id object on the host channel, adds the filter to the chosen LUN, and hides
	 * the dialog.
	 */
	void addFilter_actionPerformed(ActionEvent e) {
		String strMask, strName,
		strId;
		int i, parenIndex;
		byte[] iMask = new byte[8];
		int chlId = channelid, scsiId = -1, lunNo = -1;

		int LdLvId = -1;
		int partitionNo = -1;

		int ldId = 0, lvId = 0;
		long size = -1;
		ArrayList hostChls;
		DummyChannel chl;
		DummySCSIID[] pids;
		DummySCSIID[] sids;
		// A null selection in the editable combo throws NullPointerException here, which turns
		// into an empty id and fails the check below.
		try {
			strId = jComboBox1.getSelectedItem().toString().toUpperCase();
		} catch (Exception ex) {
			strId = "";
		}

		strName = jTextField1.getText();

		// A name of up to 16 characters is accepted, including an empty one, but the host id must
		// not be empty.
		if ((strName.length() > 16) || (strId.length() == 0)) {
			msg.showMessageDialog(parent.getProperty("addInvalidFilter"),
					parent.getProperty("hostLunMapMenu_MapFilter"),
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Entries written as "hostid (wwname)" are cut back to the host id. parenIndex - 1 also
		// drops the space before the parenthesis, so "2100ABCD (srv)" becomes "2100ABCD".
		parenIndex = strId.indexOf('(');

		if (parenIndex >= 0) {
			strId = strId.substring(0, parenIndex - 1);
		}

		// left-pad with zeros to 16 hex digits
		if (strId.length() < 16)
			strId = ("0000000000000000" + strId).substring(strId.length(), 16
					+ strId.length());

		// Padding example: "ABC" has length 3, so "0000000000000000ABC".substring(3, 19) gives
		// "0000000000000ABC". An id longer than 16 characters is not padded or cut; only its
		// characters are checked below.
		strId = strId.toUpperCase();

		// Upper-casing comes first, so lowercase hex such as "abc" passes this range check.
		for (i = 0; i < strId.length(); i++) {
			if (!((strId.charAt(i) >= '0' && strId.charAt(i) <= '9') || (strId
					.charAt(i) >= 'A' && strId.charAt(i) <= 'F'))) {
				msg.showMessageDialog(
						parent.getProperty("addInvalidFilter"),
						parent.getProperty("hostLunMapMenu_MapFilter"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		// The mask must have 1 to 16 characters and is padded the same way as the id, so "FF"
		// becomes fourteen zeros followed by "FF".
		strMask = jTextField3.getText().toUpperCase();
		if (strMask.length() > 16 || strMask.length() < 1) {
			msg.showMessageDialog(parent.getProperty("addInvalidFilter"),
					parent.getProperty("hostLunMapMenu_MapFilter"),
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		if (strMask.length() < 16)
			strMask = ("0000000000000000" + strMask).substring(strMask.length(),
					16 + strMask.length());

		// Splits the padded mask into 8 two-digit pairs and parses each as hex. With
		// "00000000000000FF", iMask[0..6] are 0 and iMask[7] is (byte) 0xFF, which is -1. A pair
		// such as "ZZ" throws NumberFormatException and shows the error.
		try {
			for (i = 0; i <= 7; i++)
				iMask[i] = (byte) Integer.parseInt(strMask.substring(2 * i,
						2 * (i + 1)), 16);
		} catch (NumberFormatException ex) {
			msg.showMessageDialog(parent.getProperty("addInvalidFilter"),
					parent.getProperty("hostLunMapMenu_MapFilter"),
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Both combos must have a selection at this point; the SCSI id is a decimal string and the
		// LUN is an Integer, and both are turned back into int through toString.
		scsiId = Integer.parseInt(this.jComboBox9.getSelectedItem().toString());
		lunNo = Integer
				.parseInt(this.jComboBox11.getSelectedItem().toString());
		// The selected partition index is used directly as a list index, so a partition must be
		// selected in partitionpanel.
		partitionNo = partitionpanel.getSelectedIndex();
		// Any selection that is not a DummyLD is cast to DummyLV; exactly one of ldId and lvId is
		// set and the other stays 0.
		if (ldlabelpanel.listLd.getSelectedValue() instanceof DummyLD) {
			ldId = ((DummyLD) ldlabelpanel.listLd.getSelectedValue()).getId();
			size = (Long) ((DummyLD) ldlabelpanel.listLd.getSelectedValue())
					.getPartition().get(partitionNo);
		} else {
			lvId = ((DummyLV) ldlabelpanel.listLd.getSelectedValue()).getId();
			size = (Long) ((DummyLV) ldlabelpanel.listLd.getSelectedValue())
					.getPartition().get(partitionNo);
		}
		LdLvId = ldId + lvId;
		// Finds the host channel by physical number. If no channel matches, chl is left at the
		// last channel iterated, and it stays null only when HCs is empty.
		hostChls = new ArrayList(parent.getCurrentDevice().HCs.values());
		chl = null;
		for (int chlIndex = 0; chlIndex < hostChls.size(); chlIndex++) {
			chl = (DummyChannel) hostChls.get(chlIndex);
			if (chl.getChannelPhysicalNum() == chlId)
				break;
		}
		pids = new DummySCSIID[chl.pscsiid.size()];
		sids = new DummySCSIID[chl.sscsiid.size()];
		chl.pscsiid.values().toArray(pids);
		chl.sscsiid.values().toArray(sids);
		DummySCSIID scsi = null;
		// Walks primary and secondary ids as one sequence: primary first, then secondary offset by
		// the primary count. With 2 primary and 3 secondary ids, idIndex = 3 reads sids[1].
		for (int idIndex = 0; idIndex < chl.pscsiid.size() + chl.sscsiid.size(); idIndex++) {
			if (idIndex < chl.pscsiid.size())
				scsi = pids[idIndex];
			else
				scsi = sids[idIndex - chl.pscsiid.size()];
			if (scsi.scsiid == scsiId)
				break;
			scsi = null;
		}

		// An unmatched id returns without a message, and the dialog stays open.
		if (scsi == null)
			return;

		// A LUN that presents a snapshot gets a filter presenting the same snapshot.
		Vector held = scsi.getLun(lunNo).Filters;
		// Apart from the snapshot id, the filter takes the partition size, name, padded id and
		// mask text, plus the indexes of jComboBox2 and jComboBox6, which are filled in the order
		// include/exclude and read-write/read-only.
		DummyFilter filter = new DummyFilter(ldId, lvId, partitionNo, held.size() > 0
				? ((DummyFilter) held.get(0)).snapshotLVolId : -1, size, strName, strId, strMask,
				jComboBox2.getSelectedIndex(), jComboBox6.getSelectedIndex());
		if (filter.snapshotLVolId != -1)
			scsi.addSnapshotFilter(lunNo, ldlabelpanel.listLd.getSelectedValue(), filter.snapshotLVolId, filter);
		else
			scsi.addFilter(lunNo, ldlabelpanel.listLd.getSelectedValue(), chl.getChannelLogicalNum(),
					partitionNo, filter);

		// Table columns 1, 2 and 3 hold channel, SCSI id and LUN as decimal strings. The first row
		// matching all three is selected (only with the dsPane constructor: dsPane is null
		// otherwise).
		DefaultTableModel tableModel = (DefaultTableModel) (dsPane == null ? new javax.swing.JTable() : dsPane.SASTable)
				.getModel();
		int rowChl, rowScsi, rowLun;
		// Columns 1 to 3 must hold String cells that parse as int; another cell type throws
		// ClassCastException and a non-numeric string throws NumberFormatException.
		for (int row = 0; row < tableModel.getRowCount(); row++) {
			rowChl = Integer.parseInt((String) tableModel.getValueAt(row, 1));
			rowScsi = Integer.parseInt((String) tableModel.getValueAt(row, 2));
			rowLun = Integer.parseInt((String) tableModel.getValueAt(row, 3));

			if (rowChl == chlId && rowScsi == scsiId && rowLun == lunNo) {
				dsPane.SASTable.changeSelection(row, 0, false, false);
				break;
			}

		}
		// Reached only after the filter has been added; each earlier return leaves the dialog
		// visible.
		setVisible(false);
	}

	/**
	 * Adds a named WWN to the current device: the id is padded like the filter id and must be hex,
	 * the name must be 1 to 16 characters, and the dialog hides only when both checks pass.
	 */
	void addWwn_actionPerformed(ActionEvent e) {
		// The editable jComboBox10 may hold typed text or one of the WWPNs loaded by
		// setWwNameList.
		String strId = jComboBox10.getSelectedItem().toString().toUpperCase();
		if (strId.length() < 16)
			strId = ("0000000000000000" + strId).substring(strId.length(), 16
					+ strId.length());

		strId = strId.toUpperCase();

		for (int i = 0; i < strId.length(); i++) {
			if (!((strId.charAt(i) >= '0' && strId.charAt(i) <= '9') || (strId
					.charAt(i) >= 'A' && strId.charAt(i) <= 'F'))) {
				msg.showMessageDialog(
						parent.getProperty("addInvalidWwn"),
						parent.getProperty("hostLunMapMenu_MapWWN"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}
		}

		String strName = jTextField4.getText();

		// Unlike the filter group name, an empty WWN name is rejected here.
		if (strName.length() > 16 || strName.length() < 1) {
			msg.showMessageDialog(parent.getProperty("addInvalidWwn"),
					parent.getProperty("hostLunMapMenu_MapWWN"),
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		DummyWWName wwn = new DummyWWName(strName, strId);
		parent.getCurrentDevice().addWwn(parent, wwn);
		setVisible(false);
	}

	/**
	 * jButton1's handler: it closes the WWN group without changing the device.
	 */
	void cancelWwn_actionPerformed(ActionEvent e) {
		setVisible(false);
	}

	/**
	 * Checks a pending mapping and returns true to go ahead. It returns false when no LD/LV or
	 * partition is selected, or when the user declines one of the confirmations.
	 */
	private boolean checkMapInput(boolean isFilter) {
		if (ldlabelpanel.listLd.getSelectedIndex() == -1) {
			// Whatever button the user picks, the method returns false after this notice.
			msg.showConfirmDialog(
					parent
							.getProperty("hostLunMapFrameMsg_SelectLdLv"),
					parent.getProperty("notificationDialogTitle_Warning"),
					JOptionPane.OK_CANCEL_OPTION);
			return false;
		}

		Object obj = ldlabelpanel.listLd.getSelectedValue();
		boolean isSelPri = true;

		if (obj instanceof DummyLD) {
			DummyLD ld = (DummyLD) obj;
			isSelPri = (ld.getAssign() == 0);
			// The other-slot question is asked only when the device does not assign by controller
			// role; with controller-role assignment, the assign-side check further down applies
			// instead.
			if (!parent.getCurrentDevice().isAssignByCtlrRole()) {
				if (ld.hasMapToSlot(!mapToPrimary)) {
					if (JOptionPane.showConfirmDialog(parent,
							"you has mapped this to another Slot, are you want to continue?", "question",
							JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
						return false;
					}
				}
			}
		} else {
			DummyLV lv = (DummyLV) obj;
			isSelPri = (lv.getAssign() == 0);
			if (!parent.getCurrentDevice().isAssignByCtlrRole()) {
				if (lv.hasMapToSlot(!mapToPrimary)) {
					if (JOptionPane.showConfirmDialog(parent,
							"you has mapped this to another Slot, are you want to continue?", "question",
							JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
						return false;
					}
				}
			}
		}
		if (partitionpanel.getSelectedIndex() == -1) {
			msg.showConfirmDialog(
					parent
							.getProperty("hostLunMapFrameMsg_SelectPartition"),
					parent.getProperty("notificationDialogTitle_Warning"),
					JOptionPane.OK_CANCEL_OPTION);
			return false;
		}

		// The selection is read again here; isSelPri gets the same value as above because the
		// selected item has not changed in between.
		Object selected = ldlabelpanel.listLd.getSelectedValue();
		long partSize = -1;
		if (selected instanceof DummyLD) {
			DummyLD ld = (DummyLD) selected;
			isSelPri = (ld.getAssign() == 0);
			partSize = (Long) ld.getPartition().get(
					partitionpanel.getSelectedIndex());
		} else
		{
			DummyLV lv = (DummyLV) selected;
			isSelPri = (lv.getAssign() == 0);
			partSize = (Long) lv.getPartition().get(
					partitionpanel.getSelectedIndex());
		}
		// The limit is 2 * 10^6 = 2,000,000, compared as a double with the partition size. Going
		// over it only shows a warning and does not block the mapping.
		if (partSize > 2 * Math.pow(10, 6)) {
			msg
					.showMessageDialog(
							parent
									.getProperty("hostLunMapFrameMsg_MapToMoreThan2TB"),
							parent
									.getProperty("notificationDialogTitle_Warning"),
							JOptionPane.WARNING_MESSAGE);
		}

		// Under controller-role assignment, mapping to the side other than the LD/LV's assign
		// value asks for confirmation; for example, mapToPrimary true with assign 1 shows the
		// warning, and OK returns true.
		if (parent.getCurrentDevice().isAssignByCtlrRole()) {
			if (this.mapToPrimary != isSelPri) {

				if (msg.showConfirmDialog(parent
						.getProperty("hostLunMapFrameMsg_MapToDifferentCtlr"),
						parent
								.getProperty("notificationDialogTitle_Warning"),
						JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION) {
					return true;
				} else {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Looks in dsPane.SASTable for a row with this channel, SCSI id and LUN and returns the LUN
	 * from that row, which equals lunId, or -1 when no row matches; dsPane must not be null.
	 */
	private int checkMapInput(int chlId, int scsiId, int lunId) {

		DefaultTableModel tableModel = (DefaultTableModel) this.dsPane.SASTable
				.getModel();
		int rowChl, rowScsi, rowLun;
		int rv = -1;
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			rowChl = Integer.parseInt((String) tableModel.getValueAt(i, 1));
			rowScsi = Integer.parseInt((String) tableModel.getValueAt(i, 2));
			rowLun = Integer.parseInt((String) tableModel.getValueAt(i, 3));

			if (rowChl == chlId && rowScsi == scsiId && rowLun == lunId) {
				rv = rowLun;
				break;
			}

		}
		return rv;
	}

	/**
	 * jButton5's handler; the work is done in create_SAS.
	 */
	void createSAS_actionPerformed(ActionEvent e) {

		create_SAS();

	}

	/**
	 * Builds the SAS from the target selection first, because the BAS needs newsas.getSASId(). With
	 * SASUid set, the target becomes a further media extent of that SAS and no BAS is made. Any
	 * exception, such as a missing selection, is reported as a create error and leaves the dialog
	 * open; a missing source is found before the SAS is made.
	 */
	private void create_SAS() {

		 // These zeros are passed unchanged to the DummySAS and DummyBAS constructors below.
		 long MEOffset = 0;
		 long MESize = 0;

		 long BASUid = 0;
		 long SASMEUid = 0;
		
		 long Offset = 0;

		 // Read before the try block; a null target selection fails later, inside the try, and is
		 // reported as a create error.
		 Object selectObj = ldlabelpanel.listLd.getSelectedValue();
		 Object sourceObj = sourceldlabelpanel.listLd.getSelectedValue();
		 int partIndex = partitionpanel.getSelectedIndex();
		 
		 try {
			 int ldId;
		// The source is needed only when a new SAS is created (SASUid 0); extending an existing
		// SAS skips this check.
		if (SASUid == 0 && (sourceObj == null || sourcePartitionpanel.getSelectedIndex() < 0))
			throw new IllegalArgumentException("no source selected");
		// The selection is treated as an LV when it is not an LD, and the partition size becomes
		// MESize.
		if (selectObj instanceof DummyLD) {
			DummyLD ld = (DummyLD) selectObj;
			ldId = ld.getId();
			MESize = (Long) ld.getPartition().get(partIndex);
		} else {
			DummyLV lv = (DummyLV) selectObj;
			ldId = lv.getId();
			MESize = (Long) lv.getPartition().get(partIndex);
		}
		DummySAS newsas = new DummySAS(SASUid, SASMEUid, ldId, partIndex, MEOffset,
				 MESize, parent.getCurrentDevice().realDevice); 
		if (SASUid != 0) {
			setVisible(false);
			return;
		}
		 // partIndex is reused for the source partition, so the target index is no longer held
		 // after this line.
		 partIndex = sourcePartitionpanel.getSelectedIndex();
		if (sourceObj instanceof DummyLD) {
			DummyLD ld = (DummyLD) sourceObj;
			ldId = ld.getId();
			MESize = (Long) ld.getPartition().get(partIndex);
		} else {
			DummyLV lv = (DummyLV) sourceObj;
			ldId = lv.getId();
			MESize = (Long) lv.getPartition().get(partIndex);
		}
		// newsas.getSASId() ties the BAS to the SAS created just above, which is why the SAS is
		// built first.
		DummyBAS newbas = new DummyBAS(newsas.getSASId(), BASUid, Offset, ldId, partIndex, 9,
				10, parent.getCurrentDevice().realDevice);
		System.out.println("newbas "+newbas.getBASId());
		setVisible(false);
		 } catch (Exception ex) {
			 ex.printStackTrace();
			 msg.showMessageDialog(" Create SAS Error ", " Error ", JOptionPane.ERROR_MESSAGE);
		 }

	}

	/**
	 * jButton4 closes the filter group and jButton7 below closes the create group; neither changes
	 * the device.
	 */
	void jButton4_actionPerformed(ActionEvent e) {
		setVisible(false);
	}

	void jButton7_actionPerformed(ActionEvent e) {
		setVisible(false);
	}

	/**
	 * Iterates every entry of hostchannelidlist and reads each value as a DummyChannel, so
	 * setHostChannelList must have been called first.
	 */
	void jComboBox8_itemStateChanged(ItemEvent e) {
		Map.Entry me;
		DummyChannel chl;
		Iterator iter = hostchannelidlist.entrySet().iterator();
		while (iter.hasNext()) {
			me = (Map.Entry) iter.next();
			chl = (DummyChannel) me.getValue();

		}
	}

	/**
	 * Rebuilds the LD/LV models, then refills jComboBox1 with selectedChannel's host WWPNs
	 * followed by the device's named WWNs.
	 */
	void jComboBox9_itemStateChanged(ItemEvent e) {

		reInitLdLvListModel();

		jComboBox1.removeAllItems();
		for (int i = 0; i < selectedChannel.getHostWwpnCount(); i++)
			jComboBox1.addItem(selectedChannel.getHostWwpn(i));

		ArrayList wwnamelist = parent.getCurrentDevice().WNs;
		DummyWWName dummywwname;
		// WNs may be null; the loop condition treats that as an empty list.
		for (int i = 0; (wwnamelist != null) && (i < wwnamelist.size()); i++) {
			dummywwname = (DummyWWName) wwnamelist.get(i);
			// The "hostid (wwname)" format is the one that addFilter_actionPerformed cuts at "("
			// and that WwnRenderer shows without the channel icon.
			jComboBox1.addItem(dummywwname.hostid + " (" + dummywwname.wwname
					+ ")");
		}
		jComboBox1.setRenderer(wwnRenderer);

	}

	/**
	 * Shows the partitions of the first LD in LDs' iteration order, or clears partitionpanel when
	 * the device has no LDs; the LV handler below does the same with LVs.
	 */
	void jRadioButton1_itemStateChanged(ItemEvent e) {
		ArrayList lds = new ArrayList(parent.getCurrentDevice().LDs.values());
		DummyLD ld;
		if (lds.size() > 0) {
			ld = (DummyLD) lds.get(0);
			updatePartitionPanel(ld.getId());
		} else {
			partitionpanel.setPartition(null);
			partitionpanel.setModifiable(1);
		}
	}

	void jRadioButton2_itemStateChanged(ItemEvent e) {
		ArrayList lvs = new ArrayList(parent.getCurrentDevice().LVs.values());
		DummyLV lv;
		if (lvs.size() > 0) {
			lv = (DummyLV) lvs.get(0);
			updatePartitionPanel(lv.getId());
		} else {
			partitionpanel.setPartition(null);
			partitionpanel.setModifiable(1);
		}
	}


	/**
	 * Builds the whole dialog: it creates the target and source list and partition panes, styles
	 * them, connects the buttons to their adapters, lays out the three group boxes, and binds
	 * Escape to hide the dialog. It needs the current device to have at least one host channel.
	 */
	private void jbInit() throws Exception {
		partitionpanel = new PartitionPanel(parent);
		sourcePartitionpanel = new PartitionPanel(parent);
		this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		// Both list panes are given the same lstmodLdLvAll model, so the target and source lists
		// show the same LDs and LVs.
		ldlabelpanel = new LdListViewPane(
				parent, parent.getCurrentDevice().lstmodLdLvAll);
		sourceldlabelpanel = new LdListViewPane(
				parent, parent.getCurrentDevice().lstmodLdLvAll);
		jPanel1.setLayout(verticalFlowLayout2);
		jButton5.addActionListener(new CreateSASFrame_createSAS_actionAdapter(this));
		groupBox17.setFont(new Font("SansSerif", Font.BOLD, 18));
		groupBox17.setForeground(SystemColor.textHighlight);

		groupBox15.setFont(new Font("SansSerif", Font.BOLD, 18));
		groupBox15.setForeground(SystemColor.textHighlight);
		groupBox10.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));
		groupBox10.setForeground(SystemColor.textHighlight);
		gBoxSource.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));
		gBoxSource.setForeground(SystemColor.textHighlight);
		ldlabelpanel.setBackground(parent.mainBackground);
		ldlabelpanel.setMaximumSize(new Dimension(300, 133));
		ldlabelpanel.setMinimumSize(new Dimension(250, 200));
		ldlabelpanel.setOpaque(true);
		ldlabelpanel.setPreferredSize(new Dimension(250, 200));
		sourceldlabelpanel.setBackground(parent.mainBackground);
		sourceldlabelpanel.setMaximumSize(new Dimension(300, 133));
		sourceldlabelpanel.setMinimumSize(new Dimension(250, 200));
		sourceldlabelpanel.setOpaque(true);
		sourceldlabelpanel.setPreferredSize(new Dimension(250, 200));
		partitionpanel.setBackground(parent.mainBackground);
		sourcePartitionpanel.setBackground(parent.mainBackground);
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
		this.jPanel1.setBackground(parent.mainBackground);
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
		// setSelectionStart(10) has no visible effect here, because the text is set later at 696
		// and again in show(1).
		jTextField4.setSelectionStart(10);
		jComboBox10.setPreferredSize(new Dimension(123, 23));

		getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);
		groupBox16.setVisible(true);
		groupBox16.setOpaque(true);
		groupBox16.setLayout(gridBagLayout5);
		groupBox16.setLabel(parent.getProperty("hostLunMapFrameGroupBox_MapWWN"));
		jTextField4.setText("Group Name");
		jLabel22.setText(parent
				.getProperty("hostLunMapFrameMapWWN_HostID"));
		jLabel21.setText(parent.getProperty("hostLunMapFrameMapWWN_WWName")
				+ ":");
		groupBox15.setLabel(parent.getProperty("configSnapshot_createSASGroup"));
		groupBox15.setOpaque(true);
		groupBox15.setToolTipText("");
		groupBox15.setLayout(verticalFlowLayout1);
		groupBox10.setOpaque(true);
		groupBox10.setLayout(borderLayout1);
		groupBox10.setLabel(parent
				.getProperty("configSnapshot_LDLVGroup"));
		gBoxSource.setOpaque(true);
		gBoxSource.setLayout(bLayoutSource);
		gBoxSource.setLabel(parent
				.getProperty("configSnapshot_LDLVGroup"));
		jLabel8.setText("("
				+ parent
						.getProperty("hostLunMapFrameMapFilter_InputHex") + ")");
		jLabel4.setText(parent
				.getProperty("hostLunMapFrameMapFilter_GroupName") + ":");
		jLabel12.setText(parent
				.getProperty("hostLunMapFrameMapFilter_AccessMode") + ":");
		jLabel20.setText("("
				+ parent
						.getProperty("hostLunMapFrameMapFilter_InputHex") + ")");
		groupBox17.setLayout(gridBagLayout6);
		groupBox17.setToolTipText("");
		groupBox17.setOpaque(true);
		groupBox17.setLabel(parent
				.getProperty("hostLunMapFrameGroupBox_MapFilter"));
		jTextField3
				.setText(parent
						.getProperty("hostLunMapFrameMapFilter_DefaultIdMask"));
		jLabel9.setText(parent.getProperty("hostLunMapFrameMapFilter_Type")
				+ ":");

		jLabel7.setText(parent
				.getProperty("hostLunMapFrameMapFilter_IdMask")
				+ ":");
		jLabel6.setText(parent.getProperty("hostLunMapFrameMapFilter_HostId")
				+ ":");
		jTextField1.setText(parent
				.getProperty("hostLunMapFrameMapFilter_DefaultGroupName"));

		// Editable combos let the user type an id that is not in the list; the typed text becomes
		// the selected item that the handlers read.
		jComboBox1.setEditable(true);
		jComboBox10.setEditable(true);
		this.jButton1.setText(parent
				.getProperty("hostLunMapFrameCancelButton"));
		this.jButton1
				.addActionListener(new CreateSASFrame_jButton1_actionAdapter(this));
		this.jButton2.setText(parent.getProperty("ButtonOk"));
		this.jButton2
				.addActionListener(new CreateSASFrame_jButton2_actionAdapter(this));
		this.jButton3.setText(parent.getProperty("ButtonOk"));
		this.jButton3
				.addActionListener(new CreateSASFrame_jButton3_actionAdapter(this));
		this.jButton4.setText(parent
				.getProperty("hostLunMapFrameCancelButton"));
		this.jButton4
				.addActionListener(new CreateSASFrame_jButton4_actionAdapter(this));
		this.jButton5.setText(parent
				.getProperty("configDS_CreateSASButton"));
		this.jButton6.setText(parent
				.getProperty("hostLunMapFrameMapLunFilterButton"));
		this.jButton6.addActionListener(new CreateSASFrame_jButton6_actionAdapter(this));
		this.jButton7
				.setText(parent
						.getProperty("hostLunMapFrameCancelButton"));
		this.jButton7
				.addActionListener(new CreateSASFrame_jButton7_actionAdapter(this));
		// removeAllItems fires an action event with no selection; the null check keeps
		// jComboBox9_actionPerformed from running in that case.
		jComboBox9.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (jComboBox9.getSelectedItem() != null)
					jComboBox9_actionPerformed(e);
			}
		});
		groupBox16
				.add(
						jTextField4,
						new GridBagConstraints(1, 1, 3, 1, 1.0, 0.0,
								GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(0, 5, 0,
										0), 34, 0));
		groupBox16
				.add(jLabel22, new GridBagConstraints(0, 0, 1, 1, 0.0,
						0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));
		groupBox16.add(jLabel21, new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		groupBox16.add(jComboBox10, new GridBagConstraints(1, 0, 3, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));
		groupBox16.add(jButton2, new GridBagConstraints(1, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		groupBox16.add(jButton1, new GridBagConstraints(2, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		// jPanel1 stacks, top to bottom, the filter group, the create group and the WWN group;
		// show keeps only one of them visible.
		jPanel1.add(groupBox17, null);
		groupBox17.add(jLabel4, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 21), 0, 0));
		groupBox17.add(jTextField1, new GridBagConstraints(1, 0, 3, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 59, 0));
		groupBox17.add(jComboBox1, new GridBagConstraints(1, 1, 2, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 81, 0));
		groupBox17.add(jLabel8, new GridBagConstraints(3, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 4, 0, 0), 0, 0));
		groupBox17.add(jLabel6, new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		groupBox17.add(jLabel7, new GridBagConstraints(0, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		groupBox17.add(jTextField3, new GridBagConstraints(1, 2, 2, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 39, 0));
		groupBox17.add(jLabel9, new GridBagConstraints(0, 3, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		groupBox17.add(jComboBox2, new GridBagConstraints(1, 3, 2, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		groupBox17.add(jLabel12, new GridBagConstraints(0, 4, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		groupBox17.add(jComboBox6, new GridBagConstraints(1, 4, 2, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		groupBox17.add(jLabel20, new GridBagConstraints(3, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 4, 0, 0), 0, 0));
		groupBox17.add(jButton3, new GridBagConstraints(1, 5, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		groupBox17.add(jButton4, new GridBagConstraints(2, 5, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(groupBox15, null);
		groupBox15.add(jPanel2, null);
		jPanel3.add(jButton5, null);
		jPanel3.add(jButton7, null);
		// jButton6 is added only when the "supportLunFilter" customization is active; when it is
		// not added, its setVisible calls have no visible effect.
		if (parent.isCustomizedActive("supportLunFilter"))
			jPanel3.add(jButton6, null);
		jPanel1.add(groupBox16, null);
		groupBox15.add(jPanel4, null);
		jPanel4.add(groupBox10, null);
		jPanel2.add(gBoxSource, null);
		// setText clears these two combos and fills them again, so they keep two items each after
		// construction.
		jComboBox2.addItem(parent
				.getProperty("hostLunMapFrameFilterType_Include"));
		jComboBox2.addItem(parent
				.getProperty("hostLunMapFrameFilterType_Exclude"));
		jComboBox6.addItem(parent
				.getProperty("hostLunMapFrameAccessMode_ReadWrite"));
		jComboBox6.addItem(parent
				.getProperty("hostLunMapFrameAccessMode_ReadOnly"));
		
		groupBox10.add(ldlabelpanel, BorderLayout.WEST);
		groupBox10.add(partitionpanel, BorderLayout.CENTER);
		
		gBoxSource.add(sourceldlabelpanel, BorderLayout.WEST);
		gBoxSource.add(sourcePartitionpanel, BorderLayout.CENTER);
		
		groupBox15.add(jPanel3, null);

		ldlabelpanel.addCellRenderer(cellRenderer);
		sourceldlabelpanel.addCellRenderer(sourceCellRenderer);
		drivesListener = new CreateSASFrame.MouseListenerOnDrives(this);
		sourceDrivesListener = new CreateSASFrame.MouseListenerOnSourceDrives(this);
		ldlabelpanel.addMouseListenerOnDrives(drivesListener);

		sourceldlabelpanel.addMouseListenerOnDrives(sourceDrivesListener);
		// get(0) throws IndexOutOfBoundsException when HCs is empty; the constructor's catch
		// prints it, and the rest of jbInit and all of setText are skipped.
		ArrayList chls = new ArrayList(parent.getCurrentDevice().HCs
				.values());
		DummyChannel chl = (DummyChannel) chls.get(0);
		// Only the first channel's type is checked; when it is not 2, jButton6 is hidden whatever
		// types the other channels have.
		if (chl.getChannelType() != 2) {
			jButton6.setVisible(false);
		}

		// WHEN_IN_FOCUSED_WINDOW lets Escape hide the dialog whichever child control has the
		// focus.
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
	 * Rebuilds both assign-side models from the device's lstmodLdLvAll and hides partitionpanel
	 * until a click on a drive shows it again.
	 */
	void reInitLdLvListModel() {
		primaryLdLvListModel.removeAllElements();
		secondaryLdLvListModel.removeAllElements();

		partitionpanel.setVisible(false);

		for (int i = 0; i < parent.getCurrentDevice().lstmodLdLvAll.size(); i++) {
			Object obj = parent.getCurrentDevice().lstmodLdLvAll.elementAt(i);
			if (obj instanceof DummyLD) {
				DummyLD ld = (DummyLD) obj;
				// An LD is skipped when it is bad and its RAID level is not 0; a bad LD at level 0
				// stays in the lists.
				if (ld.isBad() && ld.getRaidLv() != 0) {
					continue;
				}
				// LDs whose logicalVolumeId is not 0 are left out of both models; LVs are never
				// filtered this way.
				if (ld.logicalVolumeId == 0) {
					
						if (ld.getAssign() == 0
								|| !parent.getCurrentDevice()
										.isAssignByCtlrRole()) {
							primaryLdLvListModel.addElement(ld);
						} else {
							secondaryLdLvListModel.addElement(ld);
						}
					
				}
			} else {
				DummyLV lv = (DummyLV) obj;

					if (lv.getAssign() == 0
							|| !parent.getCurrentDevice()
									.isAssignByCtlrRole()) {
						primaryLdLvListModel.addElement(lv);
					} else {
						secondaryLdLvListModel.addElement(lv);
					}

			}
		}
		// These calls dereference selectedChannel, so a null channel throws here after the models
		// have already been filled.
		selectedChannel.getPID();
		selectedChannel.getSID();
		
	}

	/**
	 * Stores the channel map and side, then uses the first channel that has ids on the requested
	 * side to fill jComboBox9 and clear jComboBox11. Which channel comes first depends on the
	 * map's iteration order.
	 */
	public void setHostChannelList(HashMap hostchannelidlist, boolean isPrimary) {
		this.hostchannelidlist = hostchannelidlist;

		this.setIdForPrimary = isPrimary;

		Map.Entry e;
		DummyChannel chl;
		DummySCSIID[] sids;
		DummySCSIID[] pids;

		DummySCSIID scsiId;
		boolean first = true;
		Iterator iter = hostchannelidlist.entrySet().iterator();
		while (iter.hasNext()) {
			e = (Map.Entry) iter.next();
			chl = (DummyChannel) e.getValue();
			// Channels with no ids at all, or none on the requested side, are skipped; if every
			// channel is skipped, jComboBox9 and selectedChannel keep their previous contents.
			if (chl.pscsiid.isEmpty() && chl.sscsiid.isEmpty())
				continue;
			if ((isPrimary && chl.pscsiid.isEmpty())
					|| (!isPrimary && chl.sscsiid.isEmpty()))
				continue;

			pids = new DummySCSIID[chl.pscsiid.size()];
			sids = new DummySCSIID[chl.sscsiid.size()];
			chl.pscsiid.values().toArray(pids);
			chl.sscsiid.values().toArray(sids);
			// Only the first qualifying channel changes the combos; channels iterated after it are
			// converted to arrays but not used.
			if (first) {
				setScsiIdList(chl);
				if (chl.pscsiid.size() > 0)
					scsiId = pids[0];
				else
					scsiId = sids[0];
				first = false;

				jComboBox11.removeAllItems();
			}
		}

	}

	/**
	 * Stores the target channel, SCSI id and LUN for show(3) and addFilter_actionPerformed, and
	 * fills jComboBox1 with that channel's WWPNs followed by the given named WWNs.
	 */
	public void setHostIdList(ArrayList wwnamelist, int channelid, int pscsiid,
			int lunno) {
		this.channelid = channelid;
		this.pscsiid = pscsiid;
		this.lunno = lunno;
		jComboBox1.removeAllItems();

		DummyChannel chl = null;
		Iterator iter = parent.getCurrentDevice().HCs.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry e = (Map.Entry) iter.next();
			chl = (DummyChannel) e.getValue();
			// With no physical number match, chl is left at the last channel iterated, and that
			// channel's WWPNs are listed; chl is null only when HCs is empty.
			if (chl.getChannelPhysicalNum() == channelid)
				break;
		}
		if (chl != null) {
			for (int i = 0; i < chl.getHostWwpnCount(); i++)
				jComboBox1.addItem(chl.getHostWwpn(i));
		}

		DummyWWName dummywwname;
		// Unlike jComboBox9_itemStateChanged, this loop does not check wwnamelist for null, so
		// callers must pass a list.
		for (int i = 0; i < wwnamelist.size(); i++) {
			dummywwname = (DummyWWName) wwnamelist.get(i);
			jComboBox1.addItem(dummywwname.hostid + " (" + dummywwname.wwname
					+ ")");
		}
		jComboBox1.setRenderer(wwnRenderer);

	}

	/**
	 * Makes the channel the selectedChannel and lists the ids of one side, depending on
	 * setIdForPrimary, as decimal strings; addFilter_actionPerformed and show(3) parse these
	 * strings back to int.
	 */
	void setScsiIdList(DummyChannel channel) {
		this.selectedChannel = channel;
		jComboBox9.removeAllItems();
		DummySCSIID[] sids;
		DummySCSIID[] pids;
		pids = new DummySCSIID[channel.pscsiid.size()];
		sids = new DummySCSIID[channel.sscsiid.size()];
		channel.pscsiid.values().toArray(pids);
		channel.sscsiid.values().toArray(sids);
		if (this.setIdForPrimary) {
			for (int j = 0; j < channel.pscsiid.size(); j++) {
				DummySCSIID scsiId = pids[j];
				jComboBox9.addItem(Integer.toString(scsiId.scsiid));
			}
		} else {
			for (int j = 0; j < channel.sscsiid.size(); j++) {
				DummySCSIID scsiId = sids[j];
				jComboBox9.addItem(Integer.toString(scsiId.scsiid));
			}
		}
	}

	/**
	 * Reloads every label and button text from parent's properties so the dialog follows a change
	 * of language. It also resets jTextField1 and jTextField3 to their defaults, which drops any
	 * text the user typed there.
	 */
	public void setText() {
		groupBox16.setLabel(parent.getProperty("hostLunMapFrameGroupBox_MapWWN"));
		jLabel22.setText(parent
				.getProperty("hostLunMapFrameMapWWN_HostID"));
		jLabel21.setText(parent.getProperty("hostLunMapFrameMapWWN_WWName")
				+ ":");
		groupBox15.setLabel(parent.getProperty("configSnapshot_createSASGroup"));
		groupBox10.setLabel(parent
				.getProperty("configSnapshot_LDLVGroup"));
		gBoxSource.setLabel(parent
				.getProperty("configSnapshot_LDLVGroup"));
		jLabel8.setText("("
				+ parent
						.getProperty("hostLunMapFrameMapFilter_InputHex") + ")");
		jLabel4.setText(parent
				.getProperty("hostLunMapFrameMapFilter_GroupName") + ":");
		jLabel12.setText(parent
				.getProperty("hostLunMapFrameMapFilter_AccessMode") + ":");
		jLabel20.setText("("
				+ parent
						.getProperty("hostLunMapFrameMapFilter_InputHex") + ")");
		groupBox17.setLabel(parent
				.getProperty("hostLunMapFrameGroupBox_MapFilter"));
		jTextField3
				.setText(parent
						.getProperty("hostLunMapFrameMapFilter_DefaultIdMask"));
		jLabel9.setText(parent.getProperty("hostLunMapFrameMapFilter_Type")
				+ ":");

		jLabel7.setText(parent
				.getProperty("hostLunMapFrameMapFilter_IdMask")
				+ ":");
		jLabel6.setText(parent.getProperty("hostLunMapFrameMapFilter_HostId")
				+ ":");
		jTextField1.setText(parent
				.getProperty("hostLunMapFrameMapFilter_DefaultGroupName"));


		jButton1.setText(parent
				.getProperty("hostLunMapFrameCancelButton"));
		jButton2.setText(parent.getProperty("ButtonOk"));
		jButton3.setText(parent.getProperty("ButtonOk"));
		jButton4.setText(parent
				.getProperty("hostLunMapFrameCancelButton"));
		jButton5.setText(parent
				.getProperty("configDS_CreateSASButton"));
		jButton6.setText(parent
				.getProperty("hostLunMapFrameMapLunFilterButton"));
		jButton7.setText(parent
				.getProperty("hostLunMapFrameCancelButton"));
		// Clearing first keeps exactly two entries per combo however often setText runs; each call
		// also resets the selection to the first entry.
		jComboBox2.removeAllItems();
		jComboBox2.addItem(parent
				.getProperty("hostLunMapFrameFilterType_Include"));
		jComboBox2.addItem(parent
				.getProperty("hostLunMapFrameFilterType_Exclude"));
		jComboBox6.removeAllItems();
		jComboBox6.addItem(parent
				.getProperty("hostLunMapFrameAccessMode_ReadWrite"));
		jComboBox6.addItem(parent
				.getProperty("hostLunMapFrameAccessMode_ReadOnly"));

	}

	/**
	 * Lists the WWPNs of every host channel in jComboBox10; a WWPN shown on two channels is added
	 * twice.
	 */
	public void setWwNameList() {
		jComboBox10.removeAllItems();
		ArrayList chls = new ArrayList(parent.getCurrentDevice().HCs
				.values());
		for (int i = 0; i < chls.size(); i++) {
			DummyChannel chl = (DummyChannel) chls.get(i);
			if (chl.getHostWwpnCount() > 0)
				for (int j = 0; j < chl.getHostWwpnCount(); j++) {
					jComboBox10.addItem(chl.getHostWwpn(j));
				}
		}
		jComboBox10.setRenderer(wwnRenderer);

	}

	/**
	 * Hides all three groups, then shows the one matching type: 0 create, 1 WWN, 2 filter, 3 the
	 * LUN given to setHostIdList. Controls disabled by type 3 are re-enabled here first.
	 */
	public void show(int type) {
		// The groups are hidden first so that only the one chosen below is visible when pack sizes
		// the dialog.
		groupBox15.setVisible(false);
		groupBox16.setVisible(false);
		groupBox17.setVisible(false);
		

		// Type 3 disables these controls, so every call enables them again before choosing a
		// group.
		this.jComboBox9.setEnabled(true);
		this.jComboBox11.setEnabled(true);
		jButton5.setEnabled(true);
		showType = type;

		switch (type) {
		case 0:
			reInitLdLvListModel();
			groupBox15.setVisible(true);
			break;
		case 1:
			jTextField4.setText(parent
					.getProperty("hostLunMapFrameMapFilter_DefaultGroupName"));
			groupBox16.setVisible(true);
			break;
		case 2:
			jTextField1
					.setText(parent
							.getProperty("hostLunMapFrameMapFilter_DefaultGroupName"));
			// A mask of 16 F digits parses to 8 bytes of 0xFF in addFilter_actionPerformed.
			jTextField3.setText("FFFFFFFFFFFFFFFF");
			if (jComboBox1.getItemCount() > 0)
				jComboBox1.setSelectedIndex(0);
			if (jComboBox2.getItemCount() > 0)
				jComboBox2.setSelectedIndex(0);
			if (jComboBox6.getItemCount() > 0)
				jComboBox6.setSelectedIndex(0);
			groupBox17.setVisible(true);
			break;
		case 3:
			// The LUN given to setHostIdList.
			int scsi = pscsiid;
			int lun = lunno;

			// If pscsiid or lunno is not in its combo, that combo keeps its current selection but
			// is still disabled below.
			for (int i = 0; i < jComboBox9.getItemCount(); i++) {
				if (scsi == Integer.parseInt((String) jComboBox9.getItemAt(i))) {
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
			this.jComboBox9.setEnabled(false);
			this.jComboBox11.setEnabled(false);
			// In type 3 the create button is disabled, so the create group is shown for viewing
			// only.
			jButton5.setEnabled(false);
			reInitLdLvListModel();
			groupBox15.setVisible(true);
			break;

		}
		// pack resizes the dialog to fit the single group that is now visible.
		this.pack();
	}

	/**
	 * Loads partitionpanel with the LD or LV that has this id. LDs are searched first, so an id
	 * present in both maps resolves to the LD; an id found in neither leaves the panel unchanged.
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
	 * Handles left clicks on the source list: it loads the clicked LD or LV into
	 * sourcePartitionpanel, makes the panel visible, and repacks the dialog.
	 */
	static class MouseListenerOnSourceDrives extends MouseInputAdapter {
		private final CreateSASFrame frame;

		MouseListenerOnSourceDrives(CreateSASFrame frame) {
			this.frame = frame;
		}

		public void mouseClicked(MouseEvent e) {
			JList table = (JList) e.getSource();
			if (e.getButton() == MouseEvent.BUTTON1) {
				int index = table.getSelectedIndex();
				if (index >= 0) {
					// jButton6 is enabled for any selection and disabled again for an LD whose
					// size is 0; LVs always leave it enabled.
					frame.jButton6.setEnabled(true);
					if (table.getSelectedValue() instanceof DummyLD) {
						DummyLD ld = (DummyLD) table.getSelectedValue();
						frame.sourcePartitionpanel.setPartition(ld);
						frame.sourcePartitionpanel
								.setModifiable(1);
						if (ld.getSize() == 0) {
							frame.jButton6.setEnabled(false);
						}
					} else {
						DummyLV lv = (DummyLV) table.getSelectedValue();
						frame.sourcePartitionpanel.setPartition(lv);
						frame.sourcePartitionpanel.setModifiable(1);
					}
					frame.sourcePartitionpanel.revalidate();
					frame.sourcePartitionpanel.setVisible(true);
					frame.sourcePartitionpanel.setModifiable(1);
					frame.sourceldlabelpanel.repaint();
				}
				// pack runs on every left click, even when nothing is selected.
				frame.pack();
			}
		}
	}

	/**
	 * Handles left clicks on the target list in the same way as the source listener, but drives
	 * partitionpanel, the panel that addFilter_actionPerformed, checkMapInput and create_SAS read.
	 */
	static class MouseListenerOnDrives extends MouseInputAdapter {
		private final CreateSASFrame frame;

		MouseListenerOnDrives(CreateSASFrame frame) {
			this.frame = frame;
		}

		public void mouseClicked(MouseEvent e) {
			JList table = (JList) e.getSource();
			if (e.getButton() == MouseEvent.BUTTON1) {
				int index = table.getSelectedIndex();
				if (index >= 0) {
					frame.jButton6.setEnabled(true);
					if (table.getSelectedValue() instanceof DummyLD) {
						DummyLD ld = (DummyLD) table.getSelectedValue();
						frame.partitionpanel.setPartition(ld);
						frame.partitionpanel.setModifiable(1);
						if (ld.getSize() == 0) {
							frame.jButton6.setEnabled(false);
						}
					} else {
						DummyLV lv = (DummyLV) table.getSelectedValue();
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
	 * Renders host id entries: raw WWPN strings get the channel icon, while "hostid (wwname)"
	 * strings are shown without an icon.
	 */
	static class WwnRenderer extends JLabel implements ListCellRenderer {
		private final CreateSASFrame frame;

		WwnRenderer(CreateSASFrame frame) {
			this.frame = frame;
		}

		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			// For null or non-String values the label is returned unchanged, so it shows whatever
			// it rendered last.
			if (value == null)
				return this;
			if (!(value instanceof String))
				return this;
			String wwn = (String) value;
			// entries without "(" are raw WWPNs from a channel
			if (wwn.indexOf("(") == -1) {
				this.setIcon(frame.parent.getImageIcon("channelListIcon"));
				setText(wwn);
			} else {
				setIcon(null);
				setText(wwn);
			}
			return this;
		}
	}

	/**
	 * Renders an LD or LV row as id, assign side, RAID level for LDs, and size in MB, using labels
	 * from parent's properties; selected rows are drawn bold italic in blue.
	 */
	static class MyCellRenderer extends JLabel implements ListCellRenderer {
		private final CreateSASFrame frame;

		MyCellRenderer(CreateSASFrame frame) {
			this.frame = frame;
		}

		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {

			// For a null value the text is left unchanged, but the icon and colours below are
			// still updated.
			if (value != null) {
				String assign;
				if (value instanceof DummyLD) {
					DummyLD ld = (DummyLD) value;
					assign = "";
					// The side tag is added only under controller-role assignment: assign 0 gives
					// "(P), " and any other value gives "(S), ".
					if (frame.parent.getCurrentDevice()
							.isAssignByCtlrRole())
						assign = ((ld.getAssign() == 0) ? "(P), " : "(S), ");
					this.setText(frame.parent.getProperty("IdLabel") + ": "
							+ ld.getIdString() + ", " + assign
							+ ld.getRaidLvString() + ", "
							+ frame.parent.getProperty("SizeLabel") + ": "
							+ ld.getSize()
							+ frame.parent.getProperty("SizeUnitLabel_MB"));
				} else {
					DummyLV lv = (DummyLV) value;
					assign = "";
					if (frame.parent.getCurrentDevice()
							.isAssignByCtlrRole())
						assign = ((lv.getAssign() == 0) ? "(P), " : "(S), ");
					this.setText(frame.parent.getProperty("IdLabel") + ": "
							+ lv.getIdString() + ", " + assign
							+ frame.parent.getProperty("SizeLabel") + ": "
							+ lv.getSize()
							+ frame.parent.getProperty("SizeUnitLabel_MB"));
				}

			}

			if (isSelected) {
				if (value instanceof DummyLD)
					this.setIcon(frame.parent.getImageIcon("logicalDriveListSelectedIcon"));
				else if (value instanceof DummyLV)
					this.setIcon(frame.parent.getImageIcon("logicalVolumeListSelectedIcon"));
				this.setBackground(frame.ldlabelpanel.listLd
						.getSelectionBackground());
				this.setForeground(Color.blue);
				this.setFont(this.getFont().deriveFont(Font.BOLD | Font.ITALIC));

			} else {
				if (value instanceof DummyLD)
					this.setIcon(frame.parent.getImageIcon("logicalDriveListIcon"));
				else if (value instanceof DummyLV)
					this.setIcon(frame.parent.getImageIcon("logicalVolumeListIcon"));
				this.setBackground(frame.ldlabelpanel.listLd
						.getBackground());
				this.setForeground(frame.ldlabelpanel.listLd
						.getForeground());
				this.setFont(this.getFont().deriveFont(Font.PLAIN));
			}
			return this;
		}
	}

}


/**
 * Forwards jButton5 clicks to createSAS_actionPerformed; jbInit registers it.
 */
class CreateSASFrame_createSAS_actionAdapter implements java.awt.event.ActionListener {
	CreateSASFrame adaptee;

	CreateSASFrame_createSAS_actionAdapter(CreateSASFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.createSAS_actionPerformed(e);
	}
}

/**
 * Forwards jButton7 clicks to jButton7_actionPerformed, which hides the dialog.
 */
class CreateSASFrame_jButton7_actionAdapter implements java.awt.event.ActionListener {
	CreateSASFrame adaptee;

	CreateSASFrame_jButton7_actionAdapter(CreateSASFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton7_actionPerformed(e);
	}
}

/**
 * Forwards jButton4 clicks to jButton4_actionPerformed, which hides the dialog.
 */
class CreateSASFrame_jButton4_actionAdapter implements java.awt.event.ActionListener {
	CreateSASFrame adaptee;

	CreateSASFrame_jButton4_actionAdapter(CreateSASFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton4_actionPerformed(e);
	}
}

/**
 * Forwards jButton3, the OK button of the filter group, to addFilter_actionPerformed.
 */
class CreateSASFrame_jButton3_actionAdapter implements java.awt.event.ActionListener {
	CreateSASFrame adaptee;

	CreateSASFrame_jButton3_actionAdapter(CreateSASFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.addFilter_actionPerformed(e);
	}
}

/**
 * Forwards jButton2, the OK button of the WWN group, to addWwn_actionPerformed.
 */
class CreateSASFrame_jButton2_actionAdapter implements java.awt.event.ActionListener {
	CreateSASFrame adaptee;

	CreateSASFrame_jButton2_actionAdapter(CreateSASFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.addWwn_actionPerformed(e);
	}
}

/**
 * Forwards jButton1, the cancel button of the WWN group, to cancelWwn_actionPerformed.
 */
class CreateSASFrame_jButton1_actionAdapter implements java.awt.event.ActionListener {
	CreateSASFrame adaptee;

	CreateSASFrame_jButton1_actionAdapter(CreateSASFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.cancelWwn_actionPerformed(e);
	}
}

/**
 * Forwards jButton6 clicks to jButton6_actionPerformed, which shows the filter group through
 * show(2).
 */
class CreateSASFrame_jButton6_actionAdapter implements java.awt.event.ActionListener {
	CreateSASFrame adaptee;

	CreateSASFrame_jButton6_actionAdapter(CreateSASFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton6_actionPerformed(e);
	}
}
