/*
 * A panel for the device's schedule list. If the device lacks task scheduling, it shows only a
 * notice and builds no table, list or command. Otherwise it shows tmodTaskList in a table and,
 * each time it is added to the view, puts an add media scan item into the window's command menu.
 * That item opens a confirm dialog, turns the choices into a new task id, period seconds and LD
 * ids, and calls DummyDevice.addMediaScanSchedule. Any failure, including an empty target list, is
 * shown as a warning.
 */
package veltevan;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * The device's scheduled tasks (DummyDevice.tmodTaskList), with the command that adds a media
 * scan schedule; a controller without task scheduling is said so.
 */
public class TaskPane extends JPanel implements SetTextCall {
  /**
   * The index matches the taskPeriod texts and cboPeriod's items, so the selected index picks the
   * seconds; for example, weekly is 7 × 86400 = 604800.
   */
  static final int[] PERIODS = {0, 86400, 604800}; //once, daily, weekly (seconds)
  MainFrame mainFrame;
  JMenuItem mnuAddMediaScan = new JMenuItem();
  JTextField txtStart = new JTextField(16);
  JComboBox cboPeriod = new JComboBox();
  JComboBox cboPriority = new JComboBox();
  JCheckBox chkConcurrent = new JCheckBox();
  JList lstLds;
  JLabel labNotSupported = new JLabel();

  public TaskPane(MainFrame mainFrame) {
    super(new BorderLayout());
    this.mainFrame = mainFrame;
    final DummyDevice dev = mainFrame.getCurrentDevice();
    if (!dev.isSupportTaskSchedule) {
      add(labNotSupported, BorderLayout.NORTH);
      setText();
      // Returns before the menu listener and lstLds are set up, so this pane offers no command.
      return;
    }
    add(new JScrollPane(new JTable(dev.tmodTaskList)), BorderLayout.CENTER);
    setText();
    mnuAddMediaScan.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addMediaScan();
      }
    });
    addAncestorListener(new AncestorListener() {
      public void ancestorAdded(AncestorEvent e) {
        TaskPane.this.mainFrame.mnuCmd.add(mnuAddMediaScan);
        TaskPane.this.mainFrame.mnuCmd.setVisible(true);
      }

      public void ancestorRemoved(AncestorEvent e) {
      }

      public void ancestorMoved(AncestorEvent e) {
      }
    });
    // Uses the device's LD list model, so it follows the device's LDs. The same list is reused by
    // each dialog, so an earlier selection remains.
    lstLds = new JList(dev.lstmodLdAll);
  }

  public void setText() {
    labNotSupported.setText(mainFrame.getProperty("taskNotSupported"));
    mnuAddMediaScan.setText(mainFrame.getProperty("taskAddMediaScan"));
    // Cleared before refilling so a language change does not duplicate items; the selection falls
    // back to the first item.
    cboPeriod.removeAllItems();
    for (int i = 0; i < PERIODS.length; i++) {
      cboPeriod.addItem(mainFrame.getProperty("taskPeriod" + i));
    }
    cboPriority.removeAllItems();
    for (int i = 0; i < 3; i++) {
      cboPriority.addItem(mainFrame.getProperty("taskPriority" + i));
    }
  }

  /** Asks for start time, period, priority, concurrency and target LDs, then adds the schedule. */
  void addMediaScan() {
    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    // The default start is now plus 3,600,000 ms (one hour); at 14:20 the field shows 15:20 today.
    txtStart.setText(fmt.format(new Date(System.currentTimeMillis() + 3600000L)));
    JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
    form.add(new JLabel(mainFrame.getProperty("taskStartTime")));
    form.add(txtStart);
    form.add(new JLabel(mainFrame.getProperty("colTaskList_period")));
    form.add(cboPeriod);
    form.add(new JLabel(mainFrame.getProperty("taskPriority")));
    form.add(cboPriority);
    form.add(new JLabel(mainFrame.getProperty("taskConcurrent")));
    form.add(chkConcurrent);
    form.add(new JLabel(mainFrame.getProperty("taskTargets")));
    JPanel box = new JPanel(new BorderLayout(5, 5));
    box.add(form, BorderLayout.NORTH);
    box.add(new JScrollPane(lstLds), BorderLayout.CENTER);
    if (JOptionPane.showConfirmDialog(mainFrame, box, mainFrame.getProperty("taskAddMediaScan"),
                                      JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
      return;
    }
    DummyDevice dev = mainFrame.getCurrentDevice();
    Object[] lds = lstLds.getSelectedValues();
    int[] argv = new int[lds.length];
    for (int i = 0; i < lds.length; i++) {
      argv[i] = ( (DummyLD) lds[i]).getId();
    }
    // The new id is one more than the largest existing key, and at least 1. Keys 1, 2 and 5 give
    // 6; no tasks give 1.
    int id = 1;
    for (Iterator i = dev.tasks.keySet().iterator(); i.hasNext(); ) {
      id = Math.max(id, ( (Integer) i.next()).intValue() + 1);
    }
    try {
      // Thrown inside the try, so an empty selection reaches the same warning as a failed add.
      if (argv.length == 0) {
        throw new IllegalArgumentException(mainFrame.getProperty("taskNoTarget"));
      }
      // parse throws ParseException when the text does not match yyyy-MM-dd HH:mm, and that also
      // ends in the warning.
      dev.addMediaScanSchedule(mainFrame, id, false, fmt.parse(txtStart.getText().trim()),
                               PERIODS[cboPeriod.getSelectedIndex()], chkConcurrent.isSelected(),
                               cboPriority.getSelectedIndex(), 1, argv);
    }
    catch (Exception ex) {
      // The message joins the command title, the Fail text and the exception's message.
      mainFrame.msg.showMessageDialog(mainFrame.getProperty("taskAddMediaScan") + " "
                                      + mainFrame.getProperty("Fail") + ": " + ex.getMessage(),
                                      mainFrame.getProperty("notificationDialogTitle_Warning"),
                                      JOptionPane.WARNING_MESSAGE);
    }
  }
}
