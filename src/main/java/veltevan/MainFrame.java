/*
 * An internal frame for one device on the desk. Its constructors build a DummyDevice, either from
 * a login dialog's connection data or from a demo model name. jbInit then lays out a navigation
 * tree whose nodes map to panes shown in the right-hand scroll pane. Selecting a node empties and
 * hides the command menu before the pane is shown, and panes such as the event log and task pane
 * add their own items when they appear. Registered panes receive the device's events.
 * createPreviousJob fills the job pool with jobs already running, refresh and reInitViews redraw
 * after data changes, logout releases the device once, and setText relabels everything after a
 * language change.
 */
package veltevan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import autoraidclass.Device;
import autoraidclass.data.LogicalDrive;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import veltevan.hostlunmap.HostLunPanel;
import veltevan.job.JobKeyObject;
import veltevan.logicalDrive.LdInfoPane;
import veltevan.logicalVolume.LvInfoPane;
import veltevan.message.JOptionPanel;
import veltevan.parameter.SystemFunctionPanel;
import veltevan.snapshot.DataServicePane;
import veltevan.snapshot.SnapshotPane;
import veltevan.sound.AlertSound;
import veltevan.view.EnvironmentPane;

/**
 * The window of one connected device inside the desk: a navigation tree on the left, the selected
 * pane on the right, the System and command menus, and a status line.
 */
public class MainFrame extends JInternalFrame implements SetTextCall {
  /**
   * These colours are static, so every device window shares them.
   */
  public static Color mainBackground = new Color(236, 236, 236);
  public static Color buttonColor = new Color(220, 224, 232);
  public static Color selectedBackground = new Color(184, 207, 229);
  public static Color selectedForeground = Color.black;
  public static Color tableRowBackground = Color.white;
  public static Color tableRowForeground = Color.black;
  public static Color tableHeaderBackground = new Color(210, 214, 222);
  public static Color tableHeaderForeground = Color.black;
  public Color mainForeground = Color.black;

  public VdsMainFrame desk;
  /**
   * True only when the demo constructor builds this window.
   */
  public boolean dummyMode = false;
  /**
   * Index from the login dialog's level box, 0 to 2; it stays 0 in demo mode.
   */
  public int UserLevel = 0;
  public boolean support347Firmware = false;
  /**
   * While false, isCustomizedActive returns false for every feature.
   */
  public boolean customizeActive = false;
  public JOptionPanel msg;
  public EvtListDlg userLoginDlg;
  /**
   * Raised by EvtListDlg.cancel when the user stops the past-event load.
   */
  public boolean isCancelBusy = false;
  public JLabel labEventFresh = new JLabel(" ");
  public EventMsgLogPanel evtPane;
  public EnvironmentPane envi;
  public EnvironmentPane quickInstallPane;
  public EnvironmentPane drivePane;
  public LdInfoPane panLdInfo;
  public LdInfoPane ldPane1;
  public LdInfoPane ldCfgPane1;
  public LdInfoPane ldPane;
  public LvInfoPane lvPane1;
  public AlertSound alertSound = new AlertSound();
  public JList channelList;
  public JTable jobTable;
  public TaskPane taskPane;
  public DataServicePane dataServicePane;
  public SnapshotPane snapshotPane;
  public HostLunPanel hostlunpanel;
  public SystemFunctionPanel sysFuncPanel;
  public JScrollPane actionViewPane = new JScrollPane();
  public JMenu mnuCmd = new JMenu();
  JMenu mnuSys = new JMenu();
  JMenuItem mnuSysLogout = new JMenuItem();
  public JTree navTree;
  DefaultMutableTreeNode root;
  /**
   * Only nodes made by addPane are keys here. The data service and snapshot subtrees are not, so
   * showPane finds no pane for them.
   */
  HashMap panes = new HashMap(); //tree node => pane
  HashMap nodeKeys = new HashMap(); //tree node => text key
  DummyDevice device;
  /**
   * Set once by logout and checked again after the device is built. If logout ran while the
   * DummyDevice was being built, the constructor throws.
   */
  boolean closed = false;

