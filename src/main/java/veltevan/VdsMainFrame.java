package veltevan;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import autoraidclass.Device;

/**
 * The desk: one window holding a device window (MainFrame) for each connected device, with the
 * connect, re-init and exit commands. Texts come from the language file, settings and enclosure
 * layouts from the settings file.
 */
public class VdsMainFrame extends JFrame {
  public LoginDialog dlgLogin;
  public JDesktopPane desktop = new JDesktopPane();
  Properties texts = new Properties();
  Properties sets = new Properties();
  public boolean support347Firmware = false;
  public boolean crossLevMigrate = false;
  JPanel lockPane = new JPanel();
  volatile int locks = 0;
  JMenuBar menuBar = new JMenuBar();
  JMenu mnuSystem = new JMenu();
  JMenuItem mnuConnect = new JMenuItem();
  JMenuItem mnuReInit = new JMenuItem();
  JMenuItem mnuExit = new JMenuItem();
  JMenu mnuLanguage = new JMenu();
  JMenuItem mnuEnglish = new JMenuItem();
  JMenuItem mnuChinese = new JMenuItem();

  public VdsMainFrame() {
    // English at start.
    load(texts, "/lang_en.properties");
    load(sets, "/settings.properties");
    jbInit();
  }

  static void load(Properties p, String name) {
    try {
      InputStream in = VdsMainFrame.class.getResourceAsStream(name);
      // Emptied before reading, so keys absent from the new file do not linger. A missing resource
      // throws, is printed and leaves p empty.
      p.clear();
      // Read as UTF-8; Properties.load on a raw stream would assume ISO-8859-1.
      p.load(new java.io.InputStreamReader(in, "UTF-8"));
      in.close();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() {
    setText();
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    setSize(new Dimension(1100, 760));
    setContentPane(desktop);
    lockPane.setOpaque(false);
    // An empty listener still makes the glass pane take the mouse events, so clicks do not reach
    // the windows below while it shows.
    lockPane.addMouseListener(new MouseAdapter() {});
    lockPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    setGlassPane(lockPane);
    mnuConnect.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        showLogin();
      }
    });
    mnuReInit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        new ReInitWorker(VdsMainFrame.this).start();
      }
    });
    mnuExit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        exit();
      }
    });
    mnuSystem.add(mnuConnect);
    mnuSystem.add(mnuReInit);
    mnuSystem.addSeparator();
    mnuSystem.add(mnuExit);
    mnuEnglish.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setLanguage("/lang_en.properties");
      }
    });
    mnuChinese.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setLanguage("/lang_zh.properties");
      }
    });
    mnuLanguage.add(mnuEnglish);
    mnuLanguage.add(mnuChinese);
    menuBar.add(mnuSystem);
    menuBar.add(mnuLanguage);
    setJMenuBar(menuBar);
  }

  void setText() {
    setTitle(getProperty("mainTitle"));
    mnuSystem.setText(getProperty("mainMenuSystem"));
    mnuConnect.setText(getProperty("mainMenuConnect"));
    mnuReInit.setText(getProperty("mainMenuReInit"));
    mnuExit.setText(getProperty("mainMenuExit"));
    mnuLanguage.setText(getProperty("mainMenuLanguage"));
    mnuEnglish.setText(getProperty("langEnglish"));
    mnuChinese.setText(getProperty("langChinese"));
  }

  /** Reads the texts from the language file and sets them again in every window. */
  public void setLanguage(String file) {
    load(texts, file);
    setText();
    MainFrame[] frames = getMainFrames();
    for (int i = 0; i < frames.length; i++) {
      frames[i].setText();
    }
  }

  public static void main(final String[] args) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        VdsMainFrame desk = new VdsMainFrame();
        desk.setVisible(true);
        // "demo" opens a demo device; the model is the second argument or the demoModel setting.
        if (args.length > 0 && args[0].equals("demo")) {
          desk.addDemoFrame(args.length > 1 ? args[1] : desk.getSets("demoModel"));
        }
        else {
          desk.showLogin();
        }
      }
    });
  }

  public String getProperty(String key) {
    // A missing text shows its key.
    return texts.getProperty(key, key);
  }

  public String getSets(String key) {
    // Missing settings read "not-defined", which never equals "true".
    return sets.getProperty(key, "not-defined");
  }

  /** The program ships no art: every icon is a blank placeholder. */
  public ImageIcon getImageIcon(String name) {
    return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }

  public void showLogin() {
    // The dialog is reused; its Cancel clears dlgLogin so the next call builds a new one.
    if (dlgLogin == null) {
      dlgLogin = new LoginDialog(this);
    }
    dlgLogin.setLocationRelativeTo(this);
    // Modal: returns only when the dialog is hidden.
    dlgLogin.setVisible(true);
  }

  /** Builds the device window for the device the login dialog names; it is shown by the caller. */
  public MainFrame addMainFrame(LoginDialog dlg) throws Exception {
    MainFrame f = new MainFrame(this, dlg);
    addFrame(f);
    return f;
  }

  public MainFrame addDemoFrame(String model) {
    MainFrame f = new MainFrame(this, model);
    addFrame(f);
    f.setVisible(true);
    return f;
  }

  private void addFrame(MainFrame f) {
    // Cascades 20 px per window already on the desk: the third (n = 2) opens at 40, 40.
    int n = desktop.getAllFrames().length;
    f.setBounds(20 * n, 20 * n, 900, 600);
    desktop.add(f);
  }

  public MainFrame[] getMainFrames() {
    ArrayList list = new ArrayList();
    JInternalFrame[] all = desktop.getAllFrames();
    for (int i = 0; i < all.length; i++) {
      if (all[i] instanceof MainFrame) {
        list.add(all[i]);
      }
    }
    return (MainFrame[]) list.toArray(new MainFrame[list.size()]);
  }

  public void initLDOpProperty(boolean support347Firmware, boolean crossLevMigrate) {
    this.support347Firmware = support347Firmware;
    this.crossLevMigrate = crossLevMigrate;
  }

  /**
   * Rebuilds every connected device's model from its controller and redraws its views. The model
   * is built from Device.dataManager, which holds the device whose data was read last, so no other
   * device is read (event batches, MainFrame.refreshDataServices) until one device's model is built.
   */
  public void reInitAll() {
    MainFrame[] frames = getMainFrames();
    for (int i = 0; i < frames.length; i++) {
      DummyDevice dev = frames[i].getCurrentDevice();
      if (dev.realDevice == null) {
        continue;
      }
      // Held per device, across both reading the data and redrawing the views.
      synchronized (Device.class) {
        try {
          dev.initAllData();
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
        frames[i].reInitViews();
      }
    }
  }

  /** Reads the settings file, with its enclosure layouts, again and lays the views out anew. */
  public void initFrontViewDefine() throws Exception {
    // Replaces the settings, then rebuilds every device with them.
    load(sets, "/settings.properties");
    reInitAll();
  }

  /** Blocks the desk's input (while past events load); unlockObject ends it. */
  public void lockObject(boolean x) {
    // Each lockObject counts once and needs its own unlockObject; the lock shows until the count
    // is 0.
    synchronized (lockPane) {
      locks++;
    }
    // Visibility changes on the event thread.
    SwingUtilities.invokeLater(showLock);
  }

  public void unlockObject() {
    synchronized (lockPane) {
      // Extra unlocks keep the count at 0 instead of going negative.
      if (locks > 0) {
        locks--;
      }
    }
    SwingUtilities.invokeLater(showLock);
  }

  /** Shows the lock as the count stands; when it ends, the past-event dialogs go too. */
  final Runnable showLock = new Runnable() {
    public void run() {
      // Reads the count when it runs, so queued runs all show the current state.
      lockPane.setVisible(locks > 0);
      if (locks == 0) {
        MainFrame[] frames = getMainFrames();
        for (int i = 0; i < frames.length; i++) {
          frames[i].userLoginDlg.setVisible(false);
        }
      }
    }
  };

  void exit() {
    MainFrame[] frames = getMainFrames();
    for (int i = 0; i < frames.length; i++) {
      // Each device is logged out, closing its controller, before the program ends; the array was
      // taken before any window is disposed.
      frames[i].actionPerformed_MnuSysLogout(null);
    }
    System.exit(0);
  }
}
