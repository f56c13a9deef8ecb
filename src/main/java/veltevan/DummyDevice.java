/*
 * Builds the GUI-side model of one disk array, either as a demo array made of fake drives, logical
 * drives and channels, or as a wrapper around a connected Device that is unlocked with a password
 * and then loaded from the controller. Loading reads the controller data in a fixed order and
 * sorts channels into host, drive and RCC maps, then finds the controller enclosure and the JBODs,
 * lays out one slot grid per tab, and builds drive, logical drive, LUN and snapshot maps plus the
 * Swing list and table models the panes show. Controller events arrive through update, are grouped
 * into drive and logical-drive issues, and each batch reloads the disks and refreshes a fixed set
 * of MainFrame views before registered listeners are notified. Much of this state is shared:
 * Device.dataManager is static and is read under the Device.class lock, and idMap, numOfRow,
 * numOfCol and driveCount must be rebuilt together before the drive map is.
 */
package veltevan;

import autoraidclass.AgentException;
import autoraidclass.Device;
import autoraidclass.EIException;
import autoraidclass.SAFTE.SAFTEDevice;
import autoraidclass.SAFTE.SAFTEUnit;
import autoraidclass.SAFTE.Slot;
import autoraidclass.concurrent.CopyOnWriteArrayList;
import autoraidclass.data.Channel;
import autoraidclass.data.DataManager;
import autoraidclass.data.Disk;
import autoraidclass.data.LogicalDrive;
import autoraidclass.data.LogicalVolume;
import autoraidclass.data.LunPackage;
import autoraidclass.data.PAGE00;
import autoraidclass.data.PAGE31;
import autoraidclass.data.PeripheralDevice;
import autoraidclass.data.ScheduleDescriptor;
import autoraidclass.data.ValidValueList;
import autoraidclass.dataService.BAS;
import autoraidclass.dataService.BAT;
import autoraidclass.dataService.SAS;
import autoraidclass.event.Event;
import autoraidclass.event.NextEventEnumeration;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.table.DefaultTableModel;

import veltevan.job.JobCreater;
import veltevan.job.JobKeyObject;
import veltevan.logicalDrive.LdInfoPane;
import veltevan.logicalVolume.LvInfoPane;
import veltevan.message.EvtPane;
import veltevan.sound.AlertSound;
import veltevan.statistics.StatisticsTableModel;
import veltevan.view.EnvironmentPane;
import veltevan.view.model.ParseDef;

import tool.Debug;

/*
 An array device look like to GUI
*/

public class DummyDevice implements Observer, JobCreater, SetTextCall {
//data will be updated by event or time.
  String modelName = "ES_F16F-R2A2A";

  //median object
  public Device realDevice;

  /**
   * List models and maps below are public and read straight from the panes; every rebuild method
   * clears them in place, so views that hold these instances see the new content without being
   * handed new objects.
   */
  public DefaultListModel lstmodChannelList = new DefaultListModel();//channel all bus id
  public DefaultListModel lstmodfibreChannelList = new DefaultListModel();//channel all bus id
  /**
   * Keys are Integer slot numbers starting at 1, in the order of the tab grids: controller tab
   * first, then each JBOD in sorted order.
   */
  public HashMap drives = new HashMap();//slot => drive
  /**
   * Keys are the logical drive id as upper-case hex from Integer.toHexString, so 255 becomes "FF"
   * and -1 becomes "FFFFFFFF"; getLd and getLv build the same form, so any code that inserts here
   * must upper-case too.
   */
  public HashMap LDs = new HashMap();//hexStr => LD object
  public HashMap LVs = new HashMap();//hexStr => LV object
  /**
   * Host, drive, RCC and the second RCC group are keyed by physical channel number after
   * initChannel, or by demo channel id in demo mode.
   */
  public HashMap HCs = new HashMap();//id=>channel obj
  public HashMap DCs = new HashMap();//id=>channel obj
  public HashMap RCs = new HashMap();//id=>channel obj
  public HashMap DRCs = new HashMap();//id=>channel obj
  public HashMap hostids = new HashMap();
  public HashMap SASs = new HashMap();
  public HashMap BASs = new HashMap();
  public HashMap BATs = new HashMap();
  /**
   * Each entry is a Vector of [channel Integer, device id Integer, model name String, slot list];
   * the demo entries built in jbInit hold only the first three.
   */
  public ArrayList JBODs = new ArrayList();
  /**
   * Controller enclosure as a flat Vector: "0", "0", the unit name, then a slot list only when at
   * least one slot sits on a drive channel, so a size above 3 means a slot list is present.
   */
  public Vector enclosure = new Vector();
  int hostchannelCount = 2;
  public DefaultListModel lstmodLdAll = new DefaultListModel();   //for lv config
  public DefaultListModel lstmodLdFreeForLv = new DefaultListModel();   //for lv config
  public DefaultTableModel tabmodLds = new DefaultTableModel();   //LD table
  public Vector tabmodLdsColumn;
  public DefaultListModel lstmodLdLvAll = new DefaultListModel();
  public DefaultTableModel tabmodLvs = new DefaultTableModel();
  public Vector tabmodLvsColumn;
  public DefaultTableModel tabmodlunMap = new DefaultTableModel();
  public Vector colSAS = new Vector();
  public Vector colBAS = new Vector();
  public Vector colBAT = new Vector();
  public DefaultTableModel tabmodSAS = new DefaultTableModel();
  public DefaultTableModel tabmodBAS = new DefaultTableModel();
  public DefaultTableModel tabmodBAT = new DefaultTableModel();

  public DefaultTableModel tmodTaskList = new DefaultTableModel();
  public Vector colTaskList = new Vector();
  public HashMap tasks = new HashMap();
  /**
   * Sequence number read from the controller's task list; addMediaScanSchedule sends it back with
   * each new schedule.
   */
  public int taskSeqNum = 0;
  public int taskMaxCount = 0;
  public boolean isSupportTaskSchedule = true;
  public DummyParameter ctlrParameter;
  /**
   * Keyed by the listener's hashCode, so two objects with equal hash codes replace each other and
   * only the last one is notified.
   */
  HashMap evtListener = new HashMap();//for register listen event(may by 0, 1 or multi object)

//For Statistic
  public StatisticsTableModel tmodStatistics = new StatisticsTableModel();
  public Vector tmodStatisticsColumn = new Vector();
  public int i2cTotal = 0;
  public int sesTotal = 0;

  JPasswordPanel panPw;

  public String ip;
  MainFrame mainFrame;
  int driveCount;
  public int numOfTab = 2;
  /**
   * One entry per tab (controller plus JBODs); the demo constructor and setUpViewByModelName
   * replace these arrays with sizes matching numOfTab.
   */
  public int[] numOfRow      ={3, 3};//contain demo, but real view may not
  public int[] numOfCol      ={4, 4};
  public int[] SyncTxClockValueListScsi = new int[] {
      0, 100, 87, 75, 62, 50, 43, 37, 31, 25, 18, 15, 12, 11, 10, 9, 8, 7};
  public int[] SyncTxClockValueListFibre = new int[] {0, 32, 16};
  public int[] SyncTxClockValueListATA = new int[] {0, 96, 72, 48, 32, 24, 21};
  public long page31Mode;
  public ValidValueList[] ldStripeSizeList;

  /**
   * refreshSes reallocates this with one entry per JBOD plus one for the controller.
   */
  public int[] rotate_angel = new int[3]; //one entry per enclosure view

//to manage
  public HashMap threads = new HashMap();

  // event type flags
  static int CONTROLLER_EVT= 1;static int DRIVE_EVT= 2; static int HOST_EVT= 4;
  /**
   * The flags are distinct powers of two, so they can be combined with bitwise OR into one mask.
   */
  static int LD_EVT= 8; static int LV_EVT= 16; static int GENERALIZED_EVT= 32;

  public DummyJobPool JobPool;
  public DummyStatisticsPool statPool;

  /**
   * Looks up by the upper-cased key, so "ff" and "FF" find the same logical drive; returns null
   * when the id is absent.
   */
  public DummyLD getLd(String ldId) {
    DummyLD ld = null;
    ld = (DummyLD) LDs.get(ldId.toUpperCase());
    return ld;
  }

  /**
   * Converts to the hex key form, e.g. 4096 becomes "1000", then upper-cased by the string
   * overload.
   */
  public DummyLD getLd(int ldId) {
    return getLd(Integer.toHexString(ldId));
  }

  public DummyLV getLv(String lvId) {
    DummyLV lv = null;
    lv = (DummyLV) LVs.get(lvId.toUpperCase());
    return lv;
  }

  public DummyLV getLv(int lvId) {
    return getLv(Integer.toHexString(lvId));
  }

  /**
   * Without a connected device the limit is 128; otherwise it comes from controller page 00.
   */
  public int getMaxDisksPerLD() {
    int maxDisks = 128;
    if (realDevice != null) {
      maxDisks = realDevice.getPage00().getIntValue(
          "MaxSupportedSCSIDriveCountperLogicalDrive");
    }
    return maxDisks;
  }

  /**
   * Probes channel ids 0, 1, 2 and so on with getChannelObject and returns the type of the first
   * channel object found; the drive channel count only decides whether probing starts at all.
   */
  public int getDriveChannelType() {
    int driveChlType = 0;
    if (realDevice != null) {
      int count = realDevice.getPage00().getDriveChannelCount();
      int id = 0;
      while (count > 0) {
        Channel ch = realDevice.getChannelObject(id, 0);
        if (ch != null) {
          driveChlType = ch.getChannelType();
          break;
        }
        else {
          id++;
        }
      }
    }
    else {
      // Demo mode reports type 2.
      driveChlType = 2; //for demo mode
    }
    return driveChlType;
  }

  /**
   * Returns the highest speed among drives that have a real drive behind them and status 1 or 3,
   * as a whole number; with no such drive it returns 0.
   */
  public int getMaxDriveSpeed() {
    float speed = 0;
    DummyDrive disk;
    Iterator i = drives.values().iterator();
    while (i.hasNext()) {
      disk = (DummyDrive) i.next();
      if (disk.realDrive != null
          && (disk.status == 1
          || disk.status == 3)) {
        try {
          // The speed string has "MB" removed before parsing, e.g. "150MB" gives 150.0; a string
          // that still fails to parse is ignored and that drive adds nothing.
          float mySpeed = Float.parseFloat(
              disk.realDrive.getSpeedString().
              replaceAll("MB", ""));
          if (mySpeed > speed) {
            speed = mySpeed;
          }

        }
        catch (Exception ex) {
        }
      }
    }
    return (int) speed;
  }

  /**
   * Demo mode reports 1; otherwise only the low three bits of the controller value are kept, so
   * the result is 0 to 7.
   */
  public int getRedundantCfg() {
    if (mainFrame.dummyMode) {
      return 1;
    }
    // realDevice is not checked here, so outside demo mode a connected device is required.
    return realDevice.getRedundantCfg() & 0X07;
  }

  /**
   * Returns true as soon as any host channel reports type 2; an empty host map gives false.
   */
  public boolean hasFibreHostChl() {
    for (Iterator i = HCs.values().iterator(); i.hasNext(); ) {
      DummyChannel chl = (DummyChannel) i.next();
      if (chl.getChannelType() == 2) {
        return true;
      }
    }
    return false;
  }

