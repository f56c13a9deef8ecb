package veltevan.snapshot;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

import veltevan.DummyBAS;
import veltevan.DummyBAT;
import veltevan.MainFrame;

/**
 * Fills the root of a SnapshotTreePanel: a node "BAS ID: id" per BAS of the list, with a child
 * "BAT ID: id" per BAT of that BAS. The panel reads the id after the 8-character prefix.
 */
public class SnapshotTreeNodeList {
  MainFrame parent;
  DefaultMutableTreeNode root;
  ArrayList basList;

  public SnapshotTreeNodeList(MainFrame parent, DefaultMutableTreeNode root, ArrayList basList) {
    this.parent = parent;
    this.root = root;
    this.basList = basList;
  }

  public void initTreeData() {
    // The tree is rebuilt from scratch, so calling this again gives no duplicate nodes.
    root.removeAllChildren();
    for (int i = 0; i < basList.size(); i++) {
      DummyBAS bas = (DummyBAS) basList.get(i);
      DefaultMutableTreeNode node = new DefaultMutableTreeNode("BAS ID: " + bas.getBASIdString());
      root.add(node);
      // Walks all of the device's BATs once per BAS. A BAT whose BAS is not in basList gets no
      // node.
      for (Iterator j = parent.getCurrentDevice().BATs.values().iterator(); j.hasNext(); ) {
        DummyBAT bat = (DummyBAT) j.next();
        // Ids are compared as strings, so two ids that differ only in their text form do not
        // match.
        if (bat.getBASIdString().equals(bas.getBASIdString())) {
          node.add(new DefaultMutableTreeNode("BAT ID: " + bat.getBATIdString()));
        }
      }
    }
  }
}
