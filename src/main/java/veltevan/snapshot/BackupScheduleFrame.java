/*
 * Edits the backup schedules of one DummyBAS in a modal dialog. showIt copies each BackupSchedule
 * from bas.backups into the working list backups, and the controls edit only those copies. Ok
 * writes the list back into bas and sends it through the current device's setBackupSchedule;
 * Cancel just hides the dialog and the copies are dropped. Three cursors drive the display:
 * scheIndex picks a schedule, purgeIndex a slot in its parallel purge arrays and repeatIndex a
 * slot in its interval and baseTimes arrays, each -1 when there is nothing to show. Handlers move
 * a cursor and then call initData, initPurgeData or initRepeatData to repaint, while text edits
 * reach the copies through focus-lost handlers and small adapter classes forward Swing events to
 * them.
 */
package veltevan.snapshot;

import autoraidclass.dataService.BackupSchedule;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import veltevan.DummyBAS;
import veltevan.InternalDialog;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.message.JOptionPanel;
import veltevan.view.layout.PanelTitle;

/**
 * Dialog for editing the backup schedules of a DummyBAS.
 */
public class BackupScheduleFrame extends InternalDialog implements SetTextCall {
    /**
     * Owner of this dialog and of addTimeDialog; it also supplies the message panel and, on Ok,
     * the current device the schedules are sent to.
     */
    MainFrame parent;
    DataServicePane dsPanel;

    /**
     * Message panel borrowed from the parent frame; used for the error dialogs shown when a base
     * time or the whole schedule cannot be set.
     */
    JOptionPanel msg;
    /**
     * Device model set by showIt; only but_ok_actionPerformed writes to it, replacing its backups
     * list with the working copies.
     */
    DummyBAS bas;
    /**
     * Working list of BackupSchedule copies, so edits stay local until Ok. initData empties it
     * whenever scheIndex is negative, which keeps "scheIndex == -1" and "no schedules" in step.
     */
    ArrayList backups = new ArrayList();

    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    JButton but_del = new JButton();
    JButton but_new = new JButton();
    JButton but_next = new JButton();
    JButton but_pre = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanel3 = new JPanel();
    PaneLayout paneLayout1 = new PaneLayout();
    JLabel jLable5 = new JLabel();
    PanelTitle title;
    /**
     * Cursor into backups: -1 means no schedule, otherwise it must lie in 0..size-1 before any
     * handler calls backups.get(scheIndex). Navigation handlers do no bounds checks and rely on
     * initData disabling Previous and Next at the ends.
     */
    int scheIndex = -1;
    /**
     * Cursor into the current schedule's parallel arrays purgePri, purgeThres and purgeType; -1
     * when those arrays are empty.
     */
    int purgeIndex = -1;
    /**
     * Cursor into the current schedule's parallel arrays interval and baseTimes; -1 when there are
     * no repeat entries.
     */
    int repeatIndex = -1;
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    /**
     * pane_list and pane_listEmpty are toggled together by initData so that exactly one of them is
     * visible; the purge and repeat pane pairs below follow the same rule in their own init
     * methods.
     */
    JPanel pane_list = new JPanel();
    JPanel pane_listEmpty = new JPanel();
    JPanel jPanel8 = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JButton but_cancel = new JButton();
    JButton but_ok = new JButton();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel9 = new JPanel();
    JPanel pane_purgeList = new JPanel();
    JPanel jPanel10 = new JPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JLabel jLabel1 = new JLabel();
    JTextField txt_uid = new JTextField();
    JLabel jLabel2 = new JLabel();
    JTextField txt_name = new JTextField();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JTextField txt_pruneValue = new JTextField();
    JComboBox cbx_pruneType = new JComboBox();
    JPanel jPanel11 = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JLabel lab_pruneUnit = new JLabel();
    PaneLayout paneLayout2 = new PaneLayout();
    PaneLayout paneLayout3 = new PaneLayout();
    BorderLayout borderLayout5 = new BorderLayout();
    JPanel jPanel13 = new JPanel();
    JButton but_purDel = new JButton();
    JButton but_purNew = new JButton();
    JButton but_purNext = new JButton();
    JButton but_purPre = new JButton();
    JPanel pane_purgeEmpty = new JPanel();
    JLabel jLabel6 = new JLabel();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    JLabel jLabel7 = new JLabel();
    JTextField txt_purgePri = new JTextField();
    JLabel jLabel8 = new JLabel();
    JComboBox cbx_purgeType = new JComboBox();
    JLabel jLabel9 = new JLabel();
    JPanel jPanel1 = new JPanel();
    JTextField txt_purgeValue = new JTextField();
    JLabel lab_purgeUnit = new JLabel();
    BorderLayout borderLayout6 = new BorderLayout();
    BorderLayout borderLayout7 = new BorderLayout();
    JPanel pane_repeatList = new JPanel();
    JPanel jPanel12 = new JPanel();
    JPanel pane_repeatEmpty = new JPanel();
    TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    JButton but_repDel = new JButton();
    JButton but_repNew = new JButton();
    JButton but_repNext = new JButton();
    JButton but_repPre = new JButton();
    JLabel jLabel5 = new JLabel();
    BorderLayout borderLayout8 = new BorderLayout();
    JPanel jPanel7 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Shows the base times of the repeat entry at repeatIndex as raw second offsets, in array
     * order, so a selected row index is also the position in baseTimes[repeatIndex].
     */
    JList list_baseTime = new JList();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    JLabel jLabel10 = new JLabel();
    JTextField txt_repInter = new JTextField();
    JPanel jPanel14 = new JPanel();
    JLabel jLabel11 = new JLabel();
    JButton but_addBaseTime = new JButton();
    JButton but_delBaseTime = new JButton();
    /**
     * Second modal dialog, built in jbInit, whose six text fields collect a date and time that
     * but_AddTimeOk_actionPerformed turns into a base-time offset.
     */
    InternalDialog addTimeDialog;
    PanelTitle addTimeTitle;
    JPanel jPanel31 = new JPanel();
    GridBagLayout gridBagLayout31 = new GridBagLayout();
    JLabel jLabel31 = new JLabel();
    JTextField txt_year = new JTextField();
    JLabel jLabel32 = new JLabel();
    JTextField txt_day = new JTextField();
    JLabel jLabel33 = new JLabel();
    JTextField txt_hour = new JTextField();
    JLabel jLabel34 = new JLabel();
    JTextField txt_mon = new JTextField();
    JLabel jLabel35 = new JLabel();
    JTextField txt_min = new JTextField();
    JLabel jLabel36 = new JLabel();
    JPanel jPanel32 = new JPanel();
    JButton but_addTimeOk = new JButton();
    JButton but_addTimeCancel = new JButton();
    JTextField txt_sec = new JTextField();

    // Base times are stored as seconds since 2000-01-01 00:00:00 GMT
    long BASETIME;
    SimpleDateFormat DATE_FMT = new SimpleDateFormat(
            "EEE, MMM dd yyyy HH:mm:ss", java.util.Locale.ENGLISH);