  /** Connects to the device the login dialog names. */
  public MainFrame(VdsMainFrame desk, LoginDialog dlg) throws Exception {
    super("", true, true, true, true);
    this.desk = desk;
    UserLevel = dlg.getUserLevel();
    init();
    // init runs first, so msg and userLoginDlg already exist when the device, which receives this
    // frame, is built.
    device = new DummyDevice(this, dlg.ipTxt.getIp(), dlg.portTxt.getText(),
                             dlg.SSLCheckBox.isSelected(), dlg.getPassword(), "",
                             dlg.uid, dlg.deviceId);
    if (closed) { //the model is not supported
      // Nothing has been added to the desk yet. addMainFrame propagates this before addFrame, so
      // the window is never shown.
      throw new java.net.ConnectException(device.getModelName());
    }
    // Runs only after the check, so a rejected device gets no panes, listeners or menus.
    jbInit();
  }

  /** The demo device. */
  public MainFrame(VdsMainFrame desk, String model) {
    super("", true, true, true, true);
    this.desk = desk;
    dummyMode = true;
    init();
    device = new DummyDevice(this, model);
    jbInit();
  }

  private void init() {
    msg = new JOptionPanel(this);
    userLoginDlg = new EvtListDlg(this);
    // The flag is static, so a cancel in an earlier window would otherwise still be set here.
    EvtListDlg.cancelTask = false;
  }

