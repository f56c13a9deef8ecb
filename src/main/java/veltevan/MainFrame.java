package veltevan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import veltevan.logicalDrive.LdInfoPane;
import veltevan.logicalVolume.LvInfoPane;
import veltevan.message.JOptionPanel;
import veltevan.sound.AlertSound;
import veltevan.view.EnvironmentPane;

/**
 * The window of one connected device inside the desk: a navigation tree on the left, the selected
 * pane on the right, the System and command menus, and a status line.
 */
public class MainFrame extends JInternalFrame {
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
  public boolean dummyMode = false;
  public int UserLevel = 0;
  public boolean support347Firmware = false;
  public boolean customizeActive = false;
  public JOptionPanel msg;
  public EvtListDlg userLoginDlg;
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
  public JScrollPane actionViewPane = new JScrollPane();
  public JMenu mnuCmd = new JMenu();
  JMenu mnuSys = new JMenu();
  JMenuItem mnuSysLogout = new JMenuItem();
  public JTree navTree;
  DefaultMutableTreeNode root;
  HashMap panes = new HashMap(); //tree node => pane
  DummyDevice device;
  boolean closed = false;

  /** Connects to the device the login dialog names. */
  public MainFrame(VdsMainFrame desk, LoginDialog dlg) throws Exception {
    super("", true, true, true, true);
    this.desk = desk;
    UserLevel = dlg.getUserLevel();
    init();
    device = new DummyDevice(this, dlg.ipTxt.getIp(), dlg.portTxt.getText(),
                             dlg.SSLCheckBox.isSelected(), dlg.getPassword(), "",
                             dlg.uid, dlg.deviceId);
    if (closed) { //the model is not supported
      throw new java.net.ConnectException(device.getModelName());
    }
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
    EvtListDlg.cancelTask = false;
  }

  private void jbInit() {
    setTitle(device.toString());
    envi = new EnvironmentPane(this);
    quickInstallPane = envi;
    drivePane = envi;
    panLdInfo = new LdInfoPane(this);
    ldPane1 = panLdInfo;
    ldCfgPane1 = panLdInfo;
    ldPane = panLdInfo;
    lvPane1 = new LvInfoPane(this);
    channelList = new JList(device.lstmodChannelList);
    evtPane = new EventMsgLogPanel(this);

    root = new DefaultMutableTreeNode(device.toString());
    addPane(getProperty("navEnclosure"), envi);
    addPane(getProperty("navLogicalDrives"), panLdInfo);
    addPane(getProperty("navLogicalVolumes"), lvPane1);
    addPane(getProperty("navChannels"), new JScrollPane(channelList));
    addPane(getProperty("navEventLog"), evtPane);
    navTree = new JTree(root);
    navTree.addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        showPane(e.getPath());
      }
    });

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
    navTree.setSelectionRow(1);
  }

  private void addPane(String title, Component pane) {
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(title);
    root.add(node);
    panes.put(node, pane);
  }

  /** Shows the pane of the selected tree node on the right; the panes fill mnuCmd. */
  void showPane(TreePath path) {
    Component pane = (Component) panes.get(path.getLastPathComponent());
    if (pane == null) {
      return;
    }
    mnuCmd.removeAll();
    mnuCmd.setVisible(false);
    actionViewPane.getViewport().removeAll();
    actionViewPane.getViewport().add(pane);
    actionViewPane.revalidate();
    actionViewPane.repaint();
  }

  public String getProperty(String key) {
    return desk.getProperty(key);
  }

  public String getSets(String key) {
    return desk.getSets(key);
  }

  public ImageIcon getImageIcon(String name) {
    return desk.getImageIcon(name);
  }

  public boolean isFwSupport(String feature) {
    return getSets(feature).equals("true");
  }

  /** A customised feature of the controller: on when the setting of the same name is "true". */
  public boolean isCustomizedActive(String feature) {
    return getSets(feature).equals("true");
  }

  public DummyDevice getCurrentDevice() {
    return device;
  }

  public VdsMainFrame getMainDesk() {
    return desk;
  }

  /** Lays the enclosure views out again after the device's layout was rebuilt. */
  public void reInitViews() {
    envi.frontView.reInit();
    panLdInfo.frontView.reInit();
    lvPane1.frontView.reInit();
    refresh();
  }

  public void refresh() {
    actionViewPane.repaint();
  }

  /** Called after each event batch. */
  public void createPreviousJob() {
  }

  /** Logs out: releases the controller, stops its events and closes the window. */
  public void actionPerformed_MnuSysLogout(ActionEvent e) {
    if (closed) {
      return;
    }
    closed = true;
    if (device == null) { //closed while the device is being built
      return;
    }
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
    userLoginDlg.dispose();
    dispose();
  }

  public void this_internalFrameClosed(InternalFrameEvent e) {
    actionPerformed_MnuSysLogout(null);
  }
}