    /**
     * Builds the dialog once, computes BASETIME and lays out all controls; no schedule data is
     * shown until showIt is called.
     */
    public BackupScheduleFrame(DataServicePane dsPanel, MainFrame parent) {
        super(parent, "", true, false);
        this.parent = parent;
        this.dsPanel = dsPanel;
        msg = parent.msg;

        // BASETIME is computed in an explicit GMT calendar, so it is the same instant on every
        // machine whatever the default time zone.
        java.util.Calendar CALEN = java.util.Calendar.getInstance(TimeZone.
                getTimeZone("GMT+0:00"));
        // Calendar months are zero-based, so month 0 is January.
        CALEN.set(2000, 0, 1, 0, 0, 0);
        // set(...) above leaves the milliseconds taken from the current time untouched; clearing
        // them keeps BASETIME on a whole second instead of up to 999 ms late.
        CALEN.set(java.util.Calendar.MILLISECOND, 0);
        // BASETIME holds milliseconds since the Unix epoch, 946684800000 for this instant, which
        // is why the add-time handler divides the difference by 1000.
        BASETIME = CALEN.getTime().getTime();
        System.out.println("Basetime:"+BASETIME);


        // A failure while building the UI is only printed, so the constructor still returns a
        // dialog that may be partly laid out.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the base-time dialog without touching the current repeat entry.
     */
    void but_AddTimeCancel_actionPerformed(ActionEvent e) {
    	addTimeDialog.setVisible(false);
    }

    /**
     * Reads the six fields, turns them into seconds after BASETIME and appends that offset to the
     * base times of the repeat entry at repeatIndex. The refreshed list comes from initRepeatData.
     * A value that cannot be parsed shows an error and leaves the dialog open so it can be
     * corrected.
     */
    void but_AddTimeOk_actionPerformed(ActionEvent e) {
    	BackupSchedule bak=(BackupSchedule)backups.get(scheIndex);
    	try{
    	   int year=Integer.parseInt(txt_year.getText());
    	   // The field shows a 1-based month (see but_addBaseTime_actionPerformed) while Calendar
    	   // expects 0-based, so 1 becomes January.
    	   int mon=Integer.parseInt(txt_mon.getText())-1;
    	   int day=Integer.parseInt(txt_day.getText());
    	   int hour=Integer.parseInt(txt_hour.getText());
    	   int min=Integer.parseInt(txt_min.getText());
    	   int sec=Integer.parseInt(txt_sec.getText());

    	   // This calendar uses the JVM's default time zone, unlike BASETIME's GMT calendar. It is
    	   // lenient by default, so out-of-range input such as month 13 or minute 75 rolls into
    	   // the next unit instead of throwing.
    	   java.util.Calendar cal=java.util.Calendar.getInstance();
    	   cal.set(year,mon,day,hour,min, sec);
    	   // With milliseconds cleared the difference is a whole number of seconds. For example,
    	   // with a GMT default zone, entering 2000-01-01 00:01:00 gives (946684860000 -
    	   // 946684800000) / 1000 = 60.
    	   cal.set(java.util.Calendar.MILLISECOND, 0);
    	   long timediff=(cal.getTime().getTime()-BASETIME)/1000;
    	   // Only strictly positive offsets are stored. A time at or before BASETIME is passed
    	   // over without a message, and the dialog still closes below.
    	   if(timediff>0){
    	     bak.addBaseTime(repeatIndex,(int)timediff);
    	     initRepeatData();
    	   }
    	}catch(Exception ee){
    	   msg.showMessageDialog(" Setting Backup Schedule Error ", " Error ",
    	                         JOptionPane.ERROR_MESSAGE);
    	   return;
    	}
    	addTimeDialog.setVisible(false);
    }

    /**
     * Pre-fills the base-time dialog with the current local date and time so the user only adjusts
     * what differs, then shows it modally.
     */
    void but_addBaseTime_actionPerformed(ActionEvent e) {
    	java.util.Calendar d=java.util.Calendar.getInstance();
    	d.setTime(new java.util.Date());

    	txt_year.setText(d.get(java.util.Calendar.YEAR)+"");
    	// Calendar.MONTH is 0-based; adding 1 shows a 1-based month, which the Ok handler
    	// subtracts again, so an unchanged dialog round-trips to the same month.
    	txt_mon.setText((d.get(java.util.Calendar.MONTH)+1)+"");
    	txt_day.setText(d.get(java.util.Calendar.DATE)+"");
    	txt_hour.setText(d.get(java.util.Calendar.HOUR_OF_DAY)+"");
    	txt_min.setText(d.get(java.util.Calendar.MINUTE)+"");
    	txt_sec.setText(d.get(java.util.Calendar.SECOND)+"");

    	// pack sizes the dialog to its grid of fields before it is shown.
    	addTimeDialog.pack();
    	addTimeDialog.setVisible(true);
    }

    /**
     * Hides the dialog and keeps nothing: because showIt copied every schedule, bas.backups is
     * untouched, and the next showIt reloads from it.
     */
    void but_cancel_actionPerformed(ActionEvent e) {
        setVisible(false);
    }

    /**
     * Removes the selected base time from the current repeat entry, then rebuilds the list from
     * the schedule.
     */
    void but_delBaseTime_actionPerformed(ActionEvent e) {
    	BackupSchedule bak = (BackupSchedule) backups.get(scheIndex);
    	int index=list_baseTime.getSelectedIndex();
    	// getSelectedIndex returns -1 when no row is selected, in which case nothing is removed.
    	if (index < 0) return;
    	bak.delBaseTime(repeatIndex, index);
    	initRepeatData();
    }

    /**
     * Deletes the shown schedule and moves the cursor to a neighbour. With three schedules,
     * deleting index 2 moves to index 1; deleting index 0 stays at 0, which now holds the former
     * second schedule. Deleting the only one sets scheIndex to -1.
     */
    void but_del_actionPerformed(ActionEvent e) {
        backups.remove(scheIndex);
        if (backups.size() == 0) {
            scheIndex = -1;
        }
        else {
            if (scheIndex != 0) scheIndex--;
        }
        // Purge and repeat cursors must be reset before initData, because the newly shown schedule
        // may have shorter arrays and initPurgeData/initRepeatData index them with the old cursor
        // values.
        resetPurAndRepIndex();
        initData();
    }

    /**
     * Appends an empty schedule from BackupSchedule.createEmpty and makes it current; its purge
     * and repeat cursors come from its own array lengths.
     */
    void but_new_actionPerformed(ActionEvent e) {
        backups.add(BackupSchedule.createEmpty());
        scheIndex = backups.size() - 1;
        resetPurAndRepIndex();
        initData();
    }

    /**
     * No bounds check here: initData disables but_next when scheIndex is already the last index,
     * so this is only reachable while a later schedule exists.
     */
    void but_next_actionPerformed(ActionEvent e) {
        scheIndex++;
        resetPurAndRepIndex();
        initData();
    }

    /**
     * Commits the working copies to bas and pushes bas to the current device. On success the
     * dialog closes. On failure the stack trace is printed, an error dialog is shown and this
     * dialog stays open for another try.
     */
    void but_ok_actionPerformed(ActionEvent e) {
        // bas.backups is replaced before the device call, so after a failed call it already holds
        // the edited list.
        bas.backups.clear();
        bas.backups.addAll(backups);
        try {
            parent.getCurrentDevice().realDevice.setBackupSchedule(bas);
            setVisible(false);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            msg.showMessageDialog(" Setting Backup Schedule Error ", " Error ",
                                  JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Mirrors but_next_actionPerformed: initData disables but_pre at index 0, so the cursor does
     * not go below 0 through this button.
     */
    void but_pre_actionPerformed(ActionEvent e) {
        scheIndex--;
        resetPurAndRepIndex();
        initData();
    }

    /**
     * Deletes the purge slot at purgeIndex from the current schedule and moves the cursor the same
     * way schedule deletion does: back one unless at 0, or to -1 when the arrays become empty.
     */
    void but_purDel_actionPerformed(ActionEvent e) {
    	BackupSchedule bak=(BackupSchedule)backups.get(scheIndex);
    	bak.delPurge(purgeIndex);
    	// The length is read after delPurge, so it reflects the shrunk arrays; deleting the only
    	// slot leaves length 0 and purgeIndex -1.
    	if(bak.purgePri.length==0) purgeIndex=-1;
    	else{
    		if(purgeIndex!=0) purgeIndex--;
    	}
    	initPurgeData();
    }

    /**
     * Adds a purge slot through insertPurge and points the cursor at the last index of the grown
     * arrays.
     */
    void but_purNew_actionPerformed(ActionEvent e) {
	BackupSchedule bak=(BackupSchedule)backups.get(scheIndex);
	bak.insertPurge();
	purgeIndex=bak.purgePri.length-1;
	initPurgeData();
    }

    /**
     * Forward navigation through purge slots; initPurgeData disables but_purNext at the last slot,
     * so no check is needed here.
     */
    void but_purNext_actionPerformed(ActionEvent e) {
	purgeIndex++;
	initPurgeData();
    }

    /**
     * Backward navigation; initPurgeData disables but_purPre at slot 0.
     */
    void but_purPre_actionPerformed(ActionEvent e) {
	purgeIndex--;
	initPurgeData();
    }

    /**
     * Deletes the repeat entry at repeatIndex and repositions the cursor as for purge slots, using
     * the shrunk interval array's length.
     */
    void but_repDel_actionPerformed(ActionEvent e) {
	BackupSchedule bak=(BackupSchedule)backups.get(scheIndex);
	bak.delRepeat(repeatIndex);
	if(bak.interval.length==0) repeatIndex=-1;
	else{
		if(repeatIndex!=0) repeatIndex--;
	}
	initRepeatData();
    }

    /**
     * Adds a repeat entry through insertRepeat and selects the last index of the grown interval
     * array, whose base-time list is then shown.
     */
    void but_repNew_actionPerformed(ActionEvent e) {
	BackupSchedule bak=(BackupSchedule)backups.get(scheIndex);
	bak.insertRepeat();
	repeatIndex=bak.interval.length-1;
	initRepeatData();
    }

    /**
     * Forward navigation through repeat entries; initRepeatData disables but_repNext at the last
     * one.
     */
    void but_repNext_actionPerformed(ActionEvent e) {
	repeatIndex++;
	initRepeatData();
    }

    /**
     * Backward navigation through repeat entries; initRepeatData disables but_repPre at index 0.
     */
    void but_repPre_actionPerformed(ActionEvent e) {
	repeatIndex--;
	initRepeatData();
    }

    /**
     * Stores the prune threshold type of the current schedule from the combo box and relabels the
     * value's unit: index 0 is time in seconds and index 1 is a BAT count, matching the item order
     * set in setText.
     */
    void cbx_pruneType_actionPerformed(ActionEvent e) {
    	// The guard matters because setText's removeAllItems and addItem fire this listener while
    	// no schedule is loaded yet.
    	if(scheIndex==-1) return;
    	int index=cbx_pruneType.getSelectedIndex();
    	// The combo reports -1 once removeAllItems has emptied it.
    	if(index<0) return;
        BackupSchedule bak=(BackupSchedule)backups.get(scheIndex);
        bak.pruneType=index;
        if(index==0) lab_pruneUnit.setText("sec(s)");
        else lab_pruneUnit.setText("BAT");
    }

    /**
     * Same as the prune handler, but for the purge slot at purgeIndex; the guard on purgeIndex
     * covers both the setText rebuild and schedules that have no purge slots.
     */
    void cbx_purgeType_actionPerformed(ActionEvent e) {
    	if(purgeIndex==-1) return;
    	int index=cbx_purgeType.getSelectedIndex();
    	if(index<0) return;
        BackupSchedule bak=(BackupSchedule)backups.get(scheIndex);
        bak.purgeType[purgeIndex]=index;
        if(index==0) lab_purgeUnit.setText("sec(s)");
        else lab_purgeUnit.setText("BAT");
    }

    /**
     * Repaints the whole dialog from scheIndex and then delegates the purge and repeat sections.
     * Callers must have set purgeIndex and repeatIndex for the current schedule first.
     */
    public void initData() {
      if (scheIndex < 0) {
        // With no current schedule the list is emptied, so later adds start from index 0 and the
        // two states cannot drift apart.
        backups.clear();
        but_pre.setEnabled(false);
        but_next.setEnabled(false);
        but_del.setEnabled(false);

        pane_list.setVisible(false);
        pane_listEmpty.setVisible(true);
        return;
      }

      pane_list.setVisible(true);
      pane_listEmpty.setVisible(false);

      if (scheIndex == 0) {
        but_pre.setEnabled(false);
      }
      else {
        but_pre.setEnabled(true);
      }

      // At the last schedule, or beyond it, Next is disabled. With 3 schedules, index 2 disables
      // Next and index 1 enables it.
      if (scheIndex >= backups.size() - 1) {
        but_next.setEnabled(false);
      }
      else {
        but_next.setEnabled(true);
      }

      but_del.setEnabled(true);

      BackupSchedule back=(BackupSchedule)backups.get(scheIndex);
      txt_uid.setText(back.uid+"");
      txt_name.setText(back.name);
      txt_pruneValue.setText(back.pruneThres+"");
      // setSelectedIndex fires the combo's action listener, so cbx_pruneType_actionPerformed
      // writes the same type back and sets the matching unit label.
      cbx_pruneType.setSelectedIndex(back.pruneType);

      // Purge and repeat sections use the cursors already set by the caller; this method does not
      // reset them.
      initPurgeData();
      initRepeatData();
    }

    /**
     * Shows the purge slot at purgeIndex of the current schedule, or the "No Data" pane when
     * purgeIndex is negative. A non-negative purgeIndex requires a valid scheIndex.
     */
    public void initPurgeData(){
      if (purgeIndex < 0) {
        but_purPre.setEnabled(false);
        but_purNext.setEnabled(false);
        but_purDel.setEnabled(false);

        pane_purgeList.setVisible(false);
        pane_purgeEmpty.setVisible(true);
        return;
      }

      pane_purgeList.setVisible(true);
      pane_purgeEmpty.setVisible(false);

      if (purgeIndex == 0) {
        but_purPre.setEnabled(false);
      }
      else {
        but_purPre.setEnabled(true);
      }

      // Next is disabled at the last slot. With purgePri of length 1, index 0 disables both
      // Previous and Next.
      if (purgeIndex>=((BackupSchedule)backups.get(scheIndex)).purgePri.length-1) {
        but_purNext.setEnabled(false);
      }
      else {
        but_purNext.setEnabled(true);
      }

      but_purDel.setEnabled(true);

      BackupSchedule back=(BackupSchedule)backups.get(scheIndex);
      txt_purgePri.setText(back.purgePri[purgeIndex]+"");
      txt_purgeValue.setText(back.purgeThres[purgeIndex]+"");
      // As with the prune combo, this fires cbx_purgeType_actionPerformed, which also sets
      // lab_purgeUnit.
      cbx_purgeType.setSelectedIndex(back.purgeType[purgeIndex]);
    }

    /**
     * Shows the repeat entry at repeatIndex: its interval in the text field and its base-time
     * offsets in the list, or the "No Data" pane when repeatIndex is negative.
     */
    public void initRepeatData(){
      if (repeatIndex < 0) {
        but_repPre.setEnabled(false);
        but_repNext.setEnabled(false);
        but_repDel.setEnabled(false);

        pane_repeatList.setVisible(false);
        pane_repeatEmpty.setVisible(true);
        return;
      }

      pane_repeatList.setVisible(true);
      pane_repeatEmpty.setVisible(false);

      if (repeatIndex == 0) {
        but_repPre.setEnabled(false);
      }
      else {
        but_repPre.setEnabled(true);
      }

      if (repeatIndex>=((BackupSchedule)backups.get(scheIndex)).interval.length-1) {
        but_repNext.setEnabled(false);
      }
      else {
        but_repNext.setEnabled(true);
      }

      but_repDel.setEnabled(true);

      BackupSchedule back=(BackupSchedule)backups.get(scheIndex);
      txt_repInter.setText(back.interval[repeatIndex]+"");
      // setListData takes an Object array, so the int offsets are boxed one by one; an entry with
      // no base times gives an empty list.
      Integer[] rc=new Integer[back.baseTimes[repeatIndex].length];
      for(int i=0;i<back.baseTimes[repeatIndex].length;i++){
    	  rc[i] = new Integer(back.baseTimes[repeatIndex][i]);
      }
      list_baseTime.setListData(rc);
    }

    /**
     * Builds the main dialog and the base-time dialog, colours them, wires every listener and
     * finally sets all visible text. Each control's placement lives here; handlers only change
     * visibility, enabled state and contents.
     */
    private void jbInit() throws Exception {
        setSize(new Dimension(800, 600));
        titledBorder1 = new TitledBorder("Repeat Interval List");
        titledBorder2 = new TitledBorder("Purge Threshold List");
        getContentPane().setLayout(borderLayout1);

        title = new PanelTitle("Backup Schedule Setting");

        pane_list.setLayout(borderLayout3);
        jPanel3.setLayout(paneLayout1);
        jPanel2.setLayout(verticalFlowLayout1);

        jLable5.setFont(new java.awt.Font("Dialog", Font.BOLD, 18));
        jPanel8.setLayout(new BorderLayout());

        jPanel6.setLayout(gridBagLayout2);
        txt_uid.setColumns(15);
        txt_uid.setEditable(false);
        jPanel11.setLayout(borderLayout4);

        jPanel9.setLayout(new BorderLayout());
        jPanel10.setLayout(new BorderLayout());

        jLabel6.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
        pane_purgeList.setLayout(gridBagLayout3);
        txt_purgePri.setColumns(15);
        txt_purgePri.addFocusListener(new
                                      BackupScheduleFrame_txt_purgePri_focusAdapter(this));
        jPanel1.setLayout(borderLayout6);

        jLabel5.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
        pane_repeatList.setLayout(borderLayout8);
        jPanel7.setLayout(gridBagLayout4);
        txt_repInter.setColumns(5);
        txt_repInter.addFocusListener(new
                                      BackupScheduleFrame_txt_repInter_focusAdapter(this));
        jPanel9.setBorder(titledBorder2);
        jPanel10.setBorder(titledBorder1);
        txt_name.addFocusListener(new BackupScheduleFrame_txt_name_focusAdapter(this));
        txt_pruneValue.addFocusListener(new BackupScheduleFrame_txt_pruneValue_focusAdapter(this));
        txt_purgeValue.addFocusListener(new BackupScheduleFrame_txt_purgeValue_focusAdapter(this));
        pane_listEmpty.add(jLable5);
        // Initial visibility is only a default; initData sets each empty/list pane pair again on
        // every showIt.
        pane_listEmpty.setVisible(false);
        // The empty-message pane sits north of the detail pane in the same container, so hiding
        // one and showing the other swaps the dialog's centre.
        jPanel8.add(pane_listEmpty, BorderLayout.NORTH);
        jPanel8.add(pane_list, BorderLayout.CENTER);
        pane_list.add(jPanel6, BorderLayout.NORTH);
        // Detail grid: column 0 holds labels, column 1 their editors, one row each for UID, name,
        // prune type and prune value.
        jPanel6.add(jLabel1,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST
                                           , GridBagConstraints.NONE,
                                           new Insets(30, 0, 10, 15), 0, 0));
        jPanel6.add(txt_uid,
                    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST
                                           , GridBagConstraints.HORIZONTAL,
                                           new Insets(30, 0, 10, 0), 0, 0));
        pane_list.add(jPanel9, BorderLayout.WEST);
        pane_list.add(jPanel10, BorderLayout.CENTER);
        jPanel5.add(but_ok, null);
        jPanel5.add(but_cancel, null);
        jPanel2.add(jPanel4, null);
        jPanel2.add(jPanel5, null);
        jPanel4.add(but_pre, null);
        jPanel4.add(but_next, null);
        jPanel4.add(but_new, null);
        jPanel4.add(but_del, null);
        jPanel3.add(title, new PaneConstraints("title", "title", "Root", 1.0f));
        getContentPane().add(jPanel3, BorderLayout.NORTH);
        getContentPane().add(jPanel8, BorderLayout.CENTER);
        getContentPane().add(jPanel2, BorderLayout.SOUTH);
        jPanel6.add(jLabel2,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST
                                           , GridBagConstraints.NONE,
                                           new Insets(0, 0, 10, 15), 0, 0));
        jPanel6.add(txt_name,
                    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST
                                           , GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 0, 10, 0), 0, 0));
        jPanel6.add(jLabel3,
                    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST
                                           , GridBagConstraints.NONE,
                                           new Insets(0, 0, 10, 15), 0, 0));
        jPanel6.add(jLabel4,
                    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST
                                           , GridBagConstraints.NONE,
                                           new Insets(0, 0, 10, 15), 0, 0));
        jPanel6.add(cbx_pruneType,
                    new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST
                                           , GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 0, 10, 0), 0, 0));
        jPanel6.add(jPanel11,
                    new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST
                                           , GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 0, 10, 0), 0, 0));
        jPanel11.add(txt_pruneValue, BorderLayout.CENTER);
        jPanel11.add(lab_pruneUnit, BorderLayout.EAST);
        pane_purgeList.add(jLabel7,
                           new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                  , GridBagConstraints.WEST
                                                  , GridBagConstraints.NONE,
                                                  new Insets(0, 0, 10, 15), 0, 0));
        pane_purgeList.add(txt_purgePri,
                           new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                  , GridBagConstraints.WEST
                                                  , GridBagConstraints.
                                                  HORIZONTAL,
                                                  new Insets(0, 0, 10, 0), 0, 0));
        pane_purgeList.add(jLabel8,
                           new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                  , GridBagConstraints.WEST
                                                  , GridBagConstraints.NONE,
                                                  new Insets(0, 0, 10, 15), 0, 0));
        pane_purgeList.add(cbx_purgeType,
                           new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                                  , GridBagConstraints.WEST
                                                  , GridBagConstraints.
                                                  HORIZONTAL,
                                                  new Insets(0, 0, 10, 0), 0, 0));
        pane_purgeList.add(jLabel9,
                           new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                  , GridBagConstraints.WEST
                                                  , GridBagConstraints.NONE,
                                                  new Insets(0, 0, 10, 15), 0, 0));
        pane_purgeList.add(jPanel1,
                           new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                                  , GridBagConstraints.WEST
                                                  , GridBagConstraints.
                                                  HORIZONTAL,
                                                  new Insets(0, 0, 10, 0), 0, 0));
        jPanel1.add(lab_purgeUnit, BorderLayout.EAST);
        jPanel1.add(txt_purgeValue, BorderLayout.CENTER);
        jPanel13.add(but_purPre, null);
        jPanel13.add(but_purNext, null);
        jPanel13.add(but_purNew, null);
        jPanel13.add(but_purDel, null);
        pane_purgeEmpty.add(jLabel6, null);
        jPanel12.add(but_repPre, null);
        jPanel12.add(but_repNext, null);
        jPanel12.add(but_repNew, null);
        jPanel12.add(but_repDel, null);
        pane_repeatEmpty.add(jLabel5, null);
        pane_repeatEmpty.setVisible(false);
        pane_repeatList.add(jPanel7, BorderLayout.SOUTH);
        jPanel7.add(jLabel10,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST
                                           , GridBagConstraints.NONE,
                                           new Insets(15, 0, 10, 15), 0, 0));
        jPanel7.add(txt_repInter,
                    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST
                                           , GridBagConstraints.HORIZONTAL,
                                           new Insets(15, 0, 10, 0), 0, 0));
        pane_repeatList.add(jScrollPane1, BorderLayout.CENTER);
        pane_repeatList.add(jPanel14, BorderLayout.NORTH);
        jPanel14.add(jLabel11, null);
        jPanel14.add(but_addBaseTime, null);
        jPanel14.add(but_delBaseTime, null);
        jScrollPane1.getViewport().add(list_baseTime, null);
        pane_purgeEmpty.setVisible(false);
        jPanel9.add(pane_purgeList, BorderLayout.CENTER);
        jPanel9.add(jPanel13, BorderLayout.SOUTH);
        jPanel9.add(pane_purgeEmpty, BorderLayout.NORTH);
        jPanel10.add(pane_repeatList, BorderLayout.CENTER);
        jPanel10.add(jPanel12, BorderLayout.SOUTH);
        jPanel10.add(pane_repeatEmpty, BorderLayout.NORTH);

        // Modal child dialog for entering one base time; its content is a title, the field grid
        // jPanel31 and the Ok/Cancel row jPanel32.
        addTimeDialog = new InternalDialog(parent, "", true, false);
        addTimeTitle = new PanelTitle("Base Time Setting");

        addTimeDialog.getContentPane().setLayout(new BorderLayout());
        addTimeDialog.getContentPane().add(addTimeTitle, BorderLayout.NORTH);
        addTimeDialog.getContentPane().add(jPanel31, BorderLayout.CENTER);
        addTimeDialog.getContentPane().add(jPanel32, BorderLayout.SOUTH);

        jPanel31.setLayout(gridBagLayout31);
        txt_year.setColumns(5);
        txt_mon.setColumns(5);
        txt_day.setColumns(5);
        txt_sec.setColumns(5);

        // Add-time grid: row 1 holds year, month and day, row 2 hour, minute and second, with
        // labels in odd columns and fields in the even column to their right.
        jPanel31.add(jLabel32, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,10,10,10), 0, 0));
        jPanel31.add(txt_year, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,10,0), 0, 0));
        jPanel31.add(txt_hour, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,10,0), 0, 0));
        jPanel31.add(jLabel34, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,10,10,10), 0, 0));
        jPanel31.add(txt_mon , new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,10,0), 0, 0));
        jPanel31.add(jLabel33, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,10,10,10), 0, 0));
        jPanel31.add(txt_day , new GridBagConstraints(6, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,10,0), 0, 0));
        jPanel31.add(jLabel31, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,10,10,10), 0, 0));
        jPanel31.add(jLabel35, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,10,10,10), 0, 0));
        jPanel31.add(jLabel36, new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,10,10,10), 0, 0));
        jPanel31.add(txt_min, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,10,0), 0, 0));
        jPanel31.add(txt_sec, new GridBagConstraints(6, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,10,0), 0, 0));

        jPanel32.add(but_addTimeOk, null);
        jPanel32.add(but_addTimeCancel, null);

        // Every panel and button takes its colours from MainFrame's static values so this dialog
        // matches the main window.
        pane_list.setBackground(MainFrame.mainBackground);
        jPanel1.setBackground(MainFrame.mainBackground);
        jPanel2.setBackground(MainFrame.mainBackground);
        jPanel3.setBackground(MainFrame.mainBackground);
        jPanel4.setBackground(MainFrame.mainBackground);
        jPanel5.setBackground(MainFrame.mainBackground);
        pane_listEmpty.setBackground(MainFrame.mainBackground);
        jPanel8.setBackground(MainFrame.mainBackground);
        pane_purgeList.setBackground(MainFrame.mainBackground);
        pane_purgeEmpty.setBackground(MainFrame.mainBackground);
        pane_repeatEmpty.setBackground(MainFrame.mainBackground);
        pane_repeatList.setBackground(MainFrame.mainBackground);
        jPanel6.setBackground(MainFrame.mainBackground);
        jPanel7.setBackground(MainFrame.mainBackground);
        jPanel8.setBackground(MainFrame.mainBackground);
        jPanel9.setBackground(MainFrame.mainBackground);
        jPanel10.setBackground(MainFrame.mainBackground);
        jPanel11.setBackground(MainFrame.mainBackground);
        jPanel12.setBackground(MainFrame.mainBackground);
        jPanel13.setBackground(MainFrame.mainBackground);
        jPanel14.setBackground(MainFrame.mainBackground);
        jPanel31.setBackground(MainFrame.mainBackground);
        jPanel32.setBackground(MainFrame.mainBackground);

        but_del.setBackground(MainFrame.buttonColor);
        but_pre.setBackground(MainFrame.buttonColor);
        but_next.setBackground(MainFrame.buttonColor);
        but_new.setBackground(MainFrame.buttonColor);
        but_ok.setBackground(MainFrame.buttonColor);
        but_cancel.setBackground(MainFrame.buttonColor);
        but_purDel.setBackground(MainFrame.buttonColor);
        but_purPre.setBackground(MainFrame.buttonColor);
        but_purNext.setBackground(MainFrame.buttonColor);
        but_purNew.setBackground(MainFrame.buttonColor);
        but_repDel.setBackground(MainFrame.buttonColor);
        but_repPre.setBackground(MainFrame.buttonColor);
        but_repNext.setBackground(MainFrame.buttonColor);
        but_repNew.setBackground(MainFrame.buttonColor);
        but_addBaseTime.setBackground(MainFrame.buttonColor);
        but_delBaseTime.setBackground(MainFrame.buttonColor);

        but_addTimeOk.setBackground(MainFrame.buttonColor);
        but_addTimeCancel.setBackground(MainFrame.buttonColor);

        // Each button and combo gets its own adapter class, which forwards the event to the
        // matching *_actionPerformed method below.
        but_pre.addActionListener(new
                                  BackupScheduleFrame_but_pre_actionAdapter(
                                          this));
        but_next.addActionListener(new
                BackupScheduleFrame_but_next_actionAdapter(this));
        but_new.addActionListener(new
                                  BackupScheduleFrame_but_new_actionAdapter(
                                          this));
        but_del.addActionListener(new
                                  BackupScheduleFrame_but_del_actionAdapter(
                                          this));
        but_ok.addActionListener(new BackupScheduleFrame_but_ok_actionAdapter(this));
        but_cancel.addActionListener(new
                                     BackupScheduleFrame_but_cancel_actionAdapter(
                this));
        cbx_purgeType.addActionListener(new BackupScheduleFrame_cbx_purgeType_actionAdapter(this));
        cbx_pruneType.addActionListener(new BackupScheduleFrame_cbx_pruneType_actionAdapter(this));
        but_purPre.addActionListener(new BackupScheduleFrame_but_purPre_actionAdapter(this));
        but_purNext.addActionListener(new BackupScheduleFrame_but_purNext_actionAdapter(this));
        but_purNew.addActionListener(new BackupScheduleFrame_but_purNew_actionAdapter(this));
        but_purDel.addActionListener(new BackupScheduleFrame_but_purDel_actionAdapter(this));
        but_addBaseTime.addActionListener(new BackupScheduleFrame_but_addBaseTime_actionAdapter(this));
        but_delBaseTime.addActionListener(new BackupScheduleFrame_but_delBaseTime_actionAdapter(this));
        but_repPre.addActionListener(new BackupScheduleFrame_but_repPre_actionAdapter(this));
        but_repNext.addActionListener(new BackupScheduleFrame_but_repNext_actionAdapter(this));
        but_repNew.addActionListener(new BackupScheduleFrame_but_repNew_actionAdapter(this));
        but_repDel.addActionListener(new BackupScheduleFrame_but_repDel_actionAdapter(this));

        but_addTimeOk.addActionListener(new BackupScheduleFrame_but_AddTimeOk_actionAdapter(this));
        but_addTimeCancel.addActionListener(new BackupScheduleFrame_but_AddTimeCancel_actionAdapter(this));


        // setText runs after the combo listeners are attached, so rebuilding the combo items fires
        // them; they return early because scheIndex and purgeIndex are still -1.
        setText();
    }

    /**
     * Points purgeIndex and repeatIndex at the first slot of the current schedule's arrays, or -1
     * when an array is empty or there is no schedule. When backups is not empty, scheIndex must
     * already be valid.
     */
    void resetPurAndRepIndex(){
      if(backups.size()==0){
    	  purgeIndex=-1;
    	  repeatIndex=-1;
    	  return;
      }
      BackupSchedule bak=(BackupSchedule)
	      backups.get(scheIndex);
	  // The purgePri and interval lengths are read directly here, so both arrays must be non-null
	  // for the current schedule.
	  if(bak.purgePri.length==0) purgeIndex=-1;
	  else purgeIndex=0;
	  if(bak.interval.length==0) repeatIndex=-1;
	  else repeatIndex=0;
    }

    /**
     * Sets every visible string of both dialogs, including the combo box items, as required by
     * SetTextCall.
     */
    public void setText() {
        title.setTitle("Backup Schedule Setting");
        but_del.setText("Delete");
        but_new.setText("New");
        but_next.setText("Next");
        but_pre.setText("Previous");
        but_cancel.setText("Cancel");
        but_ok.setText("Ok");
        jLable5.setText(" No Data ");
        jLabel1.setText("UID");
        jLabel2.setText("Name");
        jLabel3.setText("BAT Prune Threshold Type");
        jLabel4.setText("BAT Prune Threshold Value");
        but_purDel.setText("Delete");
        but_purNew.setText("New");
        but_purNext.setText("Next");
        but_purPre.setText("Previous");
        jLabel6.setText(" No Data");
        jLabel7.setText("Purge Priority");
        jLabel8.setText("Purge Threshold Type");
        jLabel9.setText("Purge Threshold Value");

        but_repDel.setText("Delete");
        but_repNew.setText("New");
        but_repNext.setText("Next");
        but_repPre.setText("Previous");
        jLabel5.setText("No Data");
        jLabel11.setText("Start Time List");
        but_delBaseTime.setText("Del Time");
        but_addBaseTime.setText("Add Time");

        jLabel10.setText("Repeat Time Interval (sec)");

     	// Item order fixes the stored type values: index 0 means seconds and index 1 means BAT
     	// count, which both combo handlers depend on.
     	cbx_pruneType.removeAllItems();
        cbx_pruneType.addItem("In Time(secs)");
        cbx_pruneType.addItem("In BAT Count");

        cbx_purgeType.removeAllItems();
        cbx_purgeType.addItem("In Time(secs)");
        cbx_purgeType.addItem("In BAT Count");

        titledBorder1.setTitle("Repeat Interval List");
        titledBorder2.setTitle("Purge Threshold List");

        addTimeTitle.setTitle("Base Time Setting");
        jLabel32.setText("Year:");
        jLabel33.setText("Day:");
        jLabel34.setText("Month:");
        jLabel31.setText("Hour:");
        jLabel35.setText("Minute:");
        jLabel36.setText("Second:");

        but_addTimeOk.setText("Ok");
        but_addTimeCancel.setText("Cancel");
    }


    /**
     * Loads bas into the dialog and shows it. Each schedule is copied so that Cancel can drop
     * edits, then the cursors start at the first schedule and its first purge and repeat slots.
     */
    public void showIt(DummyBAS bas) {
        this.bas = bas;
        if(bas.backups.size()!=0){
            scheIndex=0;
        	// The previous working list is cleared before copying, so reopening the dialog never
        	// mixes in schedules from an earlier session.
        	backups.clear();
        	Iterator i = bas.backups.iterator();
        	while(i.hasNext()){
        		BackupSchedule back=(BackupSchedule)i.next();
        		backups.add(back.copy());
        	}
        	BackupSchedule back0=(BackupSchedule)backups.get(0);
        	// Only the first schedule's arrays are checked for null here; a null or empty array
        	// gives a -1 cursor and the section shows "No Data".
        	if(back0.purgePri==null||back0.purgePri.length==0) purgeIndex=-1;
        	else purgeIndex=0;
        	if(back0.interval==null||back0.interval.length==0) repeatIndex=-1;
        	else repeatIndex=0;
        }else{
            scheIndex=-1;
            purgeIndex=-1;
            repeatIndex=-1;
        }

        initData();

        // The dialog always opens at the same fixed offset inside the parent.
        setLocation(80, 100);
        setVisible(true);
    }

    /**
     * Copies the name field into the current schedule when focus leaves it; with no schedule the
     * text is ignored.
     */
    void txt_name_focusLost(FocusEvent e) {
        if (scheIndex < 0)
            return;
        BackupSchedule bak = (BackupSchedule) backups.get(scheIndex);
        bak.name = txt_name.getText();
    }

    /**
     * Parses the prune threshold into the current schedule. If the text is not a valid int, the
     * field is reset to the last stored value, so the schedule never holds an unparsed value.
     */
    void txt_pruneValue_focusLost(FocusEvent e) {
        if (scheIndex < 0)
            return;
        BackupSchedule bak = (BackupSchedule) backups.get(scheIndex);
        try {
            bak.pruneThres = Integer.parseInt(txt_pruneValue.getText());
        }
        catch (Exception ee) {
            txt_pruneValue.setText(bak.pruneThres + "");

        }
    }

    /**
     * Stores the purge priority for the slot at purgeIndex. Both cursors must be valid; invalid
     * text is replaced by the stored priority.
     */
    void txt_purgePri_focusLost(FocusEvent e) {
	if (scheIndex < 0||purgeIndex<0)
		return;
	    BackupSchedule bak = (BackupSchedule) backups.get(scheIndex);
    	try{
            bak.purgePri[purgeIndex]=Integer.parseInt(txt_purgePri.getText());
    		}catch(Exception ee){
    	      txt_purgePri.setText(bak.purgePri[purgeIndex]+"");
    		}
    	return;
    }

    /**
     * Stores the purge threshold for the slot at purgeIndex, restoring the field from the schedule
     * when the text is not an int.
     */
    void txt_purgeValue_focusLost(FocusEvent e) {
    	if (scheIndex < 0||purgeIndex<0)
    		return;
    	    BackupSchedule bak = (BackupSchedule) backups.get(scheIndex);
        	try{
                bak.purgeThres[purgeIndex]=Integer.parseInt(txt_purgeValue.getText());
        		}catch(Exception ee){
        	      txt_purgeValue.setText(bak.purgeThres[purgeIndex]+"");
        		}
        	return;
    }

    /**
     * Stores the repeat interval in seconds for the entry at repeatIndex, restoring the field from
     * the schedule on a parse failure.
     */
    void txt_repInter_focusLost(FocusEvent e) {
    	if (scheIndex < 0||repeatIndex<0)
    		return;
    	    BackupSchedule bak = (BackupSchedule) backups.get(scheIndex);
        	try{
                bak.interval[repeatIndex]=Integer.parseInt(txt_repInter.getText());
        		}catch(Exception ee){
        	      txt_repInter.setText(bak.interval[repeatIndex]+"");
        		}
        	return;
    }

    /**
     * Parses the UID text into the current schedule and restores the stored UID when the text is
     * not an int.
     */
    void txt_uid_focusLost(FocusEvent e) {
        if (scheIndex < 0)
            return;
        BackupSchedule bak = (BackupSchedule) backups.get(scheIndex);
        try{
        	bak.uid=Integer.parseInt(txt_uid.getText());
        }catch(Exception ee){
        	txt_uid.setText(bak.uid+"");
        }
    }

}

