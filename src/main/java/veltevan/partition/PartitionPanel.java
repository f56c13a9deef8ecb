/*
 * Draws the partitions of one logical drive or volume as a horizontal row of coloured, bordered
 * panels whose widths follow the partition sizes, and lets the user select, step through, split
 * and merge them. setPartition loads the sizes and the drive total. SetPartitionPanel computes the
 * widths and rebuilds the row. setSelectedIndex keeps the highlight, the info line, the arrow
 * buttons and the menus in step with the shared selected index. Mouse, button, menu, resize and
 * ancestor adapters call back into the package-private handlers. The modifiable level decides what
 * is offered: above 0, selection and the arrows; above 1, also the popup and Edit menus.
 */
package veltevan.partition;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.AncestorEvent;
import javax.swing.event.MouseInputAdapter;

import veltevan.DummyBAS;
import veltevan.DummyLD;
import veltevan.DummyLV;
import veltevan.InternalDialog;
import veltevan.MainFrame;
import veltevan.hostlunmap.LunMapFrame;
import veltevan.message.JOptionPanel;

/**
 * The panels and labels for all partitions are built once in jbInit, sized to the device's maximum
 * partition count; a redraw only re-adds the first partCnt of them to pMainPanel.
 */
public class PartitionPanel extends JPanel {
	MainFrame mainFrame;
	JPanel panePartitionBox = new JPanel();
	/**
	 * When set (only by the (Object, MainFrame) constructor), it is cast to InternalDialog to
	 * receive the Edit menu bar.
	 */
	Object parent = null;
	LunMapFrame lunMapFrame;
	/**
	 * Dialog helper for the split and delete actions; only the (Object, MainFrame) constructor
	 * copies it from mainFrame.
	 */
	JOptionPanel msg;

	JPanel paneTitle = new JPanel();

	JLabel labTitle = new JLabel();

	FlowLayout layoutTitle = new FlowLayout();

	/**
	 * pMainPanelWidth is in pixels, while minPartitionWidth is in ten-thousandths of a pixel, the
	 * unit SetPartitionPanel computes in, so 200000 is 20 px.
	 */
	int pMainPanelWidth = 550, minPartitionWidth = 200000;

	/**
	 * Permission level: 0 shows the row only, above 0 enables clicking and the arrow buttons,
	 * above 1 adds the popup and Edit menus.
	 */
	int modifiable = 0;
	/**
	 * Total drive size in MB; -1 means no drive, and setPartition(String, int) uses the change
	 * from negative to non-negative to add the box back.
	 */
	long DriveSize = -1;
	/**
	 * Shown in the title in place of #LDLV_ID#.
	 */
	String DriveInfo = "";

	/**
	 * selected is -1 when nothing is highlighted; partCnt mirrors partList.size() after each load.
	 */
	int partCnt = -1, selected = -1;

	/**
	 * Long sizes in MB, one per partition, in offset order.
	 */
	ArrayList partList;

	JPanel[] pPanel = null;

	JLabel[] pLabel = null;

	FlowLayout flowLayout2 = new FlowLayout();

	JPanel pMainPanel = new JPanel();

	FlowLayout flowLayout3 = new FlowLayout();

	FlowLayout flowLayout4 = new FlowLayout();

	VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();

	JPanel pInfoPanel = new JPanel();

	JLabel pInfoLabel = new JLabel();

	JPopupMenu pMenu = new JPopupMenu();

	JMenuItem pMenuItem1 = new JMenuItem();

	JMenuItem pMenuItem2 = new JMenuItem();

