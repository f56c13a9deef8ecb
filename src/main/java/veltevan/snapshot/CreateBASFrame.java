/*
 * A dialog for creating a BAS under a chosen SAS. The caller first runs showIt, which stores the
 * SAS and fills the form. The user then clicks a logical drive or volume in the list;
 * MouseListenerOnSourceDrives loads that entry into the partition panel, and MyCellRenderer draws
 * each list row. On OK, the selected entry's id, the chosen partition, the block size (turned into
 * a log2 index) and the max BAT count go into a new DummyBAS for the current device. Any failure
 * leaves the dialog open and shows an error.
 */
package veltevan.snapshot;

import com.borland.jbcl.control.GroupBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.event.MouseInputAdapter;

import veltevan.DummyBAS;
import veltevan.DummyLD;
import veltevan.DummyLV;
import veltevan.DummySAS;
import veltevan.InternalDialog;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.message.JOptionPanel;
import veltevan.partition.PartitionPanel;
import veltevan.view.LdListViewPane;

public class CreateBASFrame extends InternalDialog implements
    SetTextCall
{

  BorderLayout borderLayout1;
  BorderLayout borderLayout2;
  JButton but_cancel;
  JButton but_ok;

  GridBagLayout gridBagLayout1;
  GridBagLayout gridBagLayout2;

  GroupBox groupBox1 = new GroupBox();
  GroupBox groupBox2;

  JLabel jLabel1;
  JLabel jLabel2;
  JLabel jLabel3;
  JLabel jLabel4;
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2;
  JPanel jPanel3;
  MyCellRenderer sourceCellRenderer;

  PartitionPanel sourcePartitionpanel;
  LdListViewPane sourceldlabelpanel;

  MainFrame parent;
  JTextField txt_SASUid;
  JTextField txt_blkSize;
  JTextField txt_maxBatCount;
  DataServicePane dsPanel;
  JOptionPanel msg;
  DummySAS selSAS;
  /**
   * The components are created here, before jbInit, because jbInit adds and configures them;
   * sourceCellRenderer must exist before jbInit registers it. An exception from jbInit is only
   * printed, so the dialog can be left partly built.
   */
  public CreateBASFrame(DataServicePane dsPanel,final MainFrame parent)
  {
    super(parent, "",true,false);
    borderLayout1 = new BorderLayout();
    groupBox2 = new GroupBox();
    jPanel2 = new JPanel();
    jPanel3 = new JPanel();
    but_cancel = new JButton();
    but_ok = new JButton();
    gridBagLayout1 = new GridBagLayout();
    jLabel1 = new JLabel();
    txt_SASUid = new JTextField();
    jLabel2 = new JLabel();
    txt_blkSize = new JTextField();
    jLabel3 = new JLabel();
    txt_maxBatCount = new JTextField();
    gridBagLayout2 = new GridBagLayout();
    borderLayout2 = new BorderLayout();
    sourceCellRenderer = new MyCellRenderer(this);
    jLabel4 = new JLabel();
    this.parent = parent;
    this.dsPanel = dsPanel;
    this.msg = parent.msg;
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Only hides the dialog; the field values stay until the next showIt overwrites them.
   */
  void but_cancel_actionPerformed(ActionEvent e)
  {
    setVisible(false);
  }

  /**
   * Builds the BAS from the current list selection and form values. Any exception from parsing or
   * construction is caught here and reported through msg.
   */
  void but_ok_actionPerformed(ActionEvent e)
  {
    // BASUid is always 0 here. The defaults of datablkindex and maxbat are overwritten before use,
    // because a failed parse jumps to the catch.
    long BASUid = 0;
    int datablkindex=9;
    int maxbat=10;
    Object obj = sourceldlabelpanel.listLd.getSelectedValue();
    try
    {
      int ldid = 0;
      // Anything that is not a DummyLD is cast to DummyLV. With no selection, obj is null: the
      // cast passes, getId throws NullPointerException, and the catch shows the error dialog.
      if (obj instanceof DummyLD)
      {
        DummyLD ld = (DummyLD)obj;
        ldid = ld.getId();
      }
      else
      {
        DummyLV lv = (DummyLV)obj;
        ldid = lv.getId();

      }
      maxbat = Integer.parseInt(txt_maxBatCount.getText());
      // Block size in Kb is doubled and then reduced to a floor log2 index. For example, "64"
      // gives 128, which gives 7; "48" gives 96, which gives 6. Non-numeric text throws
      // NumberFormatException.
      datablkindex = log2(Integer.parseInt(txt_blkSize.getText())*2);

      // selSAS must have been set by showIt. The new DummyBAS reference is not kept.
      new DummyBAS(selSAS.getSASId(),BASUid,0,ldid,this.sourcePartitionpanel.getSelectedIndex(),datablkindex,maxbat,parent.getCurrentDevice().realDevice);

      // Reached only when every step above succeeded; on failure the dialog stays visible.
      setVisible(false);
    }
    catch(Exception ee)
    {
      ee.printStackTrace();
      msg.showMessageDialog(" Create BAS Error "," Error ",JOptionPane.ERROR_MESSAGE);
    }

  }

  /**
   * PartitionPanel and LdListViewPane are created here from parent's current device, so a current
   * device must exist. groupBox1 holds jPanel1: the list and partition panel go north, the form
   * grid in the center, and the buttons south.
   */
  private void jbInit() throws Exception
  {
    sourcePartitionpanel = new PartitionPanel(parent);
    sourceldlabelpanel = new LdListViewPane(parent,parent.getCurrentDevice().lstmodLdLvAll);
    jPanel1.setLayout(borderLayout1);
    groupBox2.setLayout(borderLayout2);
    jPanel2.setLayout(gridBagLayout1);
    txt_SASUid.setEditable(false);
    txt_SASUid.setColumns(15);
    this.getContentPane().setBackground(SystemColor.control);
    txt_maxBatCount.setText("");
    jLabel4.setText("Kb");
    this.getContentPane().add(groupBox1, null);
    groupBox1.add(jPanel1, null);
    jPanel1.add(groupBox2, BorderLayout.NORTH);
    jPanel1.add(jPanel2, BorderLayout.CENTER);
    jPanel1.add(jPanel3, BorderLayout.SOUTH);
    jPanel3.add(but_ok, null);
    jPanel3.add(but_cancel, null);
    // Grid layout: column 0 holds labels, column 1 holds fields, column 2 holds the "Kb" unit. Row
    // 0 is SAS UID, row 1 is block size, row 2 is max BAT count.
    jPanel2.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0,
        10, 15), 0, 0));
    jPanel2.add(txt_SASUid, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0,
        10, 0), 0, 0));
    jPanel2.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0,
        10, 15), 0, 0));
    jPanel2.add(jLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0,
        10, 15), 0, 0));
    jPanel2.add(txt_maxBatCount, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,
        0, 10, 0), 0, 0));
    jPanel2.add(txt_blkSize, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,10,0), 0, 0));
    jPanel2.add(jLabel4, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 10,
        0), 0, 0));
    groupBox2.add(sourceldlabelpanel, BorderLayout.WEST);
    groupBox2.add(sourcePartitionpanel, BorderLayout.CENTER);
    groupBox2.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));
    groupBox2.setForeground(SystemColor.textHighlight);

    sourceldlabelpanel.setBackground(parent.mainBackground);
    sourceldlabelpanel.setMaximumSize(new Dimension(300, 133));
    sourceldlabelpanel.setMinimumSize(new Dimension(250, 200));
    sourceldlabelpanel.setOpaque(true);
    sourceldlabelpanel.setPreferredSize(new Dimension(250, 200));
    // The renderer and click listener both read back into this frame, so they are attached after
    // the list panel exists.
    sourceldlabelpanel.addCellRenderer(sourceCellRenderer);
    MouseListenerOnSourceDrives sourceDrivesListener = new MouseListenerOnSourceDrives(this);
    sourceldlabelpanel.addMouseListenerOnDrives(sourceDrivesListener);

    jPanel1.setBackground(parent.mainBackground);
    jPanel2.setBackground(parent.mainBackground);
    jPanel3.setBackground(parent.mainBackground);
    groupBox1.setBackground(parent.mainBackground);
    groupBox2.setBackground(parent.mainBackground);
    but_ok.setBackground(parent.buttonColor);
    but_cancel.setBackground(parent.buttonColor);

    // Labels are set before the listeners are attached.
    setText();
    but_ok.addActionListener(new CreateBASFrame_but_ok_actionAdapter(this));
    but_cancel.addActionListener(new
                                 CreateBASFrame_but_cancel_actionAdapter(this));

  }
  /**
   * Handles left clicks on the drive list and loads the selected logical drive or volume into the
   * partition panel as modifiable.
   */
  static class MouseListenerOnSourceDrives
      extends MouseInputAdapter
  {
    private final CreateBASFrame frame;
    MouseListenerOnSourceDrives(CreateBASFrame frame)
    {
      this.frame = frame;
    }

    public void mouseClicked(MouseEvent e)
    {
      // Assumes the event source is a JList, so this listener may only be attached to lists.
      JList table = (JList)e.getSource();
      if (e.getButton() == e.BUTTON1)
      {
        if (table.getSelectedIndex()>=0)
        {
          if (table.getSelectedValue() instanceof DummyLD)
          {
            DummyLD l = (DummyLD) (table.getSelectedValue());
            frame.sourcePartitionpanel.setPartition(l);
            frame.sourcePartitionpanel.setModifiable(1);
          }
          else
          {
            DummyLV l = (DummyLV) (table.getSelectedValue());
            frame.sourcePartitionpanel.setPartition(l);
            frame.sourcePartitionpanel.setModifiable(1);
          }
          frame.sourcePartitionpanel.revalidate();
          frame.sourcePartitionpanel.setVisible(true);
          frame.sourcePartitionpanel.setModifiable(1);
          frame.sourceldlabelpanel.repaint();
        }
        // Runs on every left click, even with no selection, so the dialog resizes to fit the
        // partition panel.
        frame.pack();
      }
    }
  }
   /**
    * A single JLabel is reused for every row, so each call must set text, icon, colors and font
    * again. An LD row reads "IdLabel: id, [(P), |(S), ]raid, SizeLabel: size MB". An LV row leaves
    * out the RAID part.
    */
   static class MyCellRenderer
        extends JLabel
        implements ListCellRenderer
    {
      private final CreateBASFrame frame;
      MyCellRenderer(CreateBASFrame frame)
      {
        this.frame = frame;
      }
      public Component getListCellRendererComponent(JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean cellHasFocus)
    {
        // For a null value the previous row's text stays on the reused label.
        if (value != null)
        {
          if (value instanceof DummyLD)
          {
            DummyLD l = (DummyLD) value;
           // The role marker appears only when the device assigns by controller role: assign 0
           // gives "(P), " and any other value gives "(S), ".
           String assign = (!frame.parent.getCurrentDevice().isAssignByCtlrRole())? "":(l.getAssign()==0)?"(P), ":"(S), ";
           setText(frame.parent.getProperty("IdLabel") + ": " + l.getIdString() + ", " +  assign + l.getRaidLvString() + ", "
                    + frame.parent.getProperty("SizeLabel") + ": " +  l.getSize() + frame.parent.getProperty("SizeUnitLabel_MB"));

          }
          else
          {
            DummyLV l = (DummyLV) value;
           String assign = (!frame.parent.getCurrentDevice().isAssignByCtlrRole())? "":(l.getAssign()==0)?"(P), ":"(S), ";

           setText(frame.parent.getProperty("IdLabel") + ": " + l.getIdString()
                  + ", " +  assign + frame.parent.getProperty("SizeLabel") + ": " + l.getSize() + frame.parent.getProperty("SizeUnitLabel_MB"));

          }
        }
        // Selected rows show the selected icon, blue bold-italic text and the list's selection
        // background. Other rows use the list's own colors and plain text. Values of other types
        // keep the last icon.
        if (isSelected)
        {
          if (value instanceof DummyLD)
            setIcon(frame.parent.getImageIcon("logicalDriveListSelectedIcon"));
          else if (value instanceof DummyLV)
            setIcon(frame.parent.getImageIcon("logicalVolumeListSelectedIcon"));
          setBackground(frame.sourceldlabelpanel.listLd.getSelectionBackground());
          setForeground(Color.blue);
          setFont(getFont().deriveFont(Font.BOLD | Font.ITALIC));
        }
        else
        {
          if (value instanceof DummyLD)
            setIcon(frame.parent.getImageIcon("logicalDriveListIcon"));
          else if (value instanceof DummyLV)
            setIcon(frame.parent.getImageIcon("logicalVolumeListIcon"));
          setBackground(frame.sourceldlabelpanel.listLd.getBackground());
          setForeground(frame.sourceldlabelpanel.listLd.getForeground());
          setFont(getFont().deriveFont(Font.PLAIN));
        }
      return this;
    }
  }

  /**
   * Floor of log base 2, found by counting right shifts until val is at most 1. For example, 128
   * takes 7 shifts. Inputs of 1, 0 or any negative number return 0.
   */
  int log2(int val)
  {
    int rc = 0;
    while (val > 1)
    {
      val >>= 1;
      rc++;
    }
    return rc;
  }

  /**
   * Group labels come from parent's properties; the title, buttons and field labels are fixed
   * English strings.
   */
  public void setText()
  {
    this.setTitle("Create BAS");
    groupBox1.setLabel(parent.getProperty("configSnapshot_createBAS"));
    groupBox2.setLabel(parent.getProperty("configSnapshot_LDLVGroup"));
    but_ok.setText("Ok");
    but_cancel.setText("Cancel");

    jLabel1.setText("SAS UID:");
    jLabel2.setText("Max. Data Block Size:");
    jLabel3.setText("Max. BAT Count:");
  }
  /**
   * Must run before OK, since it sets selSAS. It also resets max BAT count to "10", fills block
   * size from the SAS, and packs before showing.
   */
  public void showIt(DummySAS sas)
  {
    this.selSAS = sas;
    txt_SASUid.setText(sas.SASId);
    txt_blkSize.setText(sas.getDASsize()+ "");
    txt_maxBatCount.setText("10");
    pack();
    setVisible(true);

  }

}