/**
 * Forwards Previous clicks to but_pre_actionPerformed; the adapters below follow the same
 * one-field, one-call pattern for their own handler.
 */
class BackupScheduleFrame_but_pre_actionAdapter
        implements java.awt.event.ActionListener {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_but_pre_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.but_pre_actionPerformed(e);
    }
}

class BackupScheduleFrame_but_next_actionAdapter
        implements java.awt.event.ActionListener {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_but_next_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.but_next_actionPerformed(e);
    }
}

class BackupScheduleFrame_but_new_actionAdapter
        implements java.awt.event.ActionListener {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_but_new_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.but_new_actionPerformed(e);
    }
}

class BackupScheduleFrame_but_del_actionAdapter
        implements java.awt.event.ActionListener {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_but_del_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.but_del_actionPerformed(e);
    }
}

class BackupScheduleFrame_but_ok_actionAdapter
        implements java.awt.event.ActionListener {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_but_ok_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.but_ok_actionPerformed(e);
    }
}

class BackupScheduleFrame_but_cancel_actionAdapter
        implements java.awt.event.ActionListener {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_but_cancel_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.but_cancel_actionPerformed(e);
    }
}

/**
 * Forwards prune-type combo events, including those fired by setSelectedIndex and by setText's
 * item rebuild, to cbx_pruneType_actionPerformed.
 */
