/*
 * A modal login dialog on the desk that uses a CardLayout to swap between the input form and a
 * progress panel. OK clears uid and deviceId and starts a LoginConnectWorker on the typed address.
 * connect() instead stores a LoginFrameWorker, which startPending runs at once if the dialog is
 * showing, or else the next time it is shown. IpField copies port, SSL, uid and deviceId from a
 * chosen device entry. InitScreenPanel shows progress for a worker, lets Abort interrupt it, and
 * returns to the form once the worker's get() returns. MainFrame's constructor reads the public
 * fields to build the device.
 */
package veltevan;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import autoraidclass.DeviceEntry;

import tool.SwingWorker;

/**
 * Asks for the agent's address, port, SSL, the password and the user level, then connects
 * (LoginConnectWorker) while its progress panel offers Abort.
 */
public class LoginDialog extends JDialog {
  public VdsMainFrame frame;
  public IpField ipTxt = new IpField();
  /**
   * MainFrame passes this as the raw text from getText; it is not parsed here.
   */
  public JTextField portTxt = new JTextField("58630", 6);
  public JCheckBox SSLCheckBox = new JCheckBox();
  public JPasswordField passwordTxt = new JPasswordField(12);
  public JComboBox userLevelBox = new JComboBox();
  public JButton okBut = new JButton();
  public JButton cancelBut = new JButton();
  public InitScreenPanel initscreenpanel;
  public boolean initShow = true;
  /**
   * uid and deviceId stay 0 for a typed address. IpField.actionPerformed sets them from a device
   * entry, and MainFrame hands both to DummyDevice.
   */
  public int uid = 0;
  public int deviceId = 0;
  CardLayout cards = new CardLayout();
  /**
   * Worker stored by connect() and started once by startPending; null means nothing is waiting.
   */
  SwingWorker pendingWorker;

  public LoginDialog(VdsMainFrame frame) {
    super(frame, frame.getProperty("loginDialogTitle"), true);
    this.frame = frame;
    initscreenpanel = new InitScreenPanel();
    jbInit();
    pack();
  }