  private void jbInit() {
    setTitle(device.toString());
    envi = new EnvironmentPane(this);
    // quickInstallPane and drivePane refer to the same object as envi, and ldPane1, ldCfgPane1 and
    // ldPane below refer to panLdInfo.
    quickInstallPane = envi;
    drivePane = envi;
    panLdInfo = new LdInfoPane(this);
    ldPane1 = panLdInfo;
    ldCfgPane1 = panLdInfo;
    ldPane = panLdInfo;
    lvPane1 = new LvInfoPane(this);
    channelList = new JList(device.lstmodChannelList);
    evtPane = new EventMsgLogPanel(this);

    // The root is labelled with the device's toString, the same text as the title.
    root = new DefaultMutableTreeNode(device.toString());
    // Nodes appear in the order of the addPane calls, so row 1 under the root is this enclosure
    // node; setSelectionRow(1) relies on that.
    addPane("navEnclosure", envi);
    addPane("navLogicalDrives", panLdInfo);
    addPane("navLogicalVolumes", lvPane1);
    addPane("navChannels", new JScrollPane(channelList));
    addPane("navEventLog", evtPane);
    jobTable = new JTable(device.JobPool.tmodJobList);
    addPane("navJobs", new JScrollPane(jobTable));
    taskPane = new TaskPane(this);
    addPane("navTasks", taskPane);
    // An undefined setting reads "not-defined", so snapshot subtrees appear only when the setting
    // is exactly "true" and HCs is not empty.
    if (getSets("supportSnapshot").equals("true") && !device.HCs.isEmpty()) {
      dataServicePane = new DataServicePane(this);
      snapshotPane = new SnapshotPane(this);
      // Their root nodes join the tree directly rather than through addPane, so they have no entry
      // in panes or nodeKeys.
      root.add(dataServicePane.getRootNode());
      root.add(snapshotPane.getRootNode());
    }
    sysFuncPanel = new SystemFunctionPanel(this);
    addPane("navSystemFunctions", sysFuncPanel);
    if (!device.HCs.isEmpty()) {
      hostlunpanel = new HostLunPanel(this);
      addPane("navHostLun", hostlunpanel);
    }
    navTree = new JTree(root);
    navTree.addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        showPane(e.getPath());
      }
    });
    if (dataServicePane != null) { //the two panes show themselves
      navTree.addTreeSelectionListener(dataServicePane.getTreeSelectionListener());
      navTree.addTreeSelectionListener(snapshotPane.getTreeSelectionListener());
    }

    // These listeners receive device events until logout calls removeAllRegisterListenEvent.
    device.registerListenEvent(evtPane);
    device.registerListenEvent(panLdInfo);
    device.registerListenEvent(lvPane1);
    device.registerListenEvent(envi);
    device.registerListenEvent(alertSound);

    mnuSys.setText(getProperty("mainFrameMenuSystem"));
    mnuSysLogout.setText(getProperty("mainFrameMenuLogout"));
    mnuSysLogout.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        actionPerformed_MnuSysLogout(e);
      }
    });
    mnuSys.add(mnuSysLogout);
    mnuCmd.setText(getProperty("mainFrameMenuCommand"));
    // Stays hidden until a shown pane adds its commands and makes it visible.
    mnuCmd.setVisible(false);
    JMenuBar bar = new JMenuBar();
    bar.add(mnuSys);
    bar.add(mnuCmd);
    setJMenuBar(bar);

    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(navTree),
                                      actionViewPane);
    split.setDividerLocation(200);
    getContentPane().add(split, BorderLayout.CENTER);
    getContentPane().add(labEventFresh, BorderLayout.SOUTH);
    addInternalFrameListener(new InternalFrameAdapter() {
      public void internalFrameClosed(InternalFrameEvent e) {
        this_internalFrameClosed(e);
      }
    });
    // Called after the selection listener is attached, so showPane runs and the enclosure pane
    // fills the right side at start.
    navTree.setSelectionRow(1);
    // Returns at once when the device has no realDevice.
    createPreviousJob();
  }

  /** A navigation node titled by the text of key, showing pane. */
  private void addPane(String key, Component pane) {
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(getProperty(key));
    // The key, not the translated text, is kept so setText can relabel the node in a new language.
    nodeKeys.put(node, key);
    root.add(node);
    panes.put(node, pane);
  }

  /** Shows the pane of the selected tree node on the right; the panes fill mnuCmd. */
  void showPane(TreePath path) {
    Component pane = (Component) panes.get(path.getLastPathComponent());
    // The menu is emptied first. A pane that adds commands does so in its ancestorAdded, which
    // fires when it joins the viewport below.
    mnuCmd.removeAll();
    mnuCmd.setVisible(false);
    if (pane == null) {
      return;
    }
    // removeAll and then add replaces the single view, so only one pane is attached at a time.
    actionViewPane.getViewport().removeAll();
    actionViewPane.getViewport().add(pane);
    actionViewPane.revalidate();
    actionViewPane.repaint();
  }

  public String getProperty(String key) {
    // A missing text key comes back as the key itself.
    return desk.getProperty(key);
  }

  public String getSets(String key) {
    // A missing setting reads "not-defined", so equals("true") is false for it.
    return desk.getSets(key);
  }

  public ImageIcon getImageIcon(String name) {
    return desk.getImageIcon(name);
  }

  public boolean isFwSupport(String feature) {
    // Exact, case-sensitive match against "true"; an undefined feature is unsupported.
    return getSets(feature).equals("true");
  }

  /** A customised feature of the controller: on when it has page 110 and the setting of the same
   *  name is "true". */
  public boolean isCustomizedActive(String feature) {
    return customizeActive && getSets(feature).equals("true");
  }

  public DummyDevice getCurrentDevice() {
    return device;
  }

  public VdsMainFrame getMainDesk() {
    return desk;
  }

  /** Lays the enclosure views out again after the device's layout was rebuilt. */
  public void reInitViews() {
    // Each of these panes has a frontView to lay out again. hostlunpanel exists only when HCs was
    // not empty at build time.
    envi.frontView.reInit();
    panLdInfo.frontView.reInit();
    lvPane1.frontView.reInit();
    if (hostlunpanel != null) {
      hostlunpanel.refresh();
    }
    createPreviousJob(); //the device's job pool is new
    // Binds the table to the new pool's model; without this it would keep showing the old pool's
    // list.
    jobTable.setModel(device.JobPool.tmodJobList);
    refresh();
  }

  public void refresh() {
    // Runs only when the snapshot panes exist and there is a controller. The read is posted to the
    // event thread, so refresh returns at once.
    if (dataServicePane != null && device.realDevice != null) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          refreshDataServices();
        }
      });
    }
    actionViewPane.repaint();
  }

  /** Reads SAS, BAS and BAT again from the controller into the device's tables and the two panes. */
  void refreshDataServices() {
    synchronized (Device.class) { //Device.dataManager is this device's until its tables are read
      try {
        // A read failure is printed, and the dummy tables are still rebuilt and the panes
        // refreshed.
        device.realDevice.initAllSASAndBASAndBAT();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      device.initDummySAS();
      device.initDummyBAS();
      device.initDummyBAT();
      // Listeners are notified only after all three tables are rebuilt.
      device.tabmodSAS.fireTableDataChanged();
      device.tabmodBAS.fireTableDataChanged();
      device.tabmodBAT.fireTableDataChanged();
      boolean cmd = mnuCmd.isVisible(); //the panes' reinit shows mnuCmd; it stays as it was
      dataServicePane.refresh();
      snapshotPane.refresh();
      mnuCmd.setVisible(cmd);
    }
  }

  /**
   * Called after each event batch (and once after login): asks the controller which LD jobs and
   * media scans run and puts a key for each into the device's job pool.
   */
  public void createPreviousJob() {
    if (device == null || device.realDevice == null) {
      return;
    }
    Device rd = device.realDevice;
    // Parallel arrays: index t pairs an action type with its stop code, and the same t picks the
    // status query below (0 init, 1 rebuild, 2 regenerate parity, 3 expand, 4 add drive).
    int[] types = {JobKeyObject.ACTION_TYPE_LD_INITIALIZATION, JobKeyObject.ACTION_TYPE_LD_REBUILD,
        JobKeyObject.ACTION_TYPE_LD_REGEN_PARITY, JobKeyObject.ACTION_TYPE_LD_EXPAND,
        JobKeyObject.ACTION_TYPE_LD_ADD_DRIVE};
    int[] stops = {JobKeyObject.STOP_CODE_LD_INITIALIZATION, JobKeyObject.STOP_CODE_LD_REBUILD,
        JobKeyObject.STOP_CODE_LD_REGEN_PARITY, JobKeyObject.STOP_CODE_LD_EXPAND,
        JobKeyObject.STOP_CODE_LD_ADD_DRIVE};
    ArrayList lds = new ArrayList(device.LDs.values());
    for (int i = 0; i < lds.size(); i++) {
      DummyLD ld = (DummyLD) lds.get(i);
      LogicalDrive realLd = ld.getRealLogicalDrive();
      for (int t = 0; t < types.length; t++) {
        try {
          // Each query returns a completion percentage for its job on this LD.
          int percent = t == 0 ? rd.getLogicalDriveInitializationCompletedStatus(realLd)
              : t == 1 ? rd.getLogicalDriveRebuildingCompletedStatus(realLd)
              : t == 2 ? rd.getLogicalDriveRegenerateParityCompletedStatus(realLd)
              : t == 3 ? rd.getLogicalDriveExpandCompletedStatus(realLd)
              : rd.getLogicalDriveAddDisksCompletedStatus(realLd);
          // A job counts as running when the percent is from 0 to 99. For example, 37 for t == 1
          // adds a rebuild key, while 100 or a negative value adds none.
          if (percent >= 0 && percent < 100) {
            device.JobPool.addJob(new JobKeyObject(JobKeyObject.DEVICE_TYPE_LOGICAL_DRIVE, types[t],
                                                   stops[t], ld.getId(), device));
          }
        }
        catch (Exception ex) { //no such job on this LD
        }
      }
      // Looks for the first drive that has a real drive and belongs to this LD; its media scan
      // status stands for the LD.
      for (Iterator d = device.drives.values().iterator(); d.hasNext(); ) {
        DummyDrive drive = (DummyDrive) d.next();
        if (drive.realDrive == null || drive.logicalDriveID != ld.getId()) {
          continue;
        }
        try {
          // Element [1] of the returned array is taken as the percent. Below 100 adds a media scan
          // key that names this one drive.
          if (rd.getLogicalMediaScanCompletedStatus(drive.logicalChlNum, drive.scsiID, drive.lun)[1] < 100) {
            device.JobPool.addJob(new JobKeyObject(JobKeyObject.DEVICE_TYPE_LOGICAL_DRIVE,
                JobKeyObject.ACTION_TYPE_LD_MEDIA_SCAN, JobKeyObject.STOP_CODE_LD_MEDIA_SCAN,
                new DummyDrive[] {drive}, device));
          }
        }
        catch (Exception ex) { //no media scan on this LD
        }
        // Breaks after the first matching drive, whether a key was added or the query threw, so
        // each LD gets at most one media scan key.
        break;
      }
    }
  }

  /** Logs out: releases the controller, stops its events and closes the window. */
  public void actionPerformed_MnuSysLogout(ActionEvent e) {
    if (closed) {
      return;
    }
    // Set before anything else. The internalFrameClosed event that dispose fires calls back here
    // and returns at once, and so do repeated calls from VdsMainFrame.exit.
    closed = true;
    if (device == null) { //closed while the device is being built
      return;
    }
    // Event delivery stops before the controller is closed.
    device.removeEvtListener();
    device.removeAllRegisterListenEvent();
    if (device.realDevice != null) {
      try {
        device.realDevice.close();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    // The past-event dialog belongs to the desk, not to this frame, so it is disposed on its own.
    userLoginDlg.dispose();
    dispose();
  }

  /** After a language change: menus, navigation, the device's tables, the panes and open dialogs. */
  public void setText() {
    mnuSys.setText(getProperty("mainFrameMenuSystem"));
    mnuSysLogout.setText(getProperty("mainFrameMenuLogout"));
    mnuCmd.setText(getProperty("mainFrameMenuCommand"));
    // Iterates the keys of panes, so only addPane nodes are relabelled from their keys here; the
    // snapshot subtrees are handled below.
    for (Iterator i = panes.keySet().iterator(); i.hasNext(); ) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) i.next();
      node.setUserObject(getProperty( (String) nodeKeys.get(node)));
      ( (DefaultTreeModel) navTree.getModel()).nodeChanged(node);
      if (panes.get(node) instanceof SetTextCall) {
        ( (SetTextCall) panes.get(node)).setText();
      }
    }
    device.setText();
    for (Iterator i = device.LDs.values().iterator(); i.hasNext(); ) {
      ( (DummyLD) i.next()).setText();
    }
    if (dataServicePane != null) { //after the device's table headers; they relabel their nodes
      dataServicePane.setText();
      snapshotPane.setText();
      ( (DefaultTreeModel) navTree.getModel()).nodeChanged(dataServicePane.getRootNode());
      ( (DefaultTreeModel) navTree.getModel()).nodeChanged(snapshotPane.getRootNode());
    }
    // Window.getWindows lists every window of the application, so showing SetTextCall windows are
    // relabelled even when they belong to other device windows.
    Window[] all = Window.getWindows();
    for (int i = 0; i < all.length; i++) {
      if (all[i] instanceof SetTextCall && all[i].isShowing()) {
        ( (SetTextCall) all[i]).setText();
      }
    }
  }

  public void this_internalFrameClosed(InternalFrameEvent e) {
    // Closing the frame with its close icon goes through the same logout.
    actionPerformed_MnuSysLogout(null);
  }
}