class BackupScheduleFrame_cbx_pruneType_actionAdapter implements java.awt.event.ActionListener{
	BackupScheduleFrame adaptee;

	BackupScheduleFrame_cbx_pruneType_actionAdapter(BackupScheduleFrame adaptee) {
	    this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
	    adaptee.cbx_pruneType_actionPerformed(e);
	}
    }

/**
 * Forwards purge-type combo events to cbx_purgeType_actionPerformed, whose purgeIndex guard
 * absorbs the events fired during setText.
 */
class BackupScheduleFrame_cbx_purgeType_actionAdapter implements java.awt.event.ActionListener{
	BackupScheduleFrame adaptee;

	BackupScheduleFrame_cbx_purgeType_actionAdapter(BackupScheduleFrame adaptee) {
	    this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
	    adaptee.cbx_purgeType_actionPerformed(e);
	}
    }

class BackupScheduleFrame_but_purDel_actionAdapter implements java.awt.event.ActionListener{
	BackupScheduleFrame adaptee;

	BackupScheduleFrame_but_purDel_actionAdapter(BackupScheduleFrame adaptee) {
	    this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
	    adaptee.but_purDel_actionPerformed(e);
	}
    }

class BackupScheduleFrame_but_purNew_actionAdapter implements java.awt.event.ActionListener{
	BackupScheduleFrame adaptee;