	/**
	 * Field initializers, including those declared further down, run before this body, so jbInit
	 * can use every component field.
	 */
	public PartitionPanel(MainFrame mainFrame) {
		this.mainFrame = mainFrame;
		modifiable = 0;
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public PartitionPanel(Object parent, MainFrame mainFrame) {
		this.parent = parent;
		this.mainFrame = mainFrame;
		msg = mainFrame.msg;
		modifiable = 0;

		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public PartitionPanel(MainFrame mainFrame, LunMapFrame lunMapFrame) {

		this.mainFrame = mainFrame;
		this.lunMapFrame = lunMapFrame;
		modifiable = 0;

		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	JScrollPane scpCenter = new JScrollPane();

	BorderLayout borderLayout2 = new BorderLayout();

	FlowLayout flowLayout1 = new FlowLayout();

	/**
	 * 設定 partition 的繪出方向
	 * 
	 * @param init
	 *            boolean. 初始繪出模式
	 */
	private void SetPartitionPanel(boolean init) {

		if (partList != null && partList.size() > 0) {
			pMainPanel.removeAll();

			labTitle.setText(mainFrame.getProperty("partitionPanelInfo_2")
					.replaceAll("#LDLV_ID#", DriveInfo));
			partCnt = partList.size();

			int usedSize = 0, i = 0;

			long partSize = 0;

			// The arrow buttons start hidden in jbInit and are only shown here once the level
			// allows selection.
			if (modifiable > 0) {
				btn_next.setVisible(true);
				btn_prevoius.setVisible(true);
			}
			// 磁區數目越多，最小寬度越大
			minPartitionWidth = 200000;
			if (partCnt >= 100)
				minPartitionWidth = 450000;
			else if (partCnt >= 10)
				minPartitionWidth = 350000;

			// Each entry holds a partition's pixel width times 10000, keeping fractions through
			// the square-root passes until the final cast.
			double widths[] = new double[partCnt];

			boolean rewidth = false;
			double total_1 = 0, total_2 = 0;
			int minIdx = 0;
			double minWidth;
			for (i = 0; i < partCnt; i++) {
				partSize = ((Long) partList.get(i)).longValue();
				// This is long arithmetic with integer division before the double store. Example:
				// a 1000 MB drive, a 550 px width and a 200 MB partition give 200*10000*550/1000 =
				// 1,100,000, i.e. 110 px; a size of 0 is drawn as if it filled the whole drive.
				widths[i] = (partSize == 0 ? DriveSize : partSize) * 10000L * pMainPanelWidth / DriveSize;
				// total_1 sums square roots so the first pass can share out pMainPanelWidth in
				// proportion to them.
				total_1 += Math.sqrt(widths[i]);
				if (widths[i] < minPartitionWidth)
					rewidth = true;
			}
			minIdx = 0;
			// minIdx is only updated while the square-root passes run, each pass finding its own
			// smallest width.
			minWidth = widths[0];
			// 因min partition width的限制而放大
			for (int j = 1; rewidth && j < 10; j++) {
				// Each pass gives every width a share of the panel proportional to its square
				// root, which keeps the total at pMainPanelWidth*10000 while narrowing the gap
				// between large and small partitions; at most nine passes run. Example: sizes 990
				// and 10 on a 1000 MB drive give 5,445,000 and 55,000, the second under 200000;
				// one pass yields about 4,997,700 and 502,300 (499 and 50 px) and stops.
				total_2 = 0;
				rewidth = false;
				minWidth = Double.MAX_VALUE;
				for (i = 0; i < partCnt; i++) {
					widths[i] = 10000 * Math.sqrt(widths[i]) * pMainPanelWidth / total_1;
					total_2 += Math.sqrt(widths[i]);
					if (widths[i] < minPartitionWidth)
						rewidth = true;
					if (minWidth > widths[i]) {
						minIdx = i;
						minWidth = widths[i];
					}
				}
				// The sum of the new square roots feeds the next pass.
				total_1 = total_2;
			}

			if (rewidth) {
				// If the passes still leave a width below the minimum, every width is scaled so
				// the narrowest reaches it, growing the row past the panel width. Example: 150
				// equal partitions stay at about 36,667 through every pass; the 450000 minimum
				// gives a ratio of about 12.27, making each 45 px and the row 6750 px.
				double ratio = minPartitionWidth / widths[minIdx];
				for (i = 0; i < partCnt; i++) {
					widths[i] *= ratio;
				}
			}
			for (i = 0; i < partCnt; i++) {
				partSize = ((Long) partList.get(i)).longValue();

				// The width is divided back by 10000 and truncated. Preferred, minimum and maximum
				// are all set, so FlowLayout keeps the 28 px high box at that width.
				pLabel[i].setPreferredSize(new Dimension((int) (widths[i] / 10000), 28));
				pLabel[i].setMaximumSize(new Dimension((int) (widths[i] / 10000), 28));
				pLabel[i].setMinimumSize(new Dimension((int) (widths[i] / 10000), 28));

				// Labels whose index appears in dsAllocIdx get the "(S)" mark; an empty array
				// leaves the label text as it was.
				if (dsAllocIdx != null) {
					for (int k = 0; k < dsAllocIdx.length; k++) {
						if (dsAllocIdx[k] == i) {
							pLabel[i].setText("P" + i + "(S)");
							break;
						} else
							pLabel[i].setText("P" + i);
					}
				} else {
					pLabel[i].setText("P" + i);
				}

				pLabel[i].setLayout(flowLayout4);
				// The offset is the running sum of the earlier sizes: sizes 100, 200 and 300 give
				// offsets 0, 100 and 300 MB.
				pPanel[i].setToolTipText(
						mainFrame.getProperty("partitionPanelPartIndex") + ": " + i + ", "
								+ mainFrame.getProperty("partitionPanelPartOffset") + ": " + usedSize + "MB, "
								+ mainFrame.getProperty("SpaceMbSize") + ": " + partSize + "MB");
				usedSize += partSize;

				// Colours repeat every six partitions, so P0 and P6 are both pink.
				if (i % 6 == 0)
					pPanel[i].setBackground(Color.pink);
				else if (i % 6 == 1)
					pPanel[i].setBackground(Color.green);
				else if (i % 6 == 2)
					pPanel[i].setBackground(Color.lightGray);
				else if (i % 6 == 3)
					pPanel[i].setBackground(Color.orange);
				else if (i % 6 == 4)
					pPanel[i].setBackground(Color.yellow);
				else
					pPanel[i].setBackground(Color.red);

				pPanel[i].setLayout(flowLayout2);
				pMainPanel.add(pPanel[i], null);
			}

			// 如果是置換 partition　的繪出，需要保持原來選取的狀態
			if (!init) {
				// Passing the current index to setSelectedIndex clears a selection rather than
				// keeping it; callers that want it kept select it again afterwards.
				setSelectedIndex(selected);
			}
			pMainPanel.revalidate();
			pMainPanel.repaint();
			// The preferred width follows the partition view's width plus 100. pMainPanel is laid
			// out to it only after this, and a wider row of partitions scrolls.
			this.setPreferredSize(new Dimension((int) this.scpCenter.getPreferredSize().getWidth() + 100, 133));
			// With the 560 preferred width jbInit sets on scpCenter, the preferred size just set
			// is 660 by 133.
			this.revalidate();
			this.repaint();
		}
	}

	/**
	 * Listeners added here fire together with the per-panel adapter from jbInit, including on
	 * panels not currently in the row.
	 */
	public void addMouseListenerOnDrives(MouseInputAdapter ada) {
		int i = 0;
		// The passed adapter is attached to every panel up to the device limit, alongside the one
		// added in jbInit.
		for (i = 0; i < mainFrame.getCurrentDevice().getMaxPartition(); i++) {
			pPanel[i].addMouseListener(ada);
		}

	}

	/**
	 * Stepping relies on setSelectedIndex disabling the arrows at the ends; from no selection
	 * (-1), next goes to P0.
	 */
	void btn_next_actionPerformed(ActionEvent e) {
		setSelectedIndex(selected + 1);
	}

	void btn_prevoius_actionPerformed(ActionEvent e) {
		setSelectedIndex(selected - 1);
	}

	/**
	 * 傳入partition index 值，查詢該partition 是否已mapped（查詢結果未被採用）
	 * 
	 * @param selectedPartIdx
	 *            int.partition index
	 * @return 一律為 false
	 */
	private boolean getIsMapped(int selectedPartIdx) {
		if (ldlv instanceof DummyLD) {
			DummyLD ld = (DummyLD) ldlv;
			ld.isPartitionMapped(selectedPartIdx);
		} else if (ldlv instanceof DummyLV) {
			DummyLV lv = (DummyLV) ldlv;
			lv.isPartitionMapped(selectedPartIdx);
		}
		return false;
	}

	int getModifiable() {
		return modifiable;
	}

	/**
	 * Return selected partition index
	 * 
	 * @return int. partition index
	 */
	public int getSelectedIndex() {
		return selected;
	}

	/**
	 * Panel names are the indices set in jbInit, so parsing the name gives the partition index.
	 */
	void jPanel1_mouseClicked(MouseEvent e, JPanel panel) {
		if (e.getButton() == MouseEvent.BUTTON1 || e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3) {

			if (modifiable > 0 && e.getButton() == MouseEvent.BUTTON1) {
				// A left click on the already selected partition clears the selection, since
				// setSelectedIndex toggles on a repeated index.
				setSelectedIndex(Integer.parseInt(panel.getName()));
				ArrayList BASList = new ArrayList();
				// Only the panel of a LunMapFrame ((MainFrame, LunMapFrame) constructor) looks for
				// the BASs of the clicked partition.
				Object obj = lunMapFrame == null ? null : lunMapFrame.ldlabelpanel.listLd.getSelectedValue();
				// For an LD with data-service allocation, every BAS of the device is checked
				// against this LD's id and the clicked partition index.
				if (obj instanceof DummyLD) {
					DummyLD ld = (DummyLD) obj;
					if (ld.isDataServiceAlloc()) {

						Iterator i = mainFrame.getCurrentDevice().BASs.values().iterator();
						while (i.hasNext()) {
							DummyBAS dBAS = (DummyBAS) i.next();
							if (dBAS.chkBASByLdLv(ld.getId(), Integer.parseInt(panel.getName()))) {

								System.out.println("dbas " + dBAS.getBASIdString());
								BASList.add(dBAS);
							}
							// The snapshot tree is handed the list built so far after each BAS is
							// checked, so it ends with every match; if the device has no BAS, it
							// is left untouched.
							mainFrame.hostlunpanel.lunframe.snapshotTreePanel.setBAS(BASList);
							mainFrame.hostlunpanel.lunframe.snapshotTreePanel.revalidate();
							mainFrame.hostlunpanel.lunframe.snapshotTreePanel.repaint();
							mainFrame.hostlunpanel.lunframe.snapshotTreePanel.setVisible(true);
							mainFrame.hostlunpanel.lunframe.setSize(new Dimension(1024, 670));

						}
					}

				}
			}

			if (modifiable > 0 && (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3)) {
				// Selecting only when the index differs stops a right click from toggling the
				// current selection off before the menu opens.
				if (this.selected != Integer.parseInt(panel.getName())) {
					setSelectedIndex(Integer.parseInt(panel.getName()));
				}

				// popupMenu shows nothing unless modifiable is above 1.
				popupMenu(panel, e.getX(), e.getY());
			}
		}
	}

	void jbInit() throws Exception {
		// The arrays are sized once, and SetPartitionPanel indexes them up to partCnt-1, so a
		// drive must not hold more partitions than getMaxPartition returned here.
		pPanel = new JPanel[mainFrame.getCurrentDevice().getMaxPartition()];
		pLabel = new JLabel[mainFrame.getCurrentDevice().getMaxPartition()];
		for (int i = 0; i < mainFrame.getCurrentDevice().getMaxPartition(); i++) {
			pLabel[i] = new JLabel();
			pPanel[i] = new JPanel();
			pPanel[i].add(pLabel[i], null);
			pPanel[i].setBorder(BorderFactory.createLineBorder(Color.GRAY));

			pLabel[i].setBorder(BorderFactory.createRaisedBevelBorder());

			pPanel[i].addMouseListener(new PartitionPanel_Panel_mouseAdapter(this, pPanel[i]));

			pPanel[i].setName(Integer.toString(i));
		}

		layoutTitle.setAlignment(FlowLayout.LEFT);
		paneTitle.setLayout(layoutTitle);

		paneTitle.setBackground(mainFrame.mainBackground);
		paneTitle.setFont(new Font("SansSerif", Font.BOLD, 16));
		paneTitle.setForeground(Color.black);

		labTitle.setFont(new Font("SansSerif", Font.BOLD, 14));
		labTitle.setForeground(SystemColor.textHighlight);

		panePartitionBox.setBackground(mainFrame.mainBackground);
		pMainPanel.setBackground(mainFrame.mainBackground);
		pInfoPanel.setBackground(mainFrame.mainBackground);
		jPanel1.setBackground(mainFrame.mainBackground);
		menuBar.setBackground(mainFrame.mainBackground);
		this.setBackground(mainFrame.mainBackground);
		mnuEdit.setBackground(mainFrame.mainBackground);

		scpCenter.setBorder(null);
		scpCenter.setPreferredSize(new Dimension(560, 50));

		flowLayout1.setAlignment(FlowLayout.LEFT);

		paneTitle.add(labTitle);

		panePartitionBox.setFont(new Font("SansSerif", Font.BOLD, 16));
		panePartitionBox.setForeground(SystemColor.activeCaption);
		panePartitionBox.setLayout(verticalFlowLayout2);
		setLayout(flowLayout1);
		this.setMaximumSize(new Dimension(620, 133));
		this.setMinimumSize(new Dimension(620, 133));
		this.setPreferredSize(new Dimension(620, 133));
		this.setRequestFocusEnabled(true);
		// The ancestor adapter redraws when the panel joins a hierarchy and hides the menu bar
		// when it leaves.
		this.addAncestorListener(new PartitionPanel_this_ancestorAdapter(this));
		flowLayout2.setAlignment(FlowLayout.CENTER);
		flowLayout2.setHgap(0);
		flowLayout2.setVgap(0);
		pMainPanel.setDebugGraphicsOptions(0);
		// Resizing pMainPanel recomputes pMainPanelWidth and redraws the row.
		pMainPanel.addComponentListener(new PartitionPanel_pMainPanel_componentAdapter(this));
		pMainPanel.setLayout(flowLayout3);
		flowLayout3.setAlignment(FlowLayout.LEFT);
		flowLayout3.setHgap(0);
		flowLayout3.setVgap(0);
		flowLayout4.setAlignment(FlowLayout.CENTER);
		flowLayout4.setHgap(0);
		flowLayout4.setVgap(0);
		pInfoPanel.setMaximumSize(new Dimension(580, 35));
		pInfoPanel.setMinimumSize(new Dimension(580, 35));
		pInfoPanel.setPreferredSize(new Dimension(580, 35));
		pInfoPanel.setLayout(gridBagLayout1);
		pInfoLabel.setMaximumSize(new Dimension(400, 20));
		pInfoLabel.setMinimumSize(new Dimension(400, 20));
		pInfoLabel.setPreferredSize(new Dimension(400, 20));
		pInfoLabel.setHorizontalAlignment(SwingConstants.LEFT);
		pInfoLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		pMenuItem2.addActionListener(new PartitionPanel_pMenuItem2_actionAdapter(this));
		pMenuItem1.addActionListener(new PartitionPanel_pMenuItem1_actionAdapter(this));
		// The popup items and the Edit menu items share the same two handlers, so either route
		// splits or deletes the selected partition.
		mnuAddPartition.addActionListener(new PartitionPanel_pMenuItem1_actionAdapter(this));
		mnuDelPartition.addActionListener(new PartitionPanel_pMenuItem2_actionAdapter(this));
		btn_next.setVisible(false);
		btn_next.setMaximumSize(new Dimension(43, 25));
		btn_next.setMinimumSize(new Dimension(43, 25));
		btn_next.setPreferredSize(new Dimension(43, 25));
		btn_next.setIcon(mainFrame.getImageIcon("partitionRightArrowIcon"));
		btn_next.addActionListener(new PartitionPanel_btn_next_actionAdapter(this));
		btn_prevoius.setVisible(false);
		btn_prevoius.setMaximumSize(new Dimension(43, 25));
		btn_prevoius.setMinimumSize(new Dimension(43, 25));
		btn_prevoius.setPreferredSize(new Dimension(43, 25));
		btn_prevoius.setHorizontalTextPosition(SwingConstants.TRAILING);
		btn_prevoius.setIcon(mainFrame.getImageIcon("partitionLeftArrowIcon"));
		btn_prevoius.addActionListener(new PartitionPanel_btn_prevoius_actionAdapter(this));
		verticalFlowLayout2.setVerticalFill(true);
		jPanel1.setMaximumSize(new Dimension(135, 20));
		jPanel1.setMinimumSize(new Dimension(135, 30));
		jPanel1.setPreferredSize(new Dimension(135, 30));
		jPanel1.setLayout(flowLayout5);
		flowLayout5.setAlignment(FlowLayout.LEFT);
		flowLayout5.setHgap(0);
		flowLayout5.setVgap(0);
		panePartitionBox.add(scpCenter, null);
		scpCenter.getViewport().add(pMainPanel, null);
		panePartitionBox.add(paneTitle, null);
		panePartitionBox.add(pInfoPanel, null);
		// The info line spans the top grid row; the arrow buttons sit in the second row, pushed
		// right by a 200 px left inset.
		pInfoPanel.add(pInfoLabel,
				new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		pInfoPanel.add(jPanel1,
				new GridBagConstraints(1, 1, 2, 1, 1.0, 1.0, GridBagConstraints.PAGE_END, GridBagConstraints.HORIZONTAL,
						new Insets(0, 200, 0, 2), 0, 0));
		jPanel1.add(btn_prevoius, null);
		jPanel1.add(btn_next, null);
		pMenu.add(pMenuItem1);
		pMenu.add(pMenuItem2);
		// BorderLayout.CENTER is passed as the constraint, but this panel uses a FlowLayout, which
		// ignores it.
		this.add(panePartitionBox, BorderLayout.CENTER);
		pMenuItem1.setText(mainFrame.getProperty("partitionPanelAddPart"));
		pMenuItem2.setText(mainFrame.getProperty("partitionPanelDelPart"));

		mnuEdit.add(mnuAddPartition);
		mnuEdit.add(mnuDelPartition);

		mnuAddPartition.setText(mainFrame.getProperty("partitionPanelAddPart"));
		mnuDelPartition.setText(mainFrame.getProperty("partitionPanelDelPart"));

		mnuEdit.setText(mainFrame.getProperty("partitionPanelMnuEdit"));

		menuBar.add(mnuEdit);

		// Only the (Object, MainFrame) constructor sets parent before this runs, so only it
		// installs the menu bar.
		if (parent != null) {
			((InternalDialog) parent).setJMenuBar(menuBar);
		}
	}

	/**
	 * Only panePartitionBox is shown or hidden; the JPanel's own visibility is not changed.
	 */
	public void setVisible(boolean isVisible) {
		if (panePartitionBox != null) {
			panePartitionBox.setVisible(isVisible);
		}
	}

	JPanel jPanel1 = new JPanel();

	JButton btn_next = new JButton();

	JButton btn_prevoius = new JButton();

	FlowLayout flowLayout5 = new FlowLayout();

	JMenuBar menuBar = new JMenuBar();

	JMenu mnuEdit = new JMenu();

	JMenuItem mnuAddPartition = new JMenuItem();

	JMenuItem mnuDelPartition = new JMenuItem();

	/**
	 * A pMainPanel wider than 580 px gives 550; a narrower one leaves 20 px spare, e.g. 400 gives
	 * 380. With init true, the redraw does not touch the selection.
	 */
	void pMainPanel_componentResized(ComponentEvent e) {
		init = true;

		pMainPanelWidth = (int) (pMainPanel.getSize().getWidth() > 580.0 ? 550.0
				: pMainPanel.getSize().getWidth() - 20.0);

		SetPartitionPanel(init);
	}

	/**
	 * Split action: it asks for a new size, defaulting to the current one; 0 calls mergePartition,
	 * and a smaller positive size calls splitPartition.
	 */
	void pMenuItem1_actionPerformed(ActionEvent e) {
		init = false;
		String size;

		// getIsMapped returns false, so this check lets every request through; mapped partitions
		// are kept out instead by the items setPopupMenu disables.
		if (getIsMapped(selected)) {
			msg.showMessageDialog(mainFrame.getProperty("partitionPanelWarnMsg_1"));

			return;
		}

		int tempIdx = -1;
		// The current size is the dialog's initial value; a null result means the dialog was
		// cancelled.
		size = msg.showInputDialog(mainFrame.getProperty("partitionPanelConfirm_1"), ((Long) partList.get(selected)));

		if (size == null) {
			return;
		}

		// Sizes equal to or larger than the current partition are rejected before parsing as int,
		// and so is an entry that is no number.
		long newSize = Long.MAX_VALUE;
		// Example: for a 500 MB partition, "500" or "abc" (left at Long.MAX_VALUE) is refused,
		// while "200" passes.
		try {
			newSize = Long.parseLong(size);
		} catch (NumberFormatException ec) {
		}
		if (newSize >= ((Long) partList.get(selected))) {
			msg.showMessageDialog(mainFrame.getProperty("partitionPanelWarnMsg_3").replaceAll("#PAR_SIZE#",
					((Long) partList.get(selected)) + " MB"), mainFrame.getProperty("partitionPanelLabel"),
					JOptionPane.ERROR_MESSAGE);

			return;
		}

		int sizeValue = -1;
		try {
			// A value that fits a long but not an int, or a negative one, leaves sizeValue below
			// 0, and the action ends without a message.
			sizeValue = Integer.parseInt(size);
		} catch (Exception ec) {
		}

		if (sizeValue < 0) {
			return;
		}

		if (ldlv instanceof DummyLD) {
			DummyLD ld = (DummyLD) ldlv;
			// An LD with a nonzero logicalVolumeId is refused with a warning instead of being
			// changed.
			if (ld.logicalVolumeId != 0) {
				msg.showMessageDialog(mainFrame.getProperty("partitionPanelErrorMsg_1"),
						mainFrame.getProperty("MessageTitleNotify"), JOptionPane.WARNING_MESSAGE);
			} else {
				if (sizeValue == 0) { // no partition size
					ld.mergePartition(selected);
					// initLun runs after each change; SetPartitionPanel later redraws from the
					// partList reference taken in setPartition.
					mainFrame.getCurrentDevice().initLun();
				} else if (sizeValue < ((Long) partList.get(selected))) { // add+del
					ld.splitPartition(selected, sizeValue);
					mainFrame.getCurrentDevice().initLun();
				} else {
					msg.showMessageDialog(mainFrame.getProperty("partitionPanelWarnMsg_3").replaceAll("#PAR_SIZE#",
							((Long) partList.get(selected)) + " MB"), mainFrame.getProperty("MessageTitleNotify"),
							JOptionPane.WARNING_MESSAGE);
				}
			}
		} else if (ldlv instanceof DummyLV) {
			DummyLV lv = (DummyLV) ldlv;
			if (sizeValue == 0) { // no partition size
				lv.mergePartition(selected);
				mainFrame.getCurrentDevice().initLun();
			} else if (sizeValue < ((Long) partList.get(selected))) { // add+del
				lv.splitPartition(selected, sizeValue);
				mainFrame.getCurrentDevice().initLun();
			} else {
				msg.showMessageDialog(
						mainFrame.getProperty("partitionPanelWarnMsg_3").replaceAll("#PAR_SIZE#",
								((Long) partList.get(selected)) + " MB"),
						mainFrame.getProperty("MessageTitleNotify"), JOptionPane.WARNING_MESSAGE);
			}
		}

		// tempIdx keeps the index because SetPartitionPanel(false) calls
		// setSelectedIndex(selected), which clears it; the next call highlights it again.
		tempIdx = selected;
		SetPartitionPanel(init);

		setSelectedIndex(tempIdx);
	}

	/**
	 * Delete action: after a Yes, mergePartition is called on the selected partition, the row is
	 * redrawn and P0 is selected.
	 */
	void pMenuItem2_actionPerformed(ActionEvent e) {
		init = false;
		if (getIsMapped(selected)) {
			msg.showMessageDialog(mainFrame.getProperty("partitionPanelWarnMsg_1"));

			return;
		}

		int n = msg.showConfirmDialog(mainFrame.getProperty("partitionPanelDelPart") + " " + selected + " ?",
				mainFrame.getProperty("MessageTitleQuestion"), JOptionPane.YES_NO_OPTION);
		if (n == JOptionPane.YES_OPTION) {
			if (ldlv instanceof DummyLD) {
				DummyLD ld = (DummyLD) ldlv;
				if (ld.logicalVolumeId != 0) {
					msg.showMessageDialog(mainFrame.getProperty("partitionPanelErrorMsg_1"),
							mainFrame.getProperty("MessageTitleNotify"), JOptionPane.WARNING_MESSAGE);
				} else {
					ld.mergePartition(selected);
					mainFrame.getCurrentDevice().initLun();
				}
			} else if (ldlv instanceof DummyLV) {
				DummyLV lv = (DummyLV) ldlv;
				lv.mergePartition(selected);
				mainFrame.getCurrentDevice().initLun();
			}
			SetPartitionPanel(init);
			// SetPartitionPanel has just cleared or left empty the selection, so P0 ends
			// highlighted.
			setSelectedIndex(0);
		}
	}

	private void popupMenu(Component component, int x, int y) {
		if (modifiable > 1)
			pMenu.show(component, x, y);
	}

	/**
	 * Only the level is stored; buttons and menus follow it at the next redraw or selection.
	 */
	public void setModifiable(int modifiable) {
		this.modifiable = modifiable;
	}

	/**
	 * Shared flag: SetPartitionPanel restores the selection only when it is false.
	 */
	boolean init = false;

	/**
	 * Indices of partitions to mark "(S)"; set through setPartition with an int[] and kept across
	 * later LD or LV loads.
	 */
	int[] dsAllocIdx = null;

	/**
	 * 設定應該如何繪出 partition
	 * 
	 * @param container
	 *            Object. 可以傳入物件，DummyLD，DummyLV 或 int 類 （for ds allocated partition)
	 */
	public void setPartition(Object container) {

		init = false;
		// ldlv takes whatever was passed; the menu actions and mapped checks test it with
		// instanceof.
		ldlv = container;
		if (container instanceof DummyLD) {
			DummyLD ld = (DummyLD) container;
			DriveInfo = mainFrame.getProperty("LD") + ": " + ld.getIdString();
			DriveSize = ld.getSize();
			partList = ld.getPartition();

			// With RAID level 0 and a first partition of size 0, DriveSize becomes 1, so that
			// partition is drawn as 1*10000*pMainPanelWidth/1, the full panel width.
			if (ld.getRaidLv() == 0 && ((Long) partList.get(0)).longValue() == 0) {
				DriveSize = 1;
			}
			partCnt = partList.size();
			// Adding the box again is allowed, because AWT removes a component from its current
			// parent before adding it.
			add(panePartitionBox, null);
		} else if (container instanceof DummyLV) {
			DummyLV lv = (DummyLV) container;
			DriveInfo = mainFrame.getProperty("LV") + ": " + lv.getIdString();
			DriveSize = lv.getSize();
			partList = lv.getPartition();
			partCnt = partList.size();
			add(panePartitionBox, null);
		} else if (container instanceof int[]) {
			int[] dsAlloc = (int[]) container;
			dsAllocIdx = dsAlloc;
		}

		// A null container, or no drive loaded yet, empties the panel; a later LD or LV load adds
		// the box back.
		if (container != null && DriveSize >= 0) {
			SetPartitionPanel(init);
		} else {
			removeAll();
			revalidate();
			repaint();
		}
	}

	/**
	 * 設定應該如何繪出 partition。 module 內部使用
	 * 
	 * @param DriveInfo
	 *            String. PartitionPanel 抬頭資訊
	 * @param DriveSize
	 *            int. 磁區需要顯示的大小。
	 */
	public void setPartition(String DriveInfo, int DriveSize) {
		init = false;
		// The box was removed when DriveSize went negative, so it is added back on the first
		// non-negative size.
		if (this.DriveSize < 0 && DriveSize >= 0) {
			add(panePartitionBox, null);
		}

		if (DriveSize < 0) {
			removeAll();
			this.DriveSize = DriveSize; // no drive: a later size adds the box again
			return;
		}

		this.DriveInfo = DriveInfo;
		this.DriveSize = DriveSize;
		SetPartitionPanel(init);
	}

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	Object ldlv = null;

	/**
	 * Rebuilds both menus for the current selection; setSelectedIndex calls it only when selected
	 * is at least 0.
	 */
	private void setPopupMenu() {
		int maxParCount = mainFrame.getCurrentDevice().getMaxPartition();
		pMenu.removeAll();
		mnuEdit.removeAll();

		// Determine partition is mapped
		boolean canDo = false;
		// Only a partition that is not mapped may be split or deleted.
		if (ldlv instanceof DummyLD) {
			canDo = !((DummyLD) ldlv).isPartitionMapped(selected);
		} else if (ldlv instanceof DummyLV) {
			canDo = !((DummyLV) ldlv).isPartitionMapped(selected);
		}

		pMenu.add(pMenuItem1);
		// Splitting is offered while there is room for another partition, e.g. 3 of a maximum of
		// 4; deleting needs at least two partitions.
		if (partCnt < maxParCount && canDo) {
			pMenuItem1.setEnabled(true);
			mnuAddPartition.setEnabled(true);
		} else {
			pMenuItem1.setEnabled(false);
			mnuAddPartition.setEnabled(false);
		}
		mnuEdit.add(mnuAddPartition);

		if (partCnt > 1 && canDo) {
			pMenu.add(pMenuItem2);
			mnuEdit.add(mnuDelPartition);
		}
	}

	/**
	 * 傳入 partition index 值，使該值的partition 被反白選取
	 * 
	 * @param index
	 *            int. partition index
	 * @return 一律為 true
	 */
	public boolean setSelectedIndex(int index) {
		boolean ret = true;

		if (index <= 0) {
			btn_prevoius.setEnabled(false);
		} else if (index > 0) {
			btn_prevoius.setEnabled(true);
		}

		// Next is enabled below the last index: with 3 partitions, index 1 enables it and index 2
		// disables it.
		if (index < partCnt - 1) {
			btn_next.setEnabled(true);
		} else if (index >= partCnt - 1) {
			btn_next.setEnabled(false);
		}

		// A negative index restores the raised border of the current selection and clears the info
		// line, without changing selected.
		if (index < 0) {
			if (selected >= 0) {
				pLabel[selected].setBorder(BorderFactory.createRaisedBevelBorder());
			}
			pInfoLabel.setText("");
		} else if (index >= 0 && index == selected) {
			selected = -1;
			pLabel[index].setBorder(BorderFactory.createRaisedBevelBorder());
			pInfoLabel.setText("");
		} else {
			if (selected >= 0) {
				pLabel[selected].setBorder(BorderFactory.createRaisedBevelBorder());
			}
			// The selected label is marked by removing its raised bevel border; the info line
			// repeats the panel's tooltip.
			pLabel[index].setBorder(null);
			pInfoLabel.setText(pPanel[index].getToolTipText());
			selected = index;
		}
		// If the selected panel's top-left corner is outside the visible area, the view scrolls to
		// put that corner at the top left.
		if (selected >= 0 && !scpCenter.getViewport().getViewRect().contains(pPanel[selected].getLocation())) {
			scpCenter.getViewport().setViewPosition(pPanel[selected].getLocation());
		}
		// With nothing selected, next stays enabled so that the first press selects P0.
		if (selected < 0) {
			btn_next.setEnabled(true);
		}

		if (modifiable > 1) {
			if (selected == -1) {
				mnuEdit.setEnabled(false);
			} else {
				mnuEdit.setEnabled(true);
				setPopupMenu();
			}
		} else {
			mnuEdit.setEnabled(false);
		}
		// Every call narrows pInfoPanel from the 580 px width set in jbInit to 300 px.
		pInfoPanel.setMaximumSize(new Dimension(300, 35));
		pInfoPanel.setMinimumSize(new Dimension(300, 35));
		pInfoPanel.setPreferredSize(new Dimension(300, 35));
		return ret;
	}

	/**
	 * Redraws on being added; since init is false, this calls setSelectedIndex(selected), which
	 * clears any current selection.
	 */
	void this_ancestorAdded(AncestorEvent e) {
		init = false;
		SetPartitionPanel(init);
	}

	void this_ancestorRemoved(AncestorEvent e) {
		// Only the dialog-hosted panel has a menu bar to hide.
		if (parent != null) {
			menuBar.setVisible(false);
		}
	}

}