  public boolean hasFibreDriveChl() {
    for (Iterator i = DCs.values().iterator(); i.hasNext(); ) {
      DummyChannel chl = (DummyChannel) i.next();
      if (chl.getChannelType() == 2) {
        return true;
      }
    }
    return false;
  }

  /**
   * Same scan as hasFibreDriveChl but over drive channels looking for type 4.
   */
  public boolean hasSATADrvChl() {
    for (Iterator i = DCs.values().iterator(); i.hasNext(); ) {
      DummyChannel chl = (DummyChannel) i.next();
      if (chl.getChannelType() == 4) {
        return true;
      }
    }
    return false;
  }

  /**
   * True when any drive channel reports type 4 or 5.
   */
  public boolean hasSATAorSASDriveChl() {
    for (Iterator i = DCs.values().iterator(); i.hasNext(); ) {
      DummyChannel chl = (DummyChannel) i.next();
      if (chl.getChannelType() == 4 ||
          chl.getChannelType() == 5) {
        return true;
      }
    }
    return false;
  }

  /**
   * Only host channels are checked, for type 32.
   */
  public boolean hasIscsiChl() {
    for (Iterator i = HCs.values().iterator(); i.hasNext(); ) {
      DummyChannel chl = (DummyChannel) i.next();
      if (chl.getChannelType() == 32) {
        return true;
      }
    }
    return false;
  }

  public int getMaxPartition() {
    int maxParCount = 8;
    if (realDevice != null) {
      maxParCount = realDevice.getPage00().getIntValue(
          "MaxSupportedPartitionCountPerLogicalVolume");
    }
    return maxParCount;
  }

  public int getMaxSupportLD() {
    int maxLDs = 16;
    if (realDevice != null) {
      maxLDs = realDevice.getPage00().getIntValue(
          "MaxSupportedLogicalDriveCount");
    }
    return maxLDs;
  }

  public int getMaxSupportLV() {
    int maxLVs = 16;
    if (realDevice != null) {
      maxLVs = realDevice.getPage00().getIntValue(
          "MaxSupportedLogicalVolumeCount");
    }
    return maxLVs;
  }

  /**
   * Demo mode returns 0.125; a connected device packs the period as a 25-bit mantissa in the low
   * bits and an exponent from bit 26 up.
   */
  public float getTickPeriod() {
    float tick = 1f / 8f; //= 0.125f
    if (realDevice != null) {
      int period = realDevice.getPage00().getIntValue(
          "EventStatisticsClockTickPeriod");
      // tick = (1 + mantissa / 2^25) * 2^exponent: a raw value of 0 gives 1.0, and 0x4000000
      // (exponent 1, mantissa 0) gives 2.0; bit 25 is read by neither the mask nor the shift.
      tick = (float) ( (period & 0X1FFFFFF) + 0X2000000) /
          0X2000000 * (float) Math.pow(2, period >> 26);
    }
    return tick;

  }

  /**
   * Spin-up support needs both the firmware feature flag and at least one drive channel of type 2,
   * 0 or 5; without the flag the result is always false.
   */
  public boolean isDrvSpinUp() {
    boolean spinup = false;
    ArrayList drvCh = new ArrayList(DCs.values());
    if (mainFrame.isFwSupport("SAS_support_DrvMotorSpinUp")) {
      for (int i = 0; i < drvCh.size(); i++) {
        DummyChannel dch = (DummyChannel) drvCh.get(i);
        if (dch.getChannelType() == 2 ||
            dch.getChannelType() == 0 ||
            dch.getChannelType() == 5) {
          spinup = true;
          break;
        }
      }
    }
    return spinup;
  }