	BackupScheduleFrame_but_purNew_actionAdapter(BackupScheduleFrame adaptee) {
	    this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
	    adaptee.but_purNew_actionPerformed(e);
	}
    }

class BackupScheduleFrame_but_purNext_actionAdapter implements java.awt.event.ActionListener{
	BackupScheduleFrame adaptee;

	BackupScheduleFrame_but_purNext_actionAdapter(BackupScheduleFrame adaptee) {
	    this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
	    adaptee.but_purNext_actionPerformed(e);
	}
    }

class BackupScheduleFrame_but_purPre_actionAdapter implements java.awt.event.ActionListener{
		BackupScheduleFrame adaptee;

		BackupScheduleFrame_but_purPre_actionAdapter(BackupScheduleFrame adaptee) {
	    	this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
	    adaptee.but_purPre_actionPerformed(e);
	}
    }

class BackupScheduleFrame_but_addBaseTime_actionAdapter  implements java.awt.event.ActionListener{
	BackupScheduleFrame adaptee;

	BackupScheduleFrame_but_addBaseTime_actionAdapter(BackupScheduleFrame adaptee) {
	    this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
	    adaptee.but_addBaseTime_actionPerformed(e);
	}
    }

class BackupScheduleFrame_but_delBaseTime_actionAdapter  implements java.awt.event.ActionListener{
	BackupScheduleFrame adaptee;

