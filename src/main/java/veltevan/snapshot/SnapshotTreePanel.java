/*
 * Shows a tree of BAS and BAT nodes in a fixed-size scroll pane and reports which node the user
 * has selected. The constructor builds the tree in jbInit, with a root node made from the current
 * device and the configSnapshot_LunFilterBasList property, then fills it through refresh. setBAS,
 * refresh and setText all end in this_ancestorAdded, which has cfgInfoList rebuild the nodes under
 * the shared rootNode, reloads the model and expands the rows. The selection listener keeps
 * SelectedIdString, and getSelectedBASId and getSelectedBATId use it to look up numeric ids in
 * BASList and the device's BATs.
 */
package veltevan.snapshot;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.AncestorEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

import veltevan.DummyBAS;
import veltevan.DummyBAT;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.message.CfgInfoObject;

public class SnapshotTreePanel
    extends JScrollPane
    implements SetTextCall {
  JTree jTree1;
  MainFrame parent;
  DefaultMutableTreeNode rootNode;
  DefaultTreeModel treeModel;
  BASTreeSelectionListener treeListener;
  InfoTreeRenderer treeRenderer;
  /**
   * Empty until setBAS is called.
   */
  ArrayList BASList = new ArrayList();
  String SelectedIdString = "";

  /**
   * Returns the held list itself, not a copy.
   */
  public ArrayList getDummyBAS() {
    return BASList;
  }

  /**
   * Colours node text from the parent frame: selectedForeground for a selected node,
   * mainForeground otherwise; jbInit sets the background colours on this renderer.
   */
  static class InfoTreeRenderer
      extends DefaultTreeCellRenderer {
    private final SnapshotTreePanel snapshotTreePanel;

    public InfoTreeRenderer(SnapshotTreePanel snapshotTreePanel) {
      this.snapshotTreePanel = snapshotTreePanel;
    }

    public Component getTreeCellRendererComponent(JTree tree,
                                                  Object value,
                                                  boolean sel,
                                                  boolean expanded,
                                                  boolean leaf,
                                                  int row,
                                                  boolean hasFocus) {

      // The superclass call sets the text, icon and its own colours first, so the foreground must
      // be overridden after it.
      super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,
                                         row, hasFocus);

      DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;

      if (sel) {
        setForeground(snapshotTreePanel.parent.selectedForeground);
      }
      else {
        setForeground(snapshotTreePanel.parent.mainForeground);
      }
      return this;
    }
  }

  /**
   * Returns the id of the first BAS in BASList whose id string equals SelectedIdString ignoring
   * case, or -1 when none matches.
   */
  public long getSelectedBASId() {
    long ret = -1;

    for (int i = 0; i < BASList.size(); i++) {
      DummyBAS bas = (DummyBAS) BASList.get(i);
      if (bas.getBASIdString().compareToIgnoreCase(SelectedIdString) == 0) {
        ret = bas.getBASId();
        break;
      }
    }
    return ret;
  }

  /**
   * Returns -1 if no BAT matches; the break leaves only the inner loop, so the outer scan goes on
   * and a later matching BAT overwrites ret, making the last match in the map's iteration order
   * win.
   */
  public long getSelectedBATId() {
    long ret = -1;
    Iterator i;

    // The selected BAT, if it belongs to a listed BAS.
    for (i = parent.getCurrentDevice().BATs.values().iterator();
         i.hasNext(); ) {
      DummyBAT dBAT = (DummyBAT) i.next();
      for (int j = 0; j < BASList.size(); j++) {
        DummyBAS bas = (DummyBAS) BASList.get(j);
        if (dBAT.getBASIdString().compareToIgnoreCase(bas.getBASIdString()) ==
            0 && dBAT.getBATIdString().compareToIgnoreCase(SelectedIdString) == 0) {
          ret = dBAT.getBATId();
          break;
        }
      }
    }
    return ret;
  }

  /**
   * Keeps SelectedIdString in step with the tree selection, resetting it to empty when the
   * selection is cleared.
   */
  class BASTreeSelectionListener
      implements TreeSelectionListener {

    public void valueChanged(TreeSelectionEvent e) {
      JTree naviTree = (JTree) e.getSource();
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)
          naviTree.getLastSelectedPathComponent();
      if (node == null) {
        SelectedIdString = "";
        return;
      }
      System.out.println("SnapshotTreePanel.this.BasBatId " +
                         node.toString().
                         subSequence(8, node.toString().length()));

      // Drops the first eight characters of the node text and keeps the rest as the id, so a
      // 12-character text leaves its last 4; text shorter than eight characters makes subSequence
      // throw.
      SelectedIdString =
          node.toString().subSequence(8, node.toString().length()).
          toString();
    }
  }

  public TreeSelectionListener getTreeSelectionListener() {
    return treeListener;
  }

  /**
   * Re-expands the selected path after a collapse, so the branch holding the selection stays open.
   */
  void jTree1_treeCollapsed(TreeExpansionEvent e) {
    jTree1.expandPath(jTree1.getSelectionPath());
  }

  /**
   * Builds the nodes under rootNode from BASList; setBAS replaces it with one built on the new
   * list.
   */
  public SnapshotTreeNodeList cfgInfoList;

 

  public SnapshotTreePanel(MainFrame parent) {

    this.parent = parent;
    // Failures in jbInit or refresh are only printed.
    try {
      jbInit();
      refresh();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {

    rootNode = new DefaultMutableTreeNode(new CfgInfoObject(parent.
        getCurrentDevice(), "", parent.getProperty(
        "configSnapshot_LunFilterBasList"), ""));
    // The root node is shown (setRootVisible below) and holds every node that cfgInfoList adds.
    jTree1 = new JTree(rootNode);
    treeModel = (DefaultTreeModel) jTree1.getModel();

    treeListener = new BASTreeSelectionListener();

    // by default to render all BASes&&bats in information Pane
    if (BASList != null) {
      cfgInfoList = new SnapshotTreeNodeList(parent, rootNode, BASList);
    }

    treeRenderer = new InfoTreeRenderer(this);
    treeRenderer.setBackgroundSelectionColor(parent.selectedBackground);
    treeRenderer.setBackgroundNonSelectionColor(parent.mainBackground);
    jTree1.setCellRenderer(treeRenderer);

    jTree1.setExpandsSelectedPaths(true);
    // Registers the same listener instance kept in treeListener, which getTreeSelectionListener
    // hands out.
    jTree1.addTreeSelectionListener(getTreeSelectionListener());

    jTree1.setRootVisible(true);
    jTree1.setRowHeight(16);

    jTree1.setBackground(parent.mainBackground);
    jTree1.setEnabled(true);

    // Minimum, preferred and maximum are all 620 by 133, so layouts keep the pane at that size.
    this.setMaximumSize(new Dimension(620, 133));
    this.setMinimumSize(new Dimension(620, 133));
    this.setPreferredSize(new Dimension(620, 133));

    this.getViewport().setBackground(parent.mainBackground);
    this.getViewport().add(jTree1, null);

  }

  /**
   * Rebuilds the tree data, reloads the model and expands every row.
   */
  public void refresh() {
    // Passes null because this_ancestorAdded never reads its event.
    this_ancestorAdded(null);
  }

  /**
   * Replaces the node list and rebuilds the tree.
   */
  public void setBAS(ArrayList BASList) {

    // The list is kept by reference and handed to a fresh SnapshotTreeNodeList on the same
    // rootNode before the rebuild.
    this.BASList = BASList;
    cfgInfoList = new SnapshotTreeNodeList(parent, rootNode, this.BASList);
    refresh();
  }

  /**
   * Reapplies the display by rebuilding the tree, the same way refresh does.
   */
  public void setText() {
    this_ancestorAdded(null);
   
  }

  /**
   * The expand loop reads getRowCount on every pass, so rows uncovered by expanding a node are
   * expanded in turn and the whole tree ends fully open; the event argument is ignored.
   */
  void this_ancestorAdded(AncestorEvent e) {
    cfgInfoList.initTreeData();
    treeModel.reload();
    for (int i = 0; i < jTree1.getRowCount(); i++) {
      jTree1.expandRow(i);
    }
    this.getViewport().repaint();
  }

  
}