  public boolean isSupportLowLevelFormat() {
    for (Iterator i = DCs.values().iterator(); i.hasNext(); ) {
      DummyChannel chl = (DummyChannel) i.next();
      if (chl.getChannelType() == 2 ||
          chl.getChannelType() == 5 ||
          chl.getChannelType() == 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * With the SATA SMART firmware flag, drive channel types 2, 0, 4 and 5 qualify; without it only
   * types 2 and 0 do.
   */
  public boolean isSupportSMART() {
    boolean smart = false;
    ArrayList drvCh = new ArrayList(DCs.values());
    if (mainFrame.isFwSupport("SATA_support_SMART")) {
      for (int i = 0; i < drvCh.size(); i++) {
        DummyChannel dch = (DummyChannel) drvCh.get(i);
        if (dch.getChannelType() == 2 ||
            dch.getChannelType() == 0 ||
            dch.getChannelType() == 4 ||
            dch.getChannelType() == 5) {
          smart = true;
          break;
        }
      }
    }
    else {
      for (int i = 0; i < drvCh.size(); i++) {
        DummyChannel dch = (DummyChannel) drvCh.get(i);
        if (dch.getChannelType() == 2 ||
            dch.getChannelType() == 0) {
          smart = true;
          break;
        }
      }
    }
    return smart;
  }

  public boolean isAutoAssignLd() {
    if (realDevice != null) {
      return realDevice.getPage52().isAutoAssignLd();
    }
    else {
      return true;
    }
  }

  public boolean isAssignByCtlrRole() {
    if (realDevice != null) {
      return realDevice.getPage52().isAssignByCtlrRole();
    }
    else {
      return true;
    }
  }

  /**
   * Returns null in demo mode, so callers must handle a missing list.
   */
  public byte[] getSupportRCC() {
    if (realDevice != null) {
      return realDevice.getPage52().getSupportRCC();
    }
    else {
      return null;
    }
  }

  public DummySAS getSAS(String sasId) {
    DummySAS sas = (DummySAS) SASs.get(sasId.toUpperCase());
    return sas;
  }

  public DummyBAS getBAS(String basId) {
    return (DummyBAS) BASs.get(basId.toUpperCase());
  }

  /**
   * Demo mode reports 1; otherwise the low six bits of the controller value are kept, giving 0 to
   * 63.
   */
  public int getRedundantStatus() {
    if (mainFrame.dummyMode) {
      return 1;
    }
    return realDevice.getRedundantStatus() & 0X3F;
  }

  /**
   * Tasks are keyed by Integer identifier; an unknown identifier returns null.
   */
  public DummyScheduleDescriptor getScheduledTask(int identifier) {
    DummyScheduleDescriptor task = null;
    task = (DummyScheduleDescriptor) tasks.get(new Integer(identifier));
    return task;
  }

  public int getCtlrSlot() {
    if (realDevice != null) {
      return realDevice.getControllerSlot();
    }
    else {
      return 0;
    }

  }

  /**
   * Demo constructor: builds fake drives and channels, then lays out the tab grids from the
   * settings; no controller is contacted and realDevice stays null.
   */
  public DummyDevice(MainFrame main, String name) {
//produce view by model name
    modelName = name;
    mainFrame = main;

    // jbInit must run first because it builds the table columns, the two demo JBOD entries that
    // the loop below reads, and the password panel.
    jbInit();
    createDrives();
    ctlrParameter = new DummyParameter();
    // createDrives above ran with the default numOfTab, numOfRow and numOfCol (2 tabs of 3 by 4),
    // so the demo has 24 drive slots.
    if (this.JobPool == null) {
      this.JobPool = new DummyJobPool(main);
    }
    if (this.statPool == null) {
      this.statPool = new DummyStatisticsPool(main);
    }

    createDummyChannel();

    // The per-tab arrays are rebuilt here after the drives already exist, so in demo mode the grid
    // size read from the settings does not change the drive count.
    modelDef = new ParseDef[numOfTab];
//read model db
    numOfRow = new int[numOfTab];
    numOfCol = new int[numOfTab];
    idMap = new SlotInfor[numOfTab][][];

    for (int i = 0; i < numOfTab; i++) {
      modelDef[i] = new ParseDef(mainFrame);
      // Tab 0 is the controller; its settings key is the model name with spaces turned into
      // underscores, and "not-defined" falls back to the defaultModel entry.
      if (i == 0) { //controller
        String modelName = getModelName().trim();
        String def = mainFrame.getSets(modelName.replaceAll(" ", "_"));
        if (def.equals("not-defined")) { //xml file
          def = mainFrame.getSets("defaultModel");
        }
        modelDef[i].parseCtlrDef(def);
        System.out.println("model: " + modelName + " (" + def + ")");
        numOfRow[i] = modelDef[i].getNumOfRow();
        numOfCol[i] = modelDef[i].getNumOfCol();
        int[][] map = modelDef[i].getMap();
        // Every demo grid cell gets channel -1, meaning the position matches on id alone, with the
        // id taken from the map.
        idMap[i] = new SlotInfor[numOfRow[i]][numOfCol[i]];
        for (int j = 0; j < map.length; j++) {
          for (int jj = 0; jj < map[j].length; jj++) {
            idMap[i][j][jj] = new SlotInfor( -1, map[j][jj]);
          }
        }
      }
      else {
        // Tab i reads JBODs entry i-1; with numOfTab 2 only the first demo JBOD is used, looked up
        // as "JBOD-" plus its name and falling back to defaultJbod.
        String modelName = ( (Vector) JBODs.get(i - 1)).get(2).toString().trim(); //jbod
        String def = mainFrame.getSets("JBOD-" + modelName.replaceAll(" ", "_"));
        if (def.equals("not-defined")) { //xml file
          def = mainFrame.getSets("defaultJbod");
        }
        System.out.println("jbod" + i + ": " + modelName + " (" + def + ")");
        modelDef[i].parseJBODDef(def);
        numOfRow[i] = modelDef[i].getNumOfRow();
        numOfCol[i] = modelDef[i].getNumOfCol();
        int[][] map = modelDef[i].getMap();
        idMap[i] = new SlotInfor[numOfRow[i]][numOfCol[i]];
        for (int j = 0; j < map.length; j++) {
          for (int jj = 0; jj < map[j].length; jj++) {
            idMap[i][j][jj] = new SlotInfor( -1, map[j][jj]);
          }
        }
      }
    }
  }

  /**
   * Convenience form that passes uid and deviceId of 0, which selects the shorter Device
   * constructor.
   */
  public DummyDevice(MainFrame main, String ip, String port, boolean useSSL,
                     String pw, String codeBase) throws Exception {
    this(main, ip, port, useSSL, pw, codeBase, 0, 0);
  }

  /**
   * Connects, unlocks and fully loads a real array; throws when the device cannot be reached, when
   * the controller reports a password error, or when the user cancels the password prompt.
   */
  public DummyDevice(MainFrame main, String ip, String port, boolean useSSL,
                     String pw, String codeBase, int uid, int deviceId) throws
      Exception {
    mainFrame = main;
    this.ip = ip;
    jbInit();

    Device.codeBase = codeBase;
    try {
      // Both ids at 0 selects the Device constructor without uid and deviceId.
      if (uid == 0 && deviceId == 0) {
        realDevice = new Device(main, ip, Integer.parseInt(port), (byte) 4,
                                useSSL);
      }
      else {
        realDevice = new Device(main, ip, Integer.parseInt(port), uid, deviceId,
                                (byte) 4, useSSL);
      }
    }
    catch (Exception ex) {
      throw ex; //a device that cannot be reached ends the login with the connection's error
    }
    if (mainFrame.getSets("debug").equals("true")) {
      Debug.debug = true;
    }

    /* check password */
    boolean pass = false;
    // Repeats until a password is accepted: each failed try shows the modal password panel and
    // retries with what the user typed.
    do {
      try {
        // Every user level except 2 takes the controller lock with the password; level 2 only has
        // its password compared with the informationPassword setting and never locks.
        if (mainFrame.UserLevel != 2) {
          realDevice.forceLock(pw, mainFrame.UserLevel);
          pass = true;
        }
        else { //information user has no lock
          if (mainFrame.UserLevel == 2 &&
              pw.compareTo(mainFrame.getSets("informationPassword")) == 0) {
            pass = true;
          }
        }
      }
      catch (Exception ex) {
        ex.printStackTrace();
        // Status 354 ends the login immediately: the device is closed and a ConnectException is
        // thrown instead of asking again.
        if ( ( (AgentException) ex).status == 354) { //password err
          realDevice.forceClose();
          throw new ConnectException();
        }
      }
      // The panel is modal, so show blocks until OK or Cancel disposes it, and password then holds
      // the answer.
      if (!pass) { //show password panel
        panPw.show();
        pw = panPw.password;
        panPw.dispose();
        // A null password means Cancel was pressed; the device is closed so the connection does
        // not stay open.
        if (pw == null) { //cancel is pressed
          realDevice.forceClose();
          throw new ConnectException();
        }
      }
    }
    while (!pass);

//initial the data base
    initAllData();

//addEvents
    realDevice.addEvtListener(this);
    realDevice.setIOTimeout(1);
  }

  /**
   * Loads the whole controller state into the static Device.dataManager and then mirrors it into
   * this object; the order matters because later steps read what earlier ones loaded.
   */
  public void initAllData() throws AgentException, EIException {
    realDevice.initControllerPagesData();
    // The firmware flag is copied to MainFrame too and used to set the desk's logical drive
    // operation options before any data objects are built.
    support347Firmware = realDevice.support347FW;
    mainFrame.support347Firmware = realDevice.support347FW;
    mainFrame.customizeActive = realDevice.getPage110() != null;
    mainFrame.desk.initLDOpProperty(support347Firmware,
                                    mainFrame.getSets("supportCrossLevMigrate").equals("true"));
    // Channels come before SAFTE devices and disks because initChannel and setJBODAndEnclosure
    // sort slots by channel, and disks before logical drives.
    realDevice.initAllChannels();
    realDevice.initPeripheralDevice();
    realDevice.initAllSAFTEDevices();
    realDevice.initAllDisks();
    ldStripeSizeList = realDevice.getLogicalDriveStripeValueList();
    realDevice.initAllLogicalDrives();
    realDevice.initAllLogicalVolumes();
    // Snapshot objects are loaded only when the supportSnapshot setting is "true"; refreshSes
    // checks the same setting before building their wrappers.
    if (mainFrame.getSets("supportSnapshot").equals("true")) {
      realDevice.initObjInterfaceIdentifierCode();
      realDevice.initAllSASAndBASAndBAT();
    }
    // Registration comes after all objects are loaded; events are only attached at the end of the
    // constructor.
    realDevice.register();
    // The model name must be known before refreshSes, since setUpViewByModelName picks the
    // controller layout by it.
    modelName = realDevice.getModelName();
    // The LUN range is the controller's current LUN count minus one, e.g. 32 LUNs gives maxlun 31,
    // and initLun loops from 0 to maxlun inclusive.
    DummySCSIID.maxlun = realDevice.getPage61().getCurrentLuns() - 1;
    ctlrParameter = new DummyParameter(realDevice);
    // refreshSes needs the channel maps, SAFTE data and model name read above, and rebuilds
    // drives, logical drives and LUNs from them.
    refreshSes();
    JobPool = new DummyJobPool(mainFrame);
    statPool = new DummyStatisticsPool(mainFrame);
    initWWNLabel();
    initTasks();
  }

  /**
   * Rebuilds the WWN list from the controller, in the controller's order; deleteWwn relies on that
   * order because it uses the same index for both.
   */
  private void initWWNLabel() throws AgentException, EIException {
    WNs.clear();
    // The arguments 255, 0, 255 ask for every WWN entry, and each returned LunPackage becomes one
    // DummyWWName.
    Vector v = realDevice.getHostLun(255, 0, 255); //all WWN entries
    for (Iterator i = v.iterator(); i.hasNext(); ) {
      LunPackage entry = (LunPackage) i.next();
      DummyWWName wwn = new DummyWWName(entry.getName(), entry.getHostId());
      WNs.add(wwn);
    }
  }

  /**
   * Builds the localized column headers of every table model and the two demo JBOD entries;
   * setText rebuilds the same headers with the same keys, so both must change together.
   */
  private void jbInit() {
    tabmodLdsColumn = new Vector();
    tabmodLdsColumn.add(" ");
    tabmodLdsColumn.add(mainFrame.getProperty("arrayLdInfoPanel_LdListTableHeader_ID"));
    tabmodLdsColumn.add(mainFrame.getProperty("arrayLdInfoPanel_LdListTableHeader_RaidLevel"));
    tabmodLdsColumn.add(mainFrame.getProperty("SizeWithUnitLabel_MB"));
    tabmodLdsColumn.add(mainFrame.getProperty("arrayLdInfoPanel_LdListTableHeader_StripeSize"));
    tabmodLdsColumn.add(mainFrame.getProperty("arrayLdInfoPanel_LdListTableHeader_Status"));
    tabmodLdsColumn.add(mainFrame.getProperty("arrayLdInfoPanel_LdListTableHeader_Name"));
    // A null data vector leaves the model with no rows and only the headers.
    tabmodLds.setDataVector(null, tabmodLdsColumn);

    tabmodLvsColumn = new Vector();
    tabmodLvsColumn.add(" ");
    tabmodLvsColumn.add(mainFrame.getProperty("arrayLvInfoPanel_LvListTableHeader_ID"));
    tabmodLvsColumn.add(mainFrame.getProperty("SizeWithUnitLabel_MB"));
    tabmodLvsColumn.add(mainFrame.getProperty("arrayLvInfoPanel_LvListTableHeader_RAIDLevel"));
    tabmodLvs.setDataVector(null, tabmodLvsColumn);

    tmodStatisticsColumn = new Vector();
    tmodStatisticsColumn.add(" ");
    tmodStatisticsColumn.add(mainFrame.getProperty("arrayStatisticPanel_ListTableHeader_Description"));
    tmodStatisticsColumn.add(mainFrame.getProperty("arrayStatisticPanel_ListTableHeader_Value"));
    tmodStatisticsColumn.add(mainFrame.getProperty("arrayStatisticPanel_ListTableHeader_Graph"));
    tmodStatistics.setDataVector(null, tmodStatisticsColumn);

    colTaskList = new Vector();
    colTaskList.add(mainFrame.getProperty("colTaskList_id"));
    colTaskList.add(mainFrame.getProperty("colTaskList_typeString"));
    colTaskList.add(mainFrame.getProperty("colTaskList_startTime"));
    colTaskList.add(mainFrame.getProperty("colTaskList_period"));
    colTaskList.add(mainFrame.getProperty("colTaskList_description"));
    tmodTaskList.setDataVector(null, colTaskList);

    colSAS = new Vector();
    colSAS.add(" ");
    colSAS.add(mainFrame.getProperty("configDSSAS_TableHeader_SASID"));
    colSAS.add(mainFrame.getProperty("configDSSAS_TableHeader_MediaExtentNo"));
    colSAS.add(mainFrame.getProperty("configDSSAS_TableHeader_DataAreaSecSize"));
    colSAS.add(mainFrame.getProperty("configDSSAS_TableHeader_InodeSectionSize"));
    tabmodSAS.setDataVector(null, colSAS);

    colBAS = new Vector();
    colBAS.add(" ");
    colBAS.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BASID"));
    colBAS.add(mainFrame.getProperty("configDSSAS_TableHeader_SASID"));
    colBAS.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_LdLvID"));
    colBAS.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_PartIndex"));
    colBAS.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_BATCount"));
    colBAS.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_Active"));
    tabmodBAS.setDataVector(null, colBAS);

    colBAT = new Vector();
    colBAT.add(" ");
    colBAT.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BATID"));
    colBAT.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BASID"));
    colBAT.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_DATABLK"));
    colBAT.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_Active"));
    tabmodBAT.setDataVector(null, colBAT);

//demo JBODs
    for (int i = 0; i < 2; i++) {
      // Demo JBOD vector: channel 0, device id 16 or 32, and the current model name; no slot list
      // is added.
      Vector v = new Vector();
      v.add(new Integer(0));
      v.add(new Integer(16 + i * 16));
      v.add(modelName);
      JBODs.add(v);
    }
    // The password panel is built ahead of time so the login loop can show it without creating a
    // dialog.
    panPw = new JPasswordPanel(this);
  }

  /**
   * Sums rows times columns over all tabs into driveCount and makes one demo drive per slot,
   * numbered from 1, each with status 1 and size 200.
   */
  public void createDrives() {
    // driveCount is added to rather than reset, so it is only correct when it starts at 0.
    for (int i = 0; i < numOfTab; i++) {
      driveCount += numOfRow[i] * numOfCol[i];
    }
    DummyDrive[] rc = new DummyDrive[driveCount];
    for (int i = 0; i < driveCount; i++) {
      rc[i] = new DummyDrive(i + 1, this);
      rc[i].status = 1;
      rc[i].size = 200L;
      drives.put(new Integer(i + 1), rc[i]);
    }
//demo LD 1
    int ld_id = 1064583702;
    // The first demo logical drive takes slots 1 to 3 (array indexes 0 to 2) and the second takes
    // slots 15 to 17 (indexes 14 to 16).
    rc[0].logicalDriveID = ld_id;
    rc[1].logicalDriveID = ld_id;
    rc[2].logicalDriveID = ld_id;
    rc[0].status = 1;
    rc[1].status = 1;
    rc[2].status = 1;
    ArrayList ds = new ArrayList();
    ds.add(rc[0]);
    ds.add(rc[1]);
    ds.add(rc[2]);
    // A failure while building the demo logical drives is swallowed, leaving the drives without LD
    // entries.
    try {
      DummyLD ld = new DummyLD(ld_id, 0, 0, 1, 200, 200L, "Ld 1", 0, ds, this, 0);
      LDs.put(Integer.toHexString(ld_id).toUpperCase(), ld);
//demo LD 2
      ld_id = 1054587301;
      rc[14].logicalDriveID = ld_id;
      rc[15].logicalDriveID = ld_id;
      rc[16].logicalDriveID = ld_id;
      rc[14].status = 1;
      rc[15].status = 1;
      rc[16].status = 1;
      ds = new ArrayList();
      ds.add(rc[14]);
      ds.add(rc[15]);
      ds.add(rc[16]);
      ld = new DummyLD(ld_id, 0, 0, 4, 200, 100L, "Ld 2", 0, ds, this, 0);
      LDs.put(Integer.toHexString(ld_id).toUpperCase(), ld);
      // Demo WWN entry so the host mapping pane has a row to show.
      DummyWWName dummywwname = new DummyWWName("demo raid", "9989890232890344");
      WNs.add(dummywwname);
    }
    catch (Exception e) {
    }
  }

  public synchronized void registerListenEvent(Object obj) {
    // Registering the same object twice just replaces its entry, since the key is its hash code.
    evtListener.put(new Integer(obj.hashCode()), obj);
  }

  public void removeAllRegisterListenEvent() {
    evtListener.clear();
  }

  public void addEvtListener() {
    if (realDevice != null) {
      realDevice.addEvtListener(this);
    }
  }

  public void removeEvtListener() {
    if (realDevice != null) {
      realDevice.removeEvtListener(this);
    }
  }

  /**
   * Called by the device for each batch of events; the argument is a List of Event objects.
   */
  public void update(Observable ob, Object o) { //event(for real device)
    synchronized (Device.class) { //Device.dataManager holds this device's data while a batch is read
      updateBatch(ob, o);
    }
  }

  /**
   * Sorts the batch into drive issues and logical-drive issues, reloads and redraws, and then
   * passes the whole batch to the registered listeners.
   */
  private void updateBatch(Observable ob, Object o) {
    List evtList = (List) o;
    // Every event is also appended to the history that getAllEvents returns.
    this.evtList.addAll(evtList);
    // The listeners are copied up front, so an object registered while this batch runs is first
    // notified on the next batch.
    ArrayList listeners = new ArrayList(evtListener.values());

    boolean needRefreshAllDriveInfo = false;
    Set driveIssues = new HashSet();
    Set ldIssues = new HashSet();
    Iterator j = evtList.iterator();
    Event evt = null;

    // Type 1 rereads controller pages 51 and 52 and the peripheral device, ignoring failures; type
    // 17 queues a drive issue; type 33 queues a logical-drive issue; any other type is only logged
    // and passed on to the listeners.
    while (j.hasNext()) {
      evt = (Event) j.next();//the incoming evt
      int type = 0;
      switch (evt.evtType) {
        case 1: {
          try {
            realDevice.getPage51().refreshData();
            realDevice.getPage52().refreshData();
            realDevice.initPeripheralDevice();

          }
          catch (Exception ex) {
          }
          break;
        }
        case 17: {
          chkDriveIssue(evt, driveIssues);
          break;
        }
        case 33: {
          // The flag limits the update of every drive to the first type 33 event in a batch,
          // however many arrive.
          if (! (needRefreshAllDriveInfo)) {
            updateAllDrive(); //update all disks for they may be changed to a pd or assigned as a spare cooresponding as a ld image is created
            needRefreshAllDriveInfo = true; //update all drives only once
          }
          chkLDIssue(evt, ldIssues);
          break;
        }
        default: {
          break;
        }
      }
    }

//event process
    updateByDriveEvent(driveIssues, true);
    updateLDEvent(ldIssues);

    mainFrame.createPreviousJob();

    // A batch with no drive or LD issues still rereads all disks and redraws the quick install, LD
    // and LD info front views, so every batch ends with a refreshed drive map.
    if (driveIssues.size() != 0 || ldIssues.size() != 0) {}
    else {
      try {
        realDevice.initAllDisks();
        initDrivesAndView();
      } catch (Exception ex) { }
      mainFrame.refresh();
      mainFrame.quickInstallPane.frontView.refresh();
      mainFrame.quickInstallPane.frontView.reInit();
      mainFrame.quickInstallPane.frontView.repaint();
      mainFrame.ldPane1.frontView.refresh();
      mainFrame.ldPane1.frontView.reInit();
      mainFrame.ldPane1.frontView.repaint();
      mainFrame.panLdInfo.frontView.refresh();
      mainFrame.panLdInfo.frontView.reInit();
      mainFrame.panLdInfo.frontView.repaint();
    }

    // Each listener is handled by type: event, LD info and LV info panes get the batch,
    // environment panes are just refreshed, and alert sounds play only when supportSound is
    // "true".
    for (int i = 0; i < listeners.size(); i++) {
      Object listener = listeners.get(i);
      if (listener instanceof EvtPane) {
        ( (EvtPane) listener).notify(evtList);
      }
      else if (listener instanceof LdInfoPane) { ( (LdInfoPane) listener).notify(evtList);
      }
      else if (listener instanceof LvInfoPane) { ( (LvInfoPane) listener).notify(evtList);
      }
      else if (listener instanceof EnvironmentPane) { ( (EnvironmentPane) listener).refresh();
      }
      else if (listener instanceof AlertSound
               && mainFrame.getSets("supportSound").equals("true")) { ( (AlertSound) listener).notify(evtList);
      }
    }
  }

  /**
   * The set removes duplicate events for the same channel, SCSI id and LUN, so one drive is
   * handled once per batch.
   */
  private void chkDriveIssue(Event evt, Set container) {
    container.add(new DriveIssue(evt.Drive_getLogicalChlNum(), evt.
                                 Drive_getScsiID(), evt.Drive_getScsiLun()));
  }

  /**
   * Codes up to 17 are also handled at once: code 2 force-deletes the named LV or LD if it exists,
   * and code 1 reloads all disks and the drive map.
   */
  private void chkLDIssue(Event evt, Set container) {
    int opcode = evt.LD_getCode();
    int ldid = evt.LD_getLDId();
    if (opcode <= 17) {
      System.out.println("command failed/abort event");
      if (opcode == 2) {
        if (evt.LD_isLV()) {
          DummyLV lv = getLv(ldid);
          if (lv != null) { lv.forceDelMe(); }
        }
        else {
          DummyLD ld = getLd(ldid);
          if (ld != null) { ld.forceDelMe(); }
        }
      }
      if (opcode == 1) {
        try {
          realDevice.initAllDisks();
          initDrivesAndView();
        } catch (Exception ex) { ex.printStackTrace(); }
      }
    }
    // An id of 0 queues nothing, but the immediate handling above has already run.
    if (ldid == 0) { return; }
    container.add(new LDIssue(ldid, evt.LD_isLV()));
  }

  /**
   * Key for a drive named by logical channel, SCSI id and LUN.
   */
  class DriveIssue {
    int logicalChlNum;
    int scsiID;
    int lun;

    public DriveIssue(int logicalChlNum, int scsiID, int lun) {
      this.logicalChlNum = logicalChlNum;
      this.scsiID = scsiID;
      this.lun = lun;

    }

    /**
     * Equality checks all three fields; the cast means the set must only hold DriveIssue objects.
     */
    public boolean equals(Object o) {
      DriveIssue issue = (DriveIssue) o;
      return (issue.logicalChlNum == logicalChlNum &&
              issue.scsiID == scsiID &&
              issue.lun == lun);
    }

    /**
     * The hash uses channel and SCSI id only, so issues that differ only by LUN share a hash and
     * are told apart by equals.
     */
    public int hashCode() {
      return new String(Integer.toString(logicalChlNum) +
                        Integer.toString(scsiID)).hashCode();
    }
  }

  /**
   * Key for a logical drive or volume; equality uses the id only, so an LD and an LV with the same
   * id count as one issue and the one added first is kept.
   */
  class LDIssue {
    int logicalID;
    boolean isLV;

    public LDIssue(int logicalID, boolean isLV) {
      this.logicalID = logicalID;
      this.isLV = isLV;
    }

    public boolean equals(Object o) {
      LDIssue issue = (LDIssue) o;
      return (issue.logicalID == logicalID);
    }

    public int hashCode() {
      return Integer.toString(logicalID).hashCode();
    }
  }

  /**
   * History of all events seen: past events are put at the front, live batches at the end.
   */
  ArrayList evtList = new ArrayList();

  /**
   * Loads the controller's stored events on a background thread and passes each one to the event
   * log pane; nothing happens unless showPastEvents is "true".
   */
  public void getPastEvents() {
    new Thread(){
      public void run() {
	// Runs on a new thread and locks the main desk while past events are loaded; every path
	// unlocks it.
	mainFrame.getMainDesk().lockObject(false);
	if (mainFrame.getSets("showPastEvents").equals("true")) {
      if (EvtListDlg.cancelTask) {
        mainFrame.getMainDesk().unlockObject();
        return;
      }
	  try {
        if (!mainFrame.isCancelBusy) {
	      mainFrame.userLoginDlg.forceFocus();
        }
	    realDevice.getPastEvents(); //get past events
	    // Past events are put at index 0 one by one, so the list holds them in the reverse of the
	    // enumeration's order, ahead of any live events.
	    NextEventEnumeration eventIt = realDevice.getNextEvent(0, false);
	    while (eventIt.hasMoreEvents()) {
	      Event e = (Event) eventIt.nextEvent();
	      // The log pane is found under EventMsgLogPanel.class.hashCode(); if nothing is
	      // registered under that key the exception is caught and printed and loading stops.
	      evtList.add(0, e);
	      ( (EvtPane) evtListener.get(new Integer(EventMsgLogPanel.class.hashCode()))).notify(e);
	    }
	  }
	  catch (Exception ex) {
	    ex.printStackTrace();
	  }
	}
	mainFrame.getMainDesk().unlockObject();
      }
    }.start();
  }

  public List getAllEvents() {
    return evtList;
  }

  /**
   * Asks each drive to refresh from its real drive; a drive that fails is skipped so the rest
   * still update.
   */
  public void updateAllDrive() {
    DummyDrive drive;
    Iterator i = drives.values().iterator();
    while (i.hasNext()) {
      drive = (DummyDrive) i.next();
      try {
        drive.update();
      }
      catch (Exception e) {
      }
    }
  }

  /**
   * Handles drives that are not yet in the map, then rebuilds the whole drive map from the
   * controller and redraws every drive and LD view.
   */
  private void updateByDriveEvent(Set issue, boolean needrefreshalldriveinfo) {
    DummyDrive drive;
    Disk newDisk;
    Iterator i = issue.iterator();
    while (i.hasNext()) {
      DriveIssue iss = (DriveIssue) i.next();
      System.out.println("Issue:" + iss.logicalChlNum + "," + iss.scsiID);
      // Matches on logical channel, SCSI id and LUN by scanning all drives.
      drive = getDrive(iss.logicalChlNum, iss.scsiID, iss.lun);
      if (drive == null) {
        try {//get new disk
          // Only SCSI ids below 112 are fetched as new disks; other unknown ids are skipped.
          if (iss.scsiID < 112) {
            System.out.println("iss new drive, chl:" + iss.logicalChlNum +
                               ",id:" + iss.scsiID);
            newDisk = realDevice.getAndSetNewDisk(iss.logicalChlNum, iss.scsiID,
                iss.lun);
            // setNewDisk puts the new disk into the drive already placed in its slot.
            drive = setNewDisk(newDisk);
          }
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        continue;
      }
      try {
        System.out.println("slot "+drive.status + ", " + drive.diskState+ ", " + drive.diskStatus);
        System.out.println("update a dirve slot:" + drive.slot);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    // The full reload runs after the loop, so the map ends up matching the controller whatever
    // happened to each single issue; a reload failure is ignored and the views are redrawn anyway.
    try {
      realDevice.initAllDisks();
      initDrivesAndView();
    }
    catch (Exception ex) {
    }

    //front view
    mainFrame.envi.frontView.refresh();
    mainFrame.drivePane.frontView.refresh();
    mainFrame.drivePane.frontView.reInit();
    mainFrame.drivePane.frontView.repaint();

    mainFrame.quickInstallPane.frontView.refresh();
    mainFrame.quickInstallPane.frontView.reInit();
    mainFrame.quickInstallPane.frontView.repaint();
    mainFrame.ldCfgPane1.ldView.frontView.refresh();
    mainFrame.ldCfgPane1.ldView.frontView.reInit();
    mainFrame.ldCfgPane1.ldView.frontView.repaint();
    mainFrame.ldCfgPane1.ldView.initValue();
    mainFrame.ldPane1.frontView.refresh();
    mainFrame.ldPane1.frontView.reInit();
    mainFrame.ldPane1.frontView.repaint();

    mainFrame.panLdInfo.frontView.refresh();
    mainFrame.panLdInfo.frontView.reInit();
    mainFrame.panLdInfo.frontView.repaint();

//lvPane
    mainFrame.lvPane1.frontView.refresh();

    mainFrame.ldPane.ldView.frontView.refresh();
    mainFrame.ldPane.ldView.frontView.reInit();
    mainFrame.ldPane.ldView.frontView.repaint();
    mainFrame.ldPane.ldView.initValue();
  }

  /**
   * Updates known LDs and LVs in place and adds new ones fetched by id, then rereads disks, since
   * member drives change with LDs, and redraws the views.
   */
  private void updateLDEvent(Set issue) {
    DummyLV lv;
    DummyLD ld;
    LogicalDrive realLD;
    LogicalVolume realLV;
    Iterator i = issue.iterator();
    while (i.hasNext()) {
      LDIssue iss = (LDIssue) i.next();
      // LV and LD ids are looked up in separate maps, so the isLV flag decides which map the
      // result goes into.
      if (iss.isLV) {
        lv = getLv(iss.logicalID);
        try {
          if (lv != null) {
            lv.update();
          }
          else {
            realLV = realDevice.getAndSetNewLogicalVolume(iss.logicalID);
            lv = new DummyLV(realLV, this);
            // New entries use the upper-case hex key so getLd and getLv find them later.
            LVs.put(Integer.toHexString(iss.logicalID).toUpperCase(), lv);
          }
          System.out.println("update a LV id:" + lv.id);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      else {
        ld = getLd(iss.logicalID);
        try {
          if (ld != null) {
            ld.update();
          }
          else {
            realLD = realDevice.getAndSetNewLogicalDrive(iss.logicalID);
            ld = new DummyLD(realLD, this);
            LDs.put(Integer.toHexString(iss.logicalID).toUpperCase(), ld);
          }
          System.out.println("update a LD id:" + ld.id);
          System.out.println("update a LD sts:" + ld.getStatus() + "," + ld.state +
                             "," + ld.realLD.getLogicalDriveSize() + "," +
                             ld.realLD.getSizeToBeSize());
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    // Disks are reread after the LD changes, so the drives show their new membership.
    try {
      realDevice.initAllDisks();
      initDrivesAndView();
    }
    catch (Exception ex) {
    }


    //frontView
    /*LD*/
    mainFrame.quickInstallPane.frontView.refresh();
    mainFrame.quickInstallPane.frontView.reInit();
    mainFrame.quickInstallPane.frontView.repaint();
    mainFrame.ldPane1.frontView.refresh();
    mainFrame.ldPane1.frontView.reInit();
    mainFrame.ldPane1.frontView.repaint();
    mainFrame.panLdInfo.frontView.refresh();

//driveInfo
    mainFrame.envi.frontView.refresh();
    mainFrame.drivePane.frontView.refresh();
    mainFrame.drivePane.frontView.reInit();
    mainFrame.drivePane.frontView.repaint();
    mainFrame.panLdInfo.frontView.refresh();

//lvPane
    mainFrame.lvPane1.frontView.refresh();

    mainFrame.ldPane.ldView.frontView.refresh();
    mainFrame.ldPane.ldView.frontView.reInit();
    mainFrame.ldPane.ldView.frontView.repaint();
    mainFrame.ldPane.ldView.initValue();

    mainFrame.ldCfgPane1.ldView.frontView.refresh();
    mainFrame.ldCfgPane1.ldView.initValue();

  }

  /**
   * Refreshes the member drives of logical drive id; each row of the returned list is [logical
   * channel, SCSI id, LUN] and is looked up with getDrive.
   */
  private void updateMemberDrive(int id) {
    DummyDrive drive;

    try {
      // Any failure, including a member not found in the map, stops the loop and is ignored, so
      // the later members stay as they were.
      int[][] list = realDevice.getSCSIDriveDeviceList(255, 0, id);
      for (int i = 0; i < list.length; i++) {
        drive = getDrive(list[i][0], list[i][1], list[i][2]);
        drive.update();
      }
    }
    catch (Exception e) {
    }
  }

  /**
   * With a real device the WWN is written to the controller first and added to the local list only
   * if that works; in demo mode it is only added locally.
   */
  public void addWwn(MainFrame parent, DummyWWName wwn) {
    if (realDevice != null) {
      try {
        realDevice.addWwn(wwn.hostid, wwn.wwname);
      }
      catch (Exception ex) {
        ex.printStackTrace();
        mainFrame.msg.showMessageDialog(parent.getProperty(
            "hostLunMapMenu_MapWWN") +
                                        " " +
                                        parent.getProperty("Fail") +
                                        "!",
                                        parent.getProperty(
            "hostLunMapMenu_MapWWN"),
                                        JOptionPane.ERROR_MESSAGE);
        return;
      }
    }
    // Appended at the end, matching the controller's order as long as the controller also appends.
    WNs.add(wwn);
  }

  /**
   * entryIndex is both the controller's entry index and the position in WNs, so the two lists must
   * stay in the same order.
   */
  public void deleteWwn(MainFrame parent, int entryIndex) {
    if (realDevice != null) {
      try {
        realDevice.deleteWwn(entryIndex);
      }
      catch (Exception ex) {
        mainFrame.msg.showMessageDialog(parent.getProperty(
            "hostLunMapMenu_UnmapWWN") +
                                        " " +
                                        parent.getProperty("Fail") +
                                        "!",
                                        parent.getProperty(
            "hostLunMapMenu_UnmapWWN"),
                                        JOptionPane.ERROR_MESSAGE);
        return;
      }
    }
    // The local entry is removed only after the controller delete works, or directly in demo mode.
    WNs.remove(entryIndex);
  }

  /**
   * Resets only if the user answers Yes; the reset itself runs in the system function panel.
   */
  public void askForReset(MainFrame parent) {
    if (JOptionPane.YES_OPTION ==
        mainFrame.msg.showConfirmDialog(parent.getProperty("questResetCtlr"),
                                        parent.getProperty("MessageTitleQuestion"),
                                        JOptionPane.YES_NO_OPTION)) {
      mainFrame.sysFuncPanel.resetController();
    }
  }

  /**
   * Shows the model name followed by "(Demo)" without a device or by the IP in parentheses when
   * connected.
   */
  public String toString() {
    String name = modelName + " Array ";
    if (realDevice == null) {
      name += "(Demo)";
    }
    else {
      name = name + "(" + ip + ")";
    }
    return name;
  }

  public String getModelName() {
    return modelName;
  }

  public long getPage31Mode() {
    if (realDevice != null) {
      PAGE31 page31 = this.realDevice.getPage31();
      return page31.getMode();

    }
    return 0;
  }

  /**
   * Demo mode returns 123.
   */
  public long getSerialNumber() {
    if (realDevice != null) {
      PAGE00 page00 = this.realDevice.getPage00();
      return page00.getSerialNum();
    }
    return 123;
  }

//to manage
  public ParseDef[] modelDef;

  public SlotInfor[][][] idMap; //public for DrivePaneController

  /**
   * Demo channels: ids 0 and 1 go into HCs, 2 and 3 into DCs, and 4 to 8 into RCs; for the loops
   * the primary id is twice the channel and the secondary is one more, e.g. channel 3 gets 6 and
   * 7.
   */
  public void createDummyChannel() {
    int[] pid = new int[1];
    int[] sid = new int[1];

    pid[0] = 42;
    sid[0] = 47;

    // Only the first host channel gets the two WWN strings; both host channels set a fibre id base
    // equal to their primary id (32 and 112).
    DummyChannel ch1 = new DummyChannel(0, 0, 1,
                                        pid, sid, 2, -1,
                                        32,
                                        1,
                                        "1000002064A12345", "2000002064A12345",
                                        this);
    ch1.setFibreIdBase(32);
    HCs.put(new Integer(0), ch1);

    pid[0] = 112;
    sid[0] = 113;

    DummyChannel ch2 = new DummyChannel(1, 1, 1,
                                        pid, sid, 2, -1,
                                        32,
                                        1, this);
    ch2.setFibreIdBase(112);
    HCs.put(new Integer(1), ch2);

//for demo
    for (int i = 2; i < 4; i++) {
      pid[0] = i * 2 + 0;
      sid[0] = i * 2 + 1;
      DummyChannel ch3 = new DummyChannel(i,
                                          i - 2,
                                          0,
                                          pid, sid, 5,
                                          -1, 32,
                                          1, this);
      DCs.put(new Integer(i), ch3);
    }

    for (int i = 4; i < 9; i++) {
      pid[0] = i * 2 + 0;
      sid[0] = i * 2 + 1;
      DummyChannel ch3 = new DummyChannel(i,
                                          i - 2,
                                          513,
                                          pid, sid, 5,
                                          -1, 32,
                                          1, this);
      RCs.put(new Integer(i), ch3);
    }
  }

  /**
   * Rebuilds the four channel maps from the data manager, keyed by physical channel number; each
   * channel goes into at most one map.
   */
  private void initChannel() {
    DCs.clear();
    HCs.clear();
    RCs.clear();
    DRCs.clear();
    lstmodChannelList.removeAllElements();
    lstmodfibreChannelList.removeAllElements();

    Channel ch;
    ArrayList chls = Device.dataManager.getEIObjects(DataManager.CHANNELS);
    for (Iterator i = chls.iterator(); i.hasNext(); ) {
      ch = (Channel) i.next();
      // A network channel whose mode bit 0 is clear is left out of every map.
      if (ch.getChannelType() == Channel.Network &&
          (ch.getChannelMode() & 1) == 0) {
        continue;
      }
      DummyChannel dch = new DummyChannel(ch, this);
      int mode = ch.getChannelMode();
//-- RCC channel
      if( (ch.getChannelType() & 0x40) > 0){
        // Channels with type bit 0x40 are RCC channels: mode bit 0 clear sends them to DRCs, set
        // sends them to RCs.
        if( (mode & 1) == 0)
          DRCs.put(new Integer(ch.getPhysicalChannelNumber()), dch);
        else
          RCs.put(new Integer(ch.getPhysicalChannelNumber()), dch);
      }
//-- host channel
      else if( ((mode & 1) == 1)
               &&( (mode & 0x200) == 0) ){
        // Mode bit 0 set with 0x200 clear marks a host channel.
        HCs.put(new Integer(ch.getPhysicalChannelNumber()), dch);
      }
//-- drive channel
      else if( ((mode & 1) == 0)
               &&( (mode & 0x200) == 0) &&
               (ch.getChannelType()!=Channel.PATA || ch.getChannelType()!=Channel.SATA || ch.getChannelType()!=Channel.SAS) ){
        // Mode bit 0 clear with 0x200 clear marks a drive channel.
        DCs.put(new Integer(ch.getPhysicalChannelNumber()), dch);
      }
      else if( ((mode & 1) == 0)
               &&( (mode & 0x200) == 512) ){
        // Mode bit 0 clear with 0x200 set goes to DRCs; a non-RCC channel with both bits set lands
        // in no map.
        DRCs.put(new Integer(ch.getPhysicalChannelNumber()), dch);
      }
    }
  }

  /**
   * Turns a channel and SCSI id into a slot number counted across all tabs, or returns 0 when no
   * grid cell matches.
   */
  private int getSlotByScsiID(int chl, int scsiid) {
    int slot = 0;
    int[] total = new int[idMap.length];

    // First pass counts the used cells (id 0 or more) in each tab; those counts are the slot
    // offsets of the later tabs.
    for (int i = 0; i < idMap.length; i++) {
      int count = 0;
      for (int j = 0; j < idMap[i].length; j++) {
        for (int k = 0; k < idMap[i][j].length; k++) {
          if (idMap[i][j][k].id >= 0) {
            count++;
          }
        }
      }
      total[i] = count;
    }

    // Tabs are searched from the last one back, so an id that appears in several tabs resolves to
    // the highest tab.
    for (int i = idMap.length - 1; i >= 0; i--) {
      int count = 0;
      for (int j = 0; j < idMap[i].length; j++) {
        for (int k = 0; k < idMap[i][j].length; k++) {
          boolean found = false;
          // When both sides know the channel, channel and id must both match; when either is -1
          // the id alone decides.
          if (chl != -1 && idMap[i][j][k].chl != -1) {
            if (idMap[i][j][k].chl == chl && idMap[i][j][k].id == scsiid) {
              found = true;
            }
          }
          else if (idMap[i][j][k].id == scsiid) {
            found = true;
          }
          // The count includes the matched cell itself, which makes slots start at 1.
          if (idMap[i][j][k].id >= 0) {
            count++;
          }
          // Example: tab 0 has 12 used cells and the match is the 3rd used cell of tab 1, so the
          // slot is 12 + 3 = 15.
          if (found) {
            for (int c = 0; c < i; c++) {
              slot += total[c];
            }
            slot += count;
            return slot;
          }
        }
      }
    }

    return slot;
  }

  /**
   * Rebuilds the drive map from the data manager's disks, placing each one by slot number, and
   * fills every other slot with an empty drive.
   */
  private void initDrivesAndView() { //about drive
    drives.clear();
    Disk disk;
    ArrayList disks = Device.dataManager.getEIObjects(DataManager.DISKS);
    // Before any layout has been built there are no slots, and the map stays empty.
    if (driveCount == 0) {
      return;
    }

    DummyDrive[] driveList = new DummyDrive[driveCount];

    for (Iterator i = disks.iterator(); i.hasNext(); ) {
      disk = (Disk) i.next();
      int slot = disk.getSlotNumber();
      // Slot 0 means the disk gave no slot; the grid lookup tries the physical channel first and
      // then the alternate path number.
      if (slot == 0) { //no slot number reported, look it up by SCSI ID
        slot = getSlotByScsiID(disk.getPhysicalChannelNumber(),
                               disk.getScsiID());
      }
      if (slot == 0) {
        slot = getSlotByScsiID(disk.getAltPathLogicalDriveNo(),
                               disk.getScsiID());
      }
      // A disk that still has no slot is left out of the map.
      if (slot > 0) {
        driveList[slot - 1] = new DummyDrive(disk, slot, this);
      }
    }

    // Cells with a negative id are unused grid positions; they are counted so the last notUsed
    // slot numbers can be treated apart.
    int notUsed = 0;
    for (int i = 0; i < idMap.length; i++) {
      for (int j = 0; j < idMap[i].length; j++) {
        for (int k = 0; k < idMap[i][j].length; k++) {
          if (idMap[i][j][k].id < 0) {
            notUsed++;
          }
        }
      }
    }

    int i;
    // The first driveCount minus notUsed slots all get an entry, with an empty drive where no disk
    // was placed.
    for (i = 0; i < driveCount - notUsed; i++) {
      if (driveList[i] == null) {
        driveList[i] = new DummyDrive(i + 1, this);
      }
      drives.put(new Integer(i + 1), driveList[i]);
    }
    // The remaining slot numbers are filled with the three-argument placeholder drive only where
    // no disk was placed there.
    for (; i < driveCount; i++) {
      if (driveList[i] == null) {
        driveList[i] = new DummyDrive(i + 1, this, -1);
        drives.put(new Integer(i + 1), driveList[i]);
      }
    }
  }

  /**
   * Linear scan over all drives; returns the first match on channel, SCSI id and LUN, or null.
   */
  public DummyDrive getDrive(int logicalChlNum, int scsiID, int lun) {
    DummyDrive sel;
    DummyDrive disk = null;
    Iterator i = drives.values().iterator();
    while (i.hasNext()) {
      sel = (DummyDrive) i.next();
      if (sel.logicalChlNum == logicalChlNum && sel.scsiID == scsiID && sel.lun == lun) {
        disk = sel;
        break;
      }
    }
    return disk;
  }

  /**
   * Direct lookup by slot number starting at 1; returns null for a slot with no entry.
   */
  public DummyDrive getDrive(int slot) {
    DummyDrive disk = null;
    disk = (DummyDrive) drives.get(new Integer(slot));
    return disk;
  }

  /**
   * Attaches a newly reported disk to the drive already in its slot and lets the drive copy its
   * fields with mapping.
   */
  private DummyDrive setNewDisk(Disk disk) {
    int slot = disk.getSlotNumber();
    if (slot == 0) { //no slot number reported, look it up by SCSI ID
      slot = getSlotByScsiID(disk.getPhysicalChannelNumber(), disk.getScsiID());
    }
    DummyDrive d = getDrive(slot);
    d.realDrive = disk;
    d.mapping();
    return d;
  }

  /**
   * Full rebuild of enclosures, layout, drives, logical drives and LUNs from the data manager; the
   * steps depend on each other, so their order must stay.
   */
  public void refreshSes() {
    JBODs.clear();
    enclosure.clear();
    // Channel maps come first because setJBODAndEnclosure keeps only controller slots on drive
    // channels.
    initChannel(); /*about dummy channel*/
    setJBODAndEnclosure(); /*about channel*/
    // The angle array needs the JBOD count, so it is sized only after the JBODs are found.
    rotate_angel = new int[JBODs.size() + 1];
    setUpViewByModelName();
    // The drive map is built after setUpViewByModelName has set idMap and driveCount.
    initDrivesAndView();

    initLDLV(); /*about hdd and LD*/
    initLun(); /*for HostLunMapping*/
    if (mainFrame.getSets("supportSnapshot").equals("true")) {
      initDummySAS();
      initDummyBAS();
      initDummyBAT();
    }
  }

  /**
   * Sorts the SAFTE units into one controller enclosure and a list of JBODs, then orders the
   * JBODs.
   */
  public void setJBODAndEnclosure() {
    CopyOnWriteArrayList slots;
    Vector v;
    CopyOnWriteArrayList devices;
    SAFTEUnit unit;
    SAFTEDevice dev;
    Slot s;
    Set units = realDevice.SAFTEDevices.keySet();
    for (Iterator i = units.iterator(); i.hasNext(); ) {
      unit = (SAFTEUnit) i.next();
      if (unit.typeCode == 3) {
        i2cTotal++;
      }
      else if (unit.typeCode == 4 && unit.logicalUnitIDString != null &&
               unit.logicalUnitIDString.length() > 0) {
        sesTotal++;
      }
    }

    // The controller enclosure is a type 3 unit with I2C index 0 or, when no type 3 unit was
    // counted, a named type 4 unit with SES index 0; any other named type 4 unit, or a type 3 unit
    // with a higher index, becomes a JBOD.
    for (Iterator i = units.iterator(); i.hasNext(); ) {
      unit = (SAFTEUnit) i.next();
      if ( (unit.typeCode == 3 && unit.I2CIndex == 0) || (i2cTotal == 0 && unit.typeCode == 4 &&
          unit.logicalUnitIDString != null &&
          unit.logicalUnitIDString.length() > 0 && unit.SESIndex == 0)) { //for controller enclosure
        // The two "0" strings stand where a JBOD vector holds channel and device id, so the name
        // sits at index 2 and the slot list at 3 in both forms.
        enclosure.add("0");
        enclosure.add("0");
        enclosure.add(unit.logicalUnitIDString.trim());
        devices = new CopyOnWriteArrayList();
        devices.addAll( (CopyOnWriteArrayList) realDevice.SAFTEDevices.get(unit));
        slots = new CopyOnWriteArrayList();
        for (Iterator j = devices.iterator(); j.hasNext(); ) {
          dev = (SAFTEDevice) j.next();
          if (dev instanceof Slot) {
            s = (Slot) dev;
            if (DCs.get(new Integer(s.channelNum)) != null || DRCs.get(new Integer(s.channelNum)) != null) { //is drive channel
              slots.add(s);
            }
          }
        }
        // The slot list is added only when not empty, which is how setUpViewByModelName tells a
        // single enclosure (size 3 or less) from one with mapped slots.
        if (slots.size() > 0) {
          enclosure.add(slots);
        }
      }
      else if ( (unit.typeCode == 4 && unit.logicalUnitIDString != null && unit.logicalUnitIDString.length() > 0) || (unit.typeCode == 3 && unit.I2CIndex > 0)) { //for JBOD enclosure
        // JBOD vector: channel number, device id, trimmed unit name, and every slot of the unit in
        // the order the device gave them.
        v = new Vector();
        v.add(new Integer(unit.channelNum));
        v.add(new Integer(unit.deviceID));
        v.add(unit.logicalUnitIDString.trim());
        devices = new CopyOnWriteArrayList();
        devices.addAll( (CopyOnWriteArrayList) realDevice.SAFTEDevices.get(unit));
        slots = new CopyOnWriteArrayList();
        for (Iterator j = devices.iterator(); j.hasNext(); ) {
          dev = (SAFTEDevice) j.next();
          if (dev instanceof Slot) {
            s = (Slot) dev;
            slots.add(s);
          }
        }
        v.add(slots);
        JBODs.add(v);
      }
    }
    // order JBODs by channel, then by id
    Collections.sort(JBODs, new Comparator() {

      // Orders by channel, then by device id inside a channel; e.g. (0,32) comes before (1,16) and
      // after (0,16).
      public int compare(Object o1, Object o2) {
        int c1 = ( (Integer) ( (Vector) o1).get(0)).intValue();
        int c2 = ( (Integer) ( (Vector) o2).get(0)).intValue();
        int idx1 = ( (Integer) ( (Vector) o1).get(1)).intValue();
        int idx2 = ( (Integer) ( (Vector) o2).get(1)).intValue();
        if (c1 == c2) {
          return idx1 - idx2;
        }
        return c1 - c2;

      }

    });
  }

  /**
   * Sets one tab per JBOD plus the controller tab and fills each tab's grid from its settings
   * definition, then recomputes driveCount as the sum of rows times columns.
   */
  private void setUpViewByModelName() {
    driveCount = 0;
    // Example: the controller grid is 4 by 4 and one JBOD grid is 3 by 4, giving 2 tabs and a
    // driveCount of 28.
    numOfTab = JBODs.size() + 1;
    numOfRow = new int[numOfTab];
    numOfCol = new int[numOfTab];
    idMap = new SlotInfor[numOfTab][][];
    modelDef = new ParseDef[numOfTab];
    for (int i = 0; i <= JBODs.size(); i++) { //+1 for controller
      modelDef[i] = new ParseDef(mainFrame);
      if (i != 0) { //jbod
        String modelName = ( (Vector) JBODs.get(i - 1)).get(2).toString().trim(); //jbod
        // JBOD definitions are found under "JBOD-" plus the name with spaces turned into
        // underscores, and "not-defined" falls back to defaultJbod.
        String def = mainFrame.getSets("JBOD-" + modelName.replaceAll(" ", "_"));
        if (def.equals("not-defined")) { //xml file
          def = mainFrame.getSets("defaultJbod");
        }
        System.out.println("jbod(" + i + " C" + ( (Vector) JBODs.get(i - 1)).get(0).toString() + " I" +
            ( (Vector) JBODs.get(i - 1)).get(1).toString() + "): " + modelName + " (" + def + ")");
        modelDef[i].parseJBODDef(def);
        numOfRow[i] = modelDef[i].getNumOfRow();
        numOfCol[i] = modelDef[i].getNumOfCol();
        int[][] map = modelDef[i].getMap();
        idMap[i] = new SlotInfor[numOfRow[i]][numOfCol[i]];
        // For JBODs the map values are indexes into the unit's slot list, and each cell takes its
        // channel and device id from that slot.
        CopyOnWriteArrayList slots = (CopyOnWriteArrayList) ( (Vector) JBODs.get(i - 1)).get(3);
        for (int j = 0; j < map.length; j++) {
          for (int jj = 0; jj < map[j].length; jj++) {
            try {
              Slot slot = (Slot) slots.get(map[j][jj]);
              idMap[i][j][jj] = new SlotInfor(slot.channelNum, slot.
                  deviceID);
            }
            catch (Exception ex) {
              // An index outside the slot list makes the cell unused (-1, -1), so it counts as not
              // used when the drives are built.
              idMap[i][j][jj] = new SlotInfor( -1, -1);
              ex.printStackTrace();
            }
          }
        }
      }
      else { //controller
        String modelName = getModelName().trim();
        String def = mainFrame.getSets(modelName.replaceAll(" ", "_"));
        // An unknown controller model warns the user and falls back to defaultModel; layout still
        // goes on with the default.
        if (def.equals("not-defined")) { //xml file
          def = mainFrame.getSets("defaultModel");
          /*not support model disconnect*/
          mainFrame.msg.showMessageDialog(mainFrame.userLoginDlg,
                                          modelName + ": " +
                                          mainFrame.getProperty(
              "NotSupportModel"),
                                          mainFrame.getProperty(
              "notificationDialogTitle_Warning"),
                                          JOptionPane.WARNING_MESSAGE);
          // Outside debug mode the device is closed and the internal frame is closed as well.
          if (!Debug.debug) {
            try {
              realDevice.close();
            }
            catch (AgentException eex) {}
            mainFrame.this_internalFrameClosed(null);
          }
        }
        System.out.println("model: " + modelName + " (" + def + ")");
        modelDef[i].parseCtlrDef(def);
        numOfRow[i] = modelDef[i].getNumOfRow();
        numOfCol[i] = modelDef[i].getNumOfCol();
        idMap[i] = new SlotInfor[numOfRow[i]][numOfCol[i]];
        int[][] map = modelDef[i].getMap();
        // Single enclosure: map values are taken as SCSI ids with channel -1, so drives are
        // matched on id alone.
        if (enclosure.size() <= 3) { //single enclosure
          if (map != null) {
            for (int j = 0; j < map.length; j++) {
              for (int jj = 0; jj < map[j].length; jj++) {
                idMap[i][j][jj] = new SlotInfor( -1, map[j][jj]);
              }
            }
          }
        }
        else { //multi enclosure
          // Several enclosures: map values index the controller's slot list, the same way as for
          // JBODs.
          CopyOnWriteArrayList slots = (CopyOnWriteArrayList) enclosure.get(3);
          if (map != null) {
            for (int j = 0; j < map.length; j++) {
              for (int jj = 0; jj < map[j].length; jj++) {
                try {
                  Slot slot = (Slot) slots.get(map[j][jj]);
                  idMap[i][j][jj] = new SlotInfor(slot.channelNum, slot.
                      deviceID);
                }
                catch (Exception e) {
                  idMap[i][j][jj] = new SlotInfor( -1, -1);
                  e.printStackTrace();
                }

              }
            }
          }
        }
      }
      // Every cell counts toward driveCount, used or not; initDrivesAndView deals with unused
      // ones.
      driveCount += numOfRow[i] * numOfCol[i];
    }
  }

  public void setIp(String ip) {
    this.ip = ip;
  }

  /**
   * Reads the controller slot from EI object 14 of the shared data manager; without a device it
   * returns 0.
   */
  public int getControllerSlot() {

    int ctlrSlot = 0;
    if (this.realDevice != null) {
      PeripheralDevice pd = (PeripheralDevice) Device.dataManager.getEIObject(14);
      ctlrSlot = pd.getControllerSlot();
    }

    return ctlrSlot;
  }

  /**
   * Required by JobCreater; job completion needs no handling here.
   */
  public void jobFinish(JobKeyObject jobKey) {

  }

  public void jobAbort(JobKeyObject jobKey) {

  }

  /**
   * Clears the LD and LV maps and the related list and table models, then rebuilds both maps from
   * the data manager; the list and table models are not refilled here.
   */
  public void initLDLV() {
    LDs.clear();
    LVs.clear();
    lstmodLdAll.removeAllElements();
    lstmodLdFreeForLv.removeAllElements();
    // Rows are removed from the last one down so the remaining indexes stay valid.
    for (int i = tabmodLds.getRowCount() - 1; i >= 0; i--) {
      tabmodLds.removeRow(i);
    }
    lstmodLdLvAll.removeAllElements();
    for (int i = tabmodLvs.getRowCount() - 1; i >= 0; i--) {
      tabmodLvs.removeRow(i);
    }
    LogicalDrive ld;
    ArrayList lds = Device.dataManager.getEIObjects(DataManager.LOGICAL_DRIVES);
    for (Iterator i = lds.iterator(); i.hasNext(); ) {
      ld = (LogicalDrive) i.next();
      DummyLD dld = new DummyLD(ld, this);
      LDs.put(Integer.toHexString(ld.getId()).toUpperCase(), dld);
    }

    LogicalVolume lv;
    ArrayList lvs = Device.dataManager.getEIObjects(DataManager.LOGICAL_VOLUMES);
    for (Iterator i = lvs.iterator(); i.hasNext(); ) {
      lv = (LogicalVolume) i.next();
      DummyLV dld = new DummyLV(lv, this);
      LVs.put(Integer.toHexString(lv.getId()).toUpperCase(), dld);
    }
  }

//for HostPaneData
  public ArrayList WNs = new ArrayList(); //arraylist of DummyWWName
//LUN MAPPING

  private boolean support347Firmware=false;

  /**
   * Rebuilds the SAS wrappers keyed by their id string; an object whose wrapper fails to build is
   * logged and left out.
   */
  public void initDummySAS(){
    SASs.clear();
    // Clearing the data vector directly fires no table-model event, so the table does not update
    // until something else notifies it.
    tabmodSAS.getDataVector().clear();
    SAS sas;
    ArrayList SASlist = Device.dataManager.getEIObjects(DataManager.SASs);
    for (Iterator i = SASlist.iterator(); i.hasNext(); ) {
      sas = (SAS) i.next();
      try{
        DummySAS dsas = new DummySAS(this, sas);
        SASs.put(dsas.getSASIdString(),dsas);
      }catch(Exception ex){
        ex.printStackTrace();
      }
    }
  }

  public void initDummyBAS(){
    BASs.clear();
    tabmodBAS.getDataVector().clear();
    BAS bas;
    ArrayList BASlist = Device.dataManager.getEIObjects(DataManager.BASs);
    for (Iterator i = BASlist.iterator(); i.hasNext(); ) {
      bas = (BAS) i.next();
      try{
        DummyBAS dbas = new DummyBAS(this, bas);
        BASs.put(dbas.getBASIdString(),dbas);

      }catch(Exception ex){
        ex.printStackTrace();
      }
    }
  }

  public void initDummyBAT(){
    BATs.clear();
    tabmodBAT.getDataVector().clear();
    BAT bat;
    ArrayList BATlist = Device.dataManager.getEIObjects(DataManager.BATs);
    System.out.println("BATlist "+BATlist.size());
    for (Iterator i = BATlist.iterator(); i.hasNext(); ) {
      bat = (BAT) i.next();
      try{
        DummyBAT dbat = new DummyBAT(this, bat);
        BATs.put(dbat.getBATIdString(),dbat);

      }catch(Exception ex){
        ex.printStackTrace();
      }
    }
  }

  /**
   * Fills the LUN mappings of host channels in host mode (modeOfHostOrDrive 1), for both primary
   * and secondary SCSI ids and every LUN from 0 to maxlun.
   */
  public void initLun() {
    DummyChannel chl;
    DummySCSIID scsiid;
    ArrayList chls = new ArrayList(HCs.values());
    for (int j = 0; j < chls.size(); j++) {
      chl = (DummyChannel) chls.get(j);
      if (chl.modeOfHostOrDrive == 1) {
        for (Iterator i = chl.pscsiid.values().iterator(); i.hasNext(); ) { //update lun
          scsiid = (DummySCSIID) i.next();
          // Each LUN is queried on its own, and a failed query skips only that LUN.
          for (int lun = 0; lun <= scsiid.maxlun; lun++) {
            try {
              Vector v = realDevice.getHostLun(chl.logicalNum, scsiid.scsiid, lun);
              if (v.size() > 0) {
                LunPackage lunPack = (LunPackage) v.get(0);
                // Only the first package's type is checked: type 0 adds that one package, type 2
                // adds the whole vector as filters, and any other type is ignored.
                switch (lunPack.getPackageType()) {
                  case 0:
                    scsiid.dummylun[lun].add(lunPack);
                    break;
                  case 2:
                    scsiid.dummylun[lun].addfilters(v);
                    break;
                  default:
                    break;
                }
              }
            }
            catch (Exception e) {}

          }
        }
        for (Iterator sIt = chl.sscsiid.values().iterator(); sIt.hasNext(); ) {
          scsiid = (DummySCSIID) sIt.next();
          for (int lun = 0; lun <= scsiid.maxlun; lun++) {
            try {
              Vector v = realDevice.getHostLun(chl.logicalNum, scsiid.scsiid, lun);
              if (v.size() > 0) {
                LunPackage lunPack = (LunPackage) v.get(0);
                switch (lunPack.getPackageType()) {
                  case 0:
                    scsiid.dummylun[lun].add(lunPack);
                    break;
                  case 2:
                    scsiid.dummylun[lun].addfilters(v);
                    break;
                  default:
                    break;
                }
              }
            }
            catch (Exception e) {}
          }
        }

      }
    }
  }

  /**
   * Reloads scheduled tasks from the controller; in demo mode it does nothing, so the local task
   * list is left as it is.
   */
  public void initTasks() {
    if (this.realDevice != null) {
      tasks.clear();
      int rowCount = tmodTaskList.getRowCount();
      for (int i = rowCount - 1; i >= 0; i--) {
        tmodTaskList.removeRow(i);
      }
      try {
        /*get maximum value for all task*/
        taskMaxCount = (this.realDevice.getScheduleValueList(0))[0];
        /* get task list including task sequence number*/
        Vector rv = realDevice.getScheduledTaskList();
       /* first element of vector is task sequence number, not schedule descriptor,
        hence the first element is skipped as follows:*/
        taskSeqNum = ( (Integer) rv.get(0)).intValue();
        // Index 0 was the sequence number, so descriptors start at index 1; each is wrapped in a
        // DummyScheduleDescriptor and the reference is not stored by this method.
        for (int i = 1; i < rv.size(); i++) {
          new DummyScheduleDescriptor(mainFrame, this,
                                      (ScheduleDescriptor) (rv.get(i)));
        }
      }
      catch (AgentException aEx) {
        aEx.printStackTrace();
      }
      catch (EIException eiEx) {
        // An EIException turns off schedule support for this device; an AgentException is only
        // printed.
        isSupportTaskSchedule = false;
      }
    }
  }

  /**
   * Sends a media scan schedule to the controller, or in demo mode builds it locally, and then
   * reloads the task list.
   */
  public void addMediaScanSchedule(MainFrame parent, int scheduleId,
                                   boolean exeCtlrInit,
                                   Date startTime,
                                   int period, boolean exeCtlrConcurrent,
                                   int priority,
                                   int idType, int[] argv) throws
      AgentException, EIException {
    if (this.realDevice != null) {
      // The start time is moved by the controller time offset, both in milliseconds: a start of
      // 10,000,000 with an offset of 3,600,000 is sent as 6,400,000.
      this.realDevice.setMediaScanSchedule(taskSeqNum, scheduleId,
                                           exeCtlrInit,
                                           startTime.getTime() - this.ctlrParameter.controllerParam.getCtlrTimeOffset(),
                                           period,
                                           exeCtlrConcurrent, priority, idType,
                                           argv);
    }
    else {
      // The concurrent flag becomes 0 when true and 1 when false.
      DummyScheduleMediaScan ms =
          new DummyScheduleMediaScan(parent, (exeCtlrConcurrent ? 0 : 1),
                                     priority, idType, argv);
      // The demo descriptor stores the start time in seconds, e.g. 10,000,000 ms becomes 10,000.
      new DummyScheduleDescriptor(parent, this, scheduleId, idType,
                                  startTime.getTime() / 1000,
                                  period, "MediaScan",
                                  ms);

    }
    // For a real device this reads back the new schedule; in demo mode initTasks does nothing.
    initTasks();
  }

  /**
   * Rebuilds every column vector in place from the current language and pushes it with
   * setColumnIdentifiers, which keeps the rows; the header keys must match those in jbInit.
   */
  public void setText() {
    tabmodLdsColumn.clear();
    tabmodLdsColumn.add(" ");
    tabmodLdsColumn.add(mainFrame.getProperty("arrayLdInfoPanel_LdListTableHeader_ID"));
    tabmodLdsColumn.add(mainFrame.getProperty("arrayLdInfoPanel_LdListTableHeader_RaidLevel"));
    tabmodLdsColumn.add(mainFrame.getProperty("SizeWithUnitLabel_MB"));
    tabmodLdsColumn.add(mainFrame.getProperty("arrayLdInfoPanel_LdListTableHeader_StripeSize"));
    tabmodLdsColumn.add(mainFrame.getProperty("arrayLdInfoPanel_LdListTableHeader_Status"));
    tabmodLdsColumn.add(mainFrame.getProperty("arrayLdInfoPanel_LdListTableHeader_Name"));
    tabmodLds.setColumnIdentifiers(tabmodLdsColumn);

    tabmodLvsColumn.clear();
    tabmodLvsColumn.add(" ");
    tabmodLvsColumn.add(mainFrame.getProperty("arrayLvInfoPanel_LvListTableHeader_ID"));
    tabmodLvsColumn.add(mainFrame.getProperty("SizeWithUnitLabel_MB"));
    tabmodLvsColumn.add(mainFrame.getProperty("arrayLvInfoPanel_LvListTableHeader_RAIDLevel"));
    tabmodLvs.setColumnIdentifiers(tabmodLvsColumn);

    tmodStatisticsColumn.clear();
    tmodStatisticsColumn.add(" ");
    tmodStatisticsColumn.add(mainFrame.getProperty("arrayStatisticPanel_ListTableHeader_Description"));
    tmodStatisticsColumn.add(mainFrame.getProperty("arrayStatisticPanel_ListTableHeader_Value"));
    tmodStatisticsColumn.add(mainFrame.getProperty("arrayStatisticPanel_ListTableHeader_Graph"));
    tmodStatistics.setColumnIdentifiers(tmodStatisticsColumn);

    colTaskList.clear();
    colTaskList.add(mainFrame.getProperty("colTaskList_id"));
    colTaskList.add(mainFrame.getProperty("colTaskList_typeString"));
    colTaskList.add(mainFrame.getProperty("colTaskList_startTime"));
    colTaskList.add(mainFrame.getProperty("colTaskList_period"));
    colTaskList.add(mainFrame.getProperty("colTaskList_description"));
    tmodTaskList.setColumnIdentifiers(colTaskList);

    colSAS.clear();
    colSAS.add(" ");
    colSAS.add(mainFrame.getProperty("configDSSAS_TableHeader_SASID"));
    colSAS.add(mainFrame.getProperty("configDSSAS_TableHeader_MediaExtentNo"));
    colSAS.add(mainFrame.getProperty("configDSSAS_TableHeader_DataAreaSecSize"));
    colSAS.add(mainFrame.getProperty("configDSSAS_TableHeader_InodeSectionSize"));
    tabmodSAS.setColumnIdentifiers(colSAS);

    colBAS.clear();
    colBAS.add(" ");
    colBAS.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BASID"));
    colBAS.add(mainFrame.getProperty("configDSSAS_TableHeader_SASID"));
    colBAS.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_LdLvID"));
    colBAS.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_PartIndex"));
    colBAS.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_BATCount"));
    colBAS.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_Active"));
    tabmodBAS.setColumnIdentifiers(colBAS);

    colBAT.clear();
    colBAT.add(" ");
    colBAT.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BATID"));
    colBAT.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BASID"));
    colBAT.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_DATABLK"));
    colBAT.add(mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_Active"));
    tabmodBAT.setColumnIdentifiers(colBAT);

    // The job pool translates its own texts as well.
    JobPool.setText();
  }

  /**
   * Modal password dialog used by the login loop: password is null after Cancel or closing, and
   * the typed text after OK.
   */
  public static class JPasswordPanel extends JDialog {
    JButton butCancel;
    JButton butOk;
    JLabel labMsg;
    JLabel labPassword;
    JPanel panPassword;
    String password;
    private final DummyDevice device;
    JPasswordField txtPassword;
    VerticalFlowLayout vlayMain;

    public JPasswordPanel(DummyDevice device) {
      // Owned by the main desk and modal, so show blocks the caller until the dialog is disposed.
      super(device.mainFrame.desk, true);
      this.device = device;
      labPassword = new JLabel();
      labMsg = new JLabel();
      txtPassword = new JPasswordField();
      panPassword = new JPanel();
      vlayMain = new VerticalFlowLayout();
      butOk = new JButton();
      butCancel = new JButton();
      password = null;
      try {
        jbInit();
        pack();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    void butCancel_actionPerformed(ActionEvent e) {
      password = null; //null means cancelled
      dispose();
    }

    /**
     * OK always leaves a non-null password, using "" when nothing was read, so the login loop
     * retries instead of treating it as Cancel.
     */
    void butOk_actionPerformed(ActionEvent e) {
      password = txtPassword.getText();
      if (password == null) {
        password = "";
      }
      dispose();
    }

    /**
     * The message text is fixed; the label and button texts come from the language properties.
     */
    private void jbInit() throws Exception {
      labMsg.setText("Connect failed! Maybe the password is wrong, input the password again, please.");
      labPassword.setText(device.mainFrame.getProperty("userLoginDialogPassword") + ":");
      txtPassword.setText("");
      txtPassword.setPreferredSize(new Dimension(100, 25));
      getContentPane().setLayout(vlayMain);
      butOk.setText(device.mainFrame.getProperty("ButOk"));
      butOk.addActionListener(new OkActionListener(this));
      butCancel.setText(device.mainFrame.getProperty("ButCancel"));
      butCancel.addActionListener(new CancelActionListener(this));
      panPassword.add(labPassword, null);
      panPassword.add(txtPassword, null);
      panPassword.add(butOk, null);
      panPassword.add(butCancel, null);
      getContentPane().add(labMsg, null);
      getContentPane().add(panPassword, null);
      // OK is the default button, so Enter submits the password.
      getRootPane().setDefaultButton(butOk);
    }

    /**
     * Resets password to null before each showing, so closing the window without a button counts
     * as Cancel.
     */
    public void show() {
      password = null;
      txtPassword.requestFocus(true);
      //center on the main desk
      Dimension screenSize = device.mainFrame.desk.getSize();
      Dimension frameSize = getSize();
      if (frameSize.height > screenSize.height) {
        frameSize.height = screenSize.height;
      }
      if (frameSize.width > screenSize.width) {
        frameSize.width = screenSize.width;
      }
      // Centres on the desk's size offset by the main frame's position: a 400 by 100 dialog on an
      // 800 by 600 desk with the frame at (50, 20) is placed at (250, 270).
      setLocation(device.mainFrame.getX() + (screenSize.width - frameSize.width) / 2,
                  device.mainFrame.getY() + (screenSize.height - frameSize.height) / 2);
      super.show();
    }
  }

  /**
   * One grid cell: chl -1 means the cell matches on id alone, and id -1 marks an unused position.
   */
  public class SlotInfor {
    public int chl;
    public int id;

    public SlotInfor(int chl, int id) {
      this.chl = chl;
      this.id = id;
    }
  }

}