	BackupScheduleFrame_but_delBaseTime_actionAdapter(BackupScheduleFrame adaptee) {
	    this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
	    adaptee.but_delBaseTime_actionPerformed(e);
	}
    }

class BackupScheduleFrame_but_repPre_actionAdapter implements java.awt.event.ActionListener{
	BackupScheduleFrame adaptee;

	BackupScheduleFrame_but_repPre_actionAdapter(BackupScheduleFrame adaptee) {
	    this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
	    adaptee.but_repPre_actionPerformed(e);
	}
}
class BackupScheduleFrame_but_repNext_actionAdapter implements java.awt.event.ActionListener{
	BackupScheduleFrame adaptee;

	BackupScheduleFrame_but_repNext_actionAdapter(BackupScheduleFrame adaptee) {
	    this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
	    adaptee.but_repNext_actionPerformed(e);
	}
    }
class BackupScheduleFrame_but_repNew_actionAdapter implements java.awt.event.ActionListener{
	BackupScheduleFrame adaptee;

	BackupScheduleFrame_but_repNew_actionAdapter(BackupScheduleFrame adaptee) {
	    this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
	    adaptee.but_repNew_actionPerformed(e);
	}
    }
class BackupScheduleFrame_but_repDel_actionAdapter implements java.awt.event.ActionListener{
	BackupScheduleFrame adaptee;