  private void jbInit() {
    JPanel form = new JPanel(new BorderLayout());
    JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
    fields.add(new JLabel(frame.getProperty("loginDialogIp")));
    fields.add(ipTxt);
    fields.add(new JLabel(frame.getProperty("loginDialogPort")));
    fields.add(portTxt);
    fields.add(new JLabel(frame.getProperty("loginDialogSSL")));
    fields.add(SSLCheckBox);
    fields.add(new JLabel(frame.getProperty("userLoginDialogPassword")));
    fields.add(passwordTxt);
    fields.add(new JLabel(frame.getProperty("loginDialogUserLevel")));
    fields.add(userLevelBox);
    // Three levels with texts userLevel0 to userLevel2. getUserLevel returns the selected index,
    // so the item order is the level number 0 to 2.
    for (int i = 0; i < 3; i++) {
      userLevelBox.addItem(frame.getProperty("userLevel" + i));
    }
    okBut.setText(frame.getProperty("ButOk"));
    cancelBut.setText(frame.getProperty("ButCancel"));
    okBut.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okBut_actionPerformed(e);
      }
    });
    cancelBut.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Clearing the desk's reference makes the next showLogin build a fresh dialog with default
        // fields.
        dispose();
        frame.dlgLogin = null;
      }
    });
    JPanel buttons = new JPanel();
    buttons.add(okBut);
    buttons.add(cancelBut);
    form.add(fields, BorderLayout.CENTER);
    form.add(buttons, BorderLayout.SOUTH);
    // Both cards share the content pane. "form" is added first, so CardLayout shows it at the
    // start.
    getContentPane().setLayout(cards);
    getContentPane().add(form, "form");
    getContentPane().add(initscreenpanel, "progress");
    getRootPane().setDefaultButton(okBut);
    //a device picked in the agent's list is connected once the dialog shows again
    addComponentListener(new ComponentAdapter() {
      // Fires each time the dialog becomes visible, so a worker stored by connect() while the
      // dialog was hidden is started here.
      public void componentShown(ComponentEvent e) {
        startPending();
      }
    });
  }

  void okBut_actionPerformed(ActionEvent e) {
    initShow = true;
    // OK always connects with uid and deviceId at 0, dropping any values left by an earlier device
    // entry choice.
    uid = 0;
    deviceId = 0;
    // Disabled so a second click cannot start another worker. startPending enables it again when
    // the form comes back with nothing pending.
    okBut.setEnabled(false);
    new LoginConnectWorker(this, ipTxt.getIp()).start();
  }

  /** Connects to the device chosen in the agent's device list (uid and deviceId set). */
  public void connect(String ip) {
    initShow = true;
    // Overwrites any worker still pending, so only the latest choice is started.
    pendingWorker = new LoginFrameWorker(this, ip);
    if (isShowing()) {
      startPending();
    }
  }

  /**
   * Synchronized on the dialog so the check, the start and the clearing of pendingWorker happen as
   * one step, and the same worker cannot be started twice.
   */
  private synchronized void startPending() {
    if (pendingWorker != null) {
      pendingWorker.start();
      // Cleared so later showings do not start it again and instead reach the else branch.
      pendingWorker = null;
    }
    else { //back from the agent's device list without a choice: the form is offered again
      cards.show(getContentPane(), "form");
      okBut.setEnabled(true);
    }
  }

  public String getPassword() {
    // Builds a new String from the field's char array on every call.
    return new String(passwordTxt.getPassword());
  }

  public int getUserLevel() {
    // The box gets three items and adding to an empty combo selects the first, so this is normally
    // 0 to 2.
    return userLevelBox.getSelectedIndex();
  }

  /** The agent address: typed, or taken from a device entry of an agent's device list. */
  public class IpField extends JComboBox {
    /**
     * Parallel to the combo's items: item i shows the ip of entries.get(i).
     */
    ArrayList entries = new ArrayList();

    public IpField() {
      setEditable(true);
      // Default item; setData replaces it with the entries' addresses.
      addItem("127.0.0.1");
    }

    public String getIp() {
      // Reads the editor text, not the selected item, so a typed address that is not in the list
      // counts. trim drops surrounding blanks.
      return String.valueOf(getEditor().getItem()).trim();
    }

    public void setData(Collection devices, int index) {
      entries = new ArrayList(devices);
      removeAllItems();
      for (int i = 0; i < entries.size(); i++) {
        addItem( ( (DeviceEntry) entries.get(i)).ip);
      }
      // index must be from -1 to size-1, or JComboBox throws IllegalArgumentException.
      setSelectedIndex(index);
    }

    /** Takes port, SSL, uid and device ID from the selected device entry. */
    public void actionPerformed(ActionEvent e) {
      int i = getSelectedIndex();
      // Ignores a selection outside entries, such as -1 or any index before setData has loaded
      // entries.
      if (i < 0 || i >= entries.size()) {
        return;
      }
      DeviceEntry d = (DeviceEntry) entries.get(i);
      // Puts the entry's address into the editor, because getIp reads the editor rather than the
      // selection.
      getEditor().setItem(d.ip);
      portTxt.setText(String.valueOf(d.port));
      SSLCheckBox.setSelected(d.ssl);
      uid = d.uid;
      deviceId = d.deviceID;
    }
  }

  /** Connection progress with Abort, shown in place of the form while a worker connects. */
  public class InitScreenPanel extends JPanel {
    /**
     * Set by Abort and cleared by each showIt, so it belongs to the current attempt only.
     */
    public boolean abort = false;
    public boolean connectCtlr = false;
    JLabel labProgress = new JLabel(" ");
    JButton butAbort = new JButton();
    SwingWorker worker;

    InitScreenPanel() {
      super(new BorderLayout());
      butAbort.setText(frame.getProperty("loginDialogAbort"));
      butAbort.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          abort = true;
          // The aborting text is shown before the interrupt, so the user sees the request while
          // the worker winds down.
          setProgress(frame.getProperty("loginDialogAborting"));
          // Interrupts the worker most recently given to showIt.
          worker.interrupt();
        }
      });
      JPanel p = new JPanel();
      p.add(butAbort);
      add(labProgress, BorderLayout.CENTER);
      add(p, BorderLayout.SOUTH);
    }

    /** Shows the progress until the worker ends; Abort interrupts it. */
    public void showIt(final SwingWorker worker) {
      this.worker = worker;
      // Reset per attempt so an abort of an earlier connection does not carry over.
      abort = false;
      setProgress(frame.getProperty("loginDialogConnecting"));
      cards.show(getContentPane(), "progress");
      // A separate thread waits in worker.get(), so the event thread is not blocked while
      // connecting.
      new Thread() {
        public void run() {
          worker.get();
          // The card switch is posted to the event thread, because Swing components are changed
          // only there.
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              cards.show(getContentPane(), "form");
            }
          });
        }
      }.start();
    }

    public void setProgress(String text) {
      labProgress.setText(text);
    }
  }
}
