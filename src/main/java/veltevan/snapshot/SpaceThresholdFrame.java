/*
 * Dialog that edits the space thresholds of one BAS or SAS, one entry at a time. showIt records
 * the target in basOrsas, fills the policy combo, puts the result of the target's
 * spaceThres.copy() into space and calls initData, which shows the entry at spaceIndex, or a No
 * Data panel when spaceIndex is -1. The navigation, New and Delete buttons move spaceIndex or
 * resize space, while the two combos and the value field write into the arrays at spaceIndex. Ok
 * assigns space to the target and sends it to the device; Cancel only hides the dialog.
 */
package veltevan.snapshot;

import autoraidclass.dataService.SpaceThresholdDes;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import veltevan.DummyBAS;
import veltevan.DummySAS;
import veltevan.InternalDialog;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.message.JOptionPanel;
import veltevan.view.layout.PanelTitle;

public class SpaceThresholdFrame
    extends InternalDialog
    implements SetTextCall {

  /**
   * The BAS or SAS passed to the last showIt; but_ok casts anything that is not a DummyBAS to
   * DummySAS.
   */
  Object basOrsas;

  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  JButton but_del = new JButton();
  JButton but_new = new JButton();
  JButton but_next = new JButton();
  JButton but_pre = new JButton();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel jLabel1 = new JLabel();
  JComboBox cbx_levType = new JComboBox();
  JLabel jLabel2 = new JLabel();
  JTextField txt_levValue = new JTextField();
  JLabel jLabel3 = new JLabel();
  JComboBox cbx_policyCode = new JComboBox();
  JLabel jLabel4 = new JLabel();
  JPanel jPanel3 = new JPanel();
  PaneLayout paneLayout1 = new PaneLayout();
  JLabel jLable5 = new JLabel();

  MainFrame parent;
  JOptionPanel msg;
  PanelTitle title;
  /**
   * Working thresholds held as the parallel arrays levType, levValue and policyCode indexed by
   * spaceIndex; null while there is no entry.
   */
  SpaceThresholdDes space;
  /**
   * -1 means no entry is shown and the No Data panel is visible; otherwise a value from 0 to
   * levType.length - 1.
   */
  int spaceIndex = -1;
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  JPanel jPanel6 = new JPanel();
  JPanel jPanel7 = new JPanel();
  JPanel jPanel8 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JButton but_cancel = new JButton();
  JButton but_ok = new JButton();
  BorderLayout borderLayout2 = new BorderLayout();
  DataServicePane dsPanel;

  /**
   * Failures in jbInit are only printed, and the dialog is still created.
   */
  public SpaceThresholdFrame(DataServicePane dsPanel, MainFrame parent) {
    super(parent, "", true,false);
    this.parent = parent;
    this.dsPanel = dsPanel;
    this.msg = parent.msg;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Hides without touching the target, so its spaceThres keeps what it had before showIt.
   */
  void but_cancel_actionPerformed(ActionEvent e) {
    setVisible(false);
  }

  /**
   * Removes the shown entry and keeps spaceIndex in range: with 3 entries and index 2 deleted, the
   * length drops to 2 and the index steps back to 1; deleting the only entry gives -1, and
   * initData then clears space.
   */
  void but_del_actionPerformed(ActionEvent e) {
    space.del(spaceIndex);

    if (space.levType.length == 0) {
      spaceIndex = -1;
    }
    else {
      if (spaceIndex >= space.levType.length) {
        spaceIndex--;
      }
    }
    initData();

  }

  /**
   * The first entry gets one-element int arrays, so all three values start at 0 (Block Count,
   * value 0, Notify Event Only); later entries come from insert, and the view moves to the last
   * index.
   */
  void but_new_actionPerformed(ActionEvent e) {
    if (space == null) {
      int[] levValue = new int[1];
      int[] levType = new int[1];
      int[] policyCode = new int[1];

      space = new SpaceThresholdDes(9, levValue, levType, policyCode);

      but_del.setEnabled(true);

      spaceIndex = 0;
    }
    else {
      space.insert();
      spaceIndex = space.levType.length - 1;
    }
    initData();
  }

  /**
   * initData enables Next only when a later entry exists, which keeps the incremented index inside
   * the arrays.
   */
  void but_next_actionPerformed(ActionEvent e) {
    spaceIndex++;
    initData();
  }

  /**
   * With no entries, an empty SpaceThresholdDes is built so the device call receives an empty set
   * instead of null.
   */
  void but_ok_actionPerformed(ActionEvent e) {

    if (this.space == null) {
      int val[] = new int[0];
      space = new SpaceThresholdDes(9, val, val, val);

    }

    // spaceThres is assigned before the device call, so the target holds the edits even if that
    // call throws; in that case the dialog stays open and shows an error message.
    try {
      if (basOrsas instanceof DummyBAS) {
        DummyBAS bas = (DummyBAS) basOrsas;
        bas.spaceThres = space;

        parent.getCurrentDevice().realDevice.setSpaceThreadHold(bas);
      }
      else {
        DummySAS sas = (DummySAS) basOrsas;
        sas.spaceThres = space;

        parent.getCurrentDevice().realDevice.setSpaceThreadHold(sas);

      }
      this.setVisible(false);
    }
    catch (Exception ex) {
      ex.printStackTrace();
      msg.showMessageDialog(" "+"Setting Threshold Error"+" ", " "+"Error"+" ",
                            JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * initData enables Previous only above index 0, so this never goes below 0.
   */
  void but_pre_actionPerformed(ActionEvent e) {
    spaceIndex--;
    initData();
  }

  /**
   * Returns early while space is null, which covers the action events fired as items are added or
   * removed while no entry is shown; index 0 (Block Count) blanks the unit label, and any other
   * index shows %.
   */
  void cbx_levType_actionPerformed(ActionEvent e) {
    if (space == null) {
      return;
    }

    int index = cbx_levType.getSelectedIndex();

    if (index<0){
      return ;
    }

    if (index == 0) {
      jLabel4.setText(" ");
    }
    else {
      jLabel4.setText("%");
    }

    // This also runs when initData selects the stored index, and it then writes the same value
    // back.
    space.levType[spaceIndex] = index;
  }

  /**
   * Combo indexes 0 to 2 map straight to codes, and higher indexes skip code 3: index 3 stores 4,
   * and index 4, offered only for a BAS, stores 5.
   */
  void cbx_policyCode_actionPerformed(ActionEvent e) {

    if (space == null) {
      return;
    }

    int index = cbx_policyCode.getSelectedIndex();

    if (index<0){
      return ;
    }


    if (index < 3) {
      space.policyCode[spaceIndex] = index;
    }
    else {
      space.policyCode[spaceIndex] = index + 1;
    }
  }

  /**
   * Matches the view to spaceIndex, and packs only when the visible panel switches between No Data
   * and the edit grid.
   */
  public void initData() {

    boolean pack = false;

    if (spaceIndex < 0) {
      // Clearing space makes every edit handler ignore input until New creates an entry.
      space = null;
      but_pre.setEnabled(false);
      but_next.setEnabled(false);
      but_del.setEnabled(false);

      if (jPanel1.isVisible()) {
        pack = true;
      }
      jPanel1.setVisible(false);

      jPanel7.setVisible(true);

      if (pack) {
        pack();
      }
      return;
    }

    if (jPanel7.isVisible()) {
      pack = true;
    }

    jPanel1.setVisible(true);
    jPanel7.setVisible(false);

    // Selecting the combos fires their listeners, which store the same values back into space.
    cbx_levType.setSelectedIndex(space.levType[spaceIndex]);
    txt_levValue.setText(space.levValue[spaceIndex] + "");

    // Reverses the mapping in cbx_policyCode_actionPerformed: code 4 shows index 3, and code 5
    // shows index 4.
    if (space.policyCode[spaceIndex] >= 4) {
      cbx_policyCode.setSelectedIndex(space.policyCode[spaceIndex] - 1);
    }
    else {
      cbx_policyCode.setSelectedIndex(space.policyCode[spaceIndex]);
    }
    // Previous is off at the first entry and Next at the last, so navigation stays inside the
    // arrays.
    if (spaceIndex <= 0) {
      but_pre.setEnabled(false);
    }
    else {
      but_pre.setEnabled(true);
    }
    if (spaceIndex >= space.levType.length - 1) {
      but_next.setEnabled(false);
    }
    else {
      but_next.setEnabled(true);
    }

    but_del.setEnabled(true);
    if (pack) {
      pack();
    }

  }

  /**
   * jPanel8 stacks the No Data panel jPanel7 above the edit grid jPanel1, and initData shows one
   * of the two; jPanel2 holds the navigation row jPanel4 and the Ok/Cancel row jPanel5.
   */
  private void jbInit() throws Exception {
    this.getContentPane().setLayout(borderLayout1);
    title = new PanelTitle("Space Threshold Setting");

    this.jPanel1.setLayout(gridBagLayout1);
    txt_levValue.setColumns(15);

    jLabel4.setText("%");
    this.jPanel3.setLayout(paneLayout1);
    this.jPanel2.setLayout(verticalFlowLayout1);
    jLable5.setFont(new Font("sansserif", Font.BOLD, 18));
    this.jPanel6.setLayout(borderLayout2);
    this.jPanel8.setLayout(new BorderLayout());
    this.jPanel7.add(jLable5, null);
    this.jPanel8.add(jPanel7, BorderLayout.NORTH);
    this.jPanel8.add(jPanel1, BorderLayout.CENTER);

    this.jPanel5.add(but_ok, null);
    this.jPanel5.add(but_cancel, null);

    this.jPanel2.add(jPanel4, null);

    this.jPanel2.add(jPanel5, null);
    this.jPanel4.add(but_pre, null);

    this.jPanel4.add(but_next, null);
    this.jPanel4.add(but_new, null);
    this.jPanel4.add(but_del, null);
    this.jPanel6.add(txt_levValue, BorderLayout.CENTER);
    this.jPanel6.add(jLabel4, BorderLayout.EAST);
    this.jPanel3.add(title, new PaneConstraints("title", "title", "Root", 1.0f));
    this.jPanel1.add(jLabel1,
                     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.NONE,
                                            new Insets(30, 30, 10, 15), 0, 0));
    this.jPanel1.add(cbx_levType,
                     new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(30, 0, 10, 30), 0, 0));
    this.jPanel1.add(jLabel2,
                     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.NONE,
                                            new Insets(0, 30, 10, 15), 0, 0));
    this.jPanel1.add(jPanel6,
                     new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(0, 0, 10, 30), 0, 0));
    this.jPanel1.add(jLabel3,
                     new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.NONE,
                                            new Insets(0, 30, 30, 15), 0, 0));
    this.jPanel1.add(cbx_policyCode,
                     new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(0, 0, 30, 30), 0, 0));
    this.getContentPane().add(jPanel3, BorderLayout.NORTH);

    this.getContentPane().add(jPanel8, BorderLayout.CENTER);
    this.getContentPane().add(jPanel2, BorderLayout.SOUTH);

    
    jPanel1.setBackground(parent.mainBackground);
    jPanel2.setBackground(parent.mainBackground);
    jPanel3.setBackground(parent.mainBackground);
    jPanel4.setBackground(parent.mainBackground);
    jPanel5.setBackground(parent.mainBackground);
    jPanel6.setBackground(parent.mainBackground);
    jPanel7.setBackground(parent.mainBackground);
    jPanel8.setBackground(parent.mainBackground);

    but_del.setBackground(parent.buttonColor);
    but_pre.setBackground(parent.buttonColor);
    but_new.setBackground(parent.buttonColor);
    but_ok.setBackground(parent.buttonColor);
    but_cancel.setBackground(parent.buttonColor);

    this.but_pre.addActionListener(new SpaceThresholdFrame_but_pre_actionAdapter(this));
    this.but_next.addActionListener(new SpaceThresholdFrame_but_next_actionAdapter(this));
    this.but_new.addActionListener(new SpaceThresholdFrame_but_new_actionAdapter(this));
    this.but_del.addActionListener(new SpaceThresholdFrame_but_del_actionAdapter(this));
    this.but_ok.addActionListener(new SpaceThresholdFrame_but_ok_actionAdapter(this));
    this.but_cancel.addActionListener(new SpaceThresholdFrame_but_cancel_actionAdapter(this));
    this.txt_levValue.addFocusListener(new SpaceThresholdFrame_txt_levValue_focusAdapter(this));
    cbx_levType.addActionListener(new SpaceThresholdFrame_cbx_levType_actionAdapter(this));
    cbx_policyCode.addActionListener(new SpaceThresholdFrame_cbx_policyCode_actionAdapter(this));

    // Runs after the listeners are attached; space is still null, so the level type listener
    // ignores the items that setText adds.
    setText();
  }

  /**
   * removeAllItems keeps repeated calls from duplicating the level type items; the policy items
   * are filled in showIt instead, because a BAS gets one more than a SAS.
   */
  public void setText() {
    but_del.setText("Delete");
    but_new.setText("New");
    but_next.setText("Next");
    but_pre.setText("Previous");
    jLabel1.setText("Threshold Level Type:");
    jLabel2.setText("Threshold Level Value:");
    jLabel3.setText("Policy Code:");

    title.setTitle("Space Threshold Setting");

    cbx_levType.removeAllItems();
    cbx_levType.addItem("Block Count");
    cbx_levType.addItem("Percent of Total Space");

    this.but_cancel.setText("Cancel");
    this.but_ok.setText("Ok");

    jLable5.setText(" "+"No Data"+" ");
  }

  /**
   * A SAS gets four policy options, so code 5 cannot be chosen for it; edits go to the copy in
   * space until Ok assigns it.
   */
  public void showIt(DummySAS sas) {

    basOrsas = sas;
    // Filled before the thresholds are taken: filling selects the first item, which the combo's
    // listener would otherwise store into the threshold shown.
    space = null;

    cbx_policyCode.removeAllItems();
    cbx_policyCode.addItem("Notify Event Only");
    cbx_policyCode.addItem("Warning Event Only");
    cbx_policyCode.addItem("Critical Event Only");
    cbx_policyCode.addItem("Critical Event Only And Exec BAS Purge Operation");

    if (sas.spaceThres == null || sas.spaceThres.levType.length == 0) {
      spaceIndex = -1;
      space = null;
    }
    else {
      spaceIndex = 0;
      space = (SpaceThresholdDes) sas.spaceThres.copy();
    }

    but_pre.setEnabled(false);
    but_next.setEnabled(false);
    but_del.setEnabled(false);

    initData();

    this.setLocation(80, 100);
    pack();
    setVisible(true);

  }

  /**
   * Same flow as the SAS variant with a fifth policy option, and without disabling the buttons
   * first, because initData sets all three in either branch.
   */
  public void showIt(DummyBAS bas) {

    basOrsas = bas;
    space = null;

    cbx_policyCode.removeAllItems();
    cbx_policyCode.addItem("Notify Event Only");
    cbx_policyCode.addItem("Warning Event Only");
    cbx_policyCode.addItem("Critical Event Only");
    cbx_policyCode.addItem("Critical Event Only And Exec BAS Purge Operation");
    cbx_policyCode.addItem("Critical Event Only And Stop Backup");

    if (bas.spaceThres == null || bas.spaceThres.levType.length == 0) {
      spaceIndex = -1;
      space = null;
    }
    else {
      spaceIndex = 0;
      space = (SpaceThresholdDes) bas.spaceThres.copy();
    }

    initData();

    this.setLocation(80, 100);
    pack();
    setVisible(true);

  }



  /**
   * The typed value is committed only when the field loses focus.
   */
  void txt_levValue_focusLost(FocusEvent e) {
    if (space == null) {
      return;
    }

    try {
      // Text that is not an int, such as 12a or a number beyond int range, makes parseInt throw,
      // and the field reverts to the stored value.
      space.levValue[spaceIndex] = Integer.parseInt(txt_levValue.getText());
    }
    catch (Exception ee) {
      txt_levValue.setText(space.levValue[spaceIndex] + "");
    }

  }

  
}