	BackupScheduleFrame_but_repDel_actionAdapter(BackupScheduleFrame adaptee) {
	    this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
	    adaptee.but_repDel_actionPerformed(e);
		}
}

/**
 * Forwards the base-time dialog's Ok click to but_AddTimeOk_actionPerformed, which decides whether
 * that dialog closes.
 */
class BackupScheduleFrame_but_AddTimeOk_actionAdapter implements java.awt.event.ActionListener{
	BackupScheduleFrame adaptee;

	BackupScheduleFrame_but_AddTimeOk_actionAdapter(BackupScheduleFrame adaptee) {
	    this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
	    adaptee.but_AddTimeOk_actionPerformed(e);
		}
}

class BackupScheduleFrame_but_AddTimeCancel_actionAdapter
        implements java.awt.event.ActionListener {
    BackupScheduleFrame adaptee;

    BackupScheduleFrame_but_AddTimeCancel_actionAdapter(BackupScheduleFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.but_AddTimeCancel_actionPerformed(e);
    }
}

/**
 * Focus adapters ignore focus gain and pass only focus loss on, because the values are written to
 * the schedule when the user leaves a field.
 */
class BackupScheduleFrame_txt_purgePri_focusAdapter implements java.awt.event.FocusListener{
  BackupScheduleFrame adaptee;

