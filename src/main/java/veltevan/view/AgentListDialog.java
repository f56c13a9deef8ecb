/*
 * Modal dialog titled with the agent's address that shows the agent's devices in a
 * single-selection list. OK wraps the selected values in a list, stores it in chosen and disposes
 * the dialog; Cancel only disposes, which leaves the empty ArrayList set at construction. Because
 * the dialog is modal, a caller that shows it can read getDevices() once that call returns.
 */
package veltevan.view;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import autoraidclass.IPEntry;

import veltevan.LoginDialog;
import veltevan.VdsMainFrame;

/**
 * Lists the devices an agent serves; getDevices() gives the one chosen, or nothing on Cancel.
 */
public class AgentListDialog extends JDialog {
  public JList deviceList;
  public JButton butOk = new JButton();
  public JButton butCancel = new JButton();
  Collection chosen = new ArrayList();

  public AgentListDialog(LoginDialog owner, VdsMainFrame frame, IPEntry ip, ArrayList devices) {
    super(owner, frame.getProperty("agentListDialogTitle") + " " + ip.ip, true);
    deviceList = new JList(devices.toArray());
    deviceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Preselecting row 0 lets OK return a device without a click; when devices is empty nothing
    // gets selected, and OK yields an empty collection.
    deviceList.setSelectedIndex(0);
    butOk.setText(frame.getProperty("ButOk"));
    butCancel.setText(frame.getProperty("ButCancel"));
    butOk.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        chosen = Arrays.asList(deviceList.getSelectedValues());
        dispose();
      }
    });
    butCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dispose();
      }
    });
    JPanel buttons = new JPanel();
    buttons.add(butOk);
    buttons.add(butCancel);
    getContentPane().add(new JLabel(frame.getProperty("agentListDialogChoose")), BorderLayout.NORTH);
    getContentPane().add(new JScrollPane(deviceList), BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
    setLocationRelativeTo(owner);
  }

  /**
   * Holds at most one device, because the list allows single selection only.
   */
  public Collection getDevices() {
    return chosen;
  }
}