  BackupScheduleFrame_txt_purgePri_focusAdapter(BackupScheduleFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void focusGained(FocusEvent e) {
  }

  public void focusLost(FocusEvent e) {
    adaptee.txt_purgePri_focusLost(e);
	}
}

class BackupScheduleFrame_txt_repInter_focusAdapter implements java.awt.event.FocusListener{
  BackupScheduleFrame adaptee;

  BackupScheduleFrame_txt_repInter_focusAdapter(BackupScheduleFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void focusGained(FocusEvent e) {
  }

  public void focusLost(FocusEvent e) {
    adaptee.txt_repInter_focusLost(e);
	}
}

class BackupScheduleFrame_txt_name_focusAdapter implements java.awt.event.FocusListener{
	   BackupScheduleFrame adaptee;

	   BackupScheduleFrame_txt_name_focusAdapter(BackupScheduleFrame adaptee) {
	     this.adaptee = adaptee;
	   }

	   public void focusGained(FocusEvent e) {
	   }

	   public void focusLost(FocusEvent e) {
	     adaptee.txt_name_focusLost(e);
	   }
}

class BackupScheduleFrame_txt_pruneValue_focusAdapter implements java.awt.event.FocusListener{
  BackupScheduleFrame adaptee;

  BackupScheduleFrame_txt_pruneValue_focusAdapter(BackupScheduleFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void focusGained(FocusEvent e) {
  }

  public void focusLost(FocusEvent e) {
    adaptee.txt_pruneValue_focusLost(e);
	}
}

class BackupScheduleFrame_txt_purgeValue_focusAdapter implements java.awt.event.FocusListener{
  BackupScheduleFrame adaptee;

  BackupScheduleFrame_txt_purgeValue_focusAdapter(BackupScheduleFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void focusGained(FocusEvent e) {
  }

  public void focusLost(FocusEvent e) {
    adaptee.txt_purgeValue_focusLost(e);
	}
}

/**
 * Forwards focus loss from the UID field to txt_uid_focusLost, which parses the text into the
 * current schedule.
 */
class BackupScheduleFrame_txt_uid_focusAdapter implements java.awt.event.FocusListener{
  BackupScheduleFrame adaptee;

  BackupScheduleFrame_txt_uid_focusAdapter(BackupScheduleFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void focusGained(FocusEvent e) {
  }

  public void focusLost(FocusEvent e) {
    adaptee.txt_uid_focusLost(e);
	}
}
