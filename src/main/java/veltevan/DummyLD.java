package veltevan;

import autoraidclass.data.LogicalDrive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

/**
 * A logical drive as the GUI shows it: a row of the LD table, an entry of the LD lists, its
 * partition sizes (MB) and the host LUNs its partitions are mapped to.
 */
public class DummyLD {
  DummyDevice device;
  public LogicalDrive realLD;
  public int id;
  public int assign;
  public int state;
  public int raidLevel;
  public int stripeSize;
  public long size;
  public String name;
  public int logicalVolumeId;
  public ArrayList members = new ArrayList(); //DummyDrive, demo only
  ArrayList partitions = new ArrayList(); //Long, MB
  Vector maps = new Vector(); //int[] {partNo, chl, scsiId, lun}

  /** Demo logical drive. */
  public DummyLD(int id, int assign, int state, int raidLevel, int stripeSize, long size,
                 String name, int logicalVolumeId, ArrayList members, DummyDevice device,
                 int unused) throws Exception {
    this.device = device;
    this.id = id;
    this.assign = assign;
    this.state = state;
    this.raidLevel = raidLevel;
    this.stripeSize = stripeSize;
    this.size = size;
    this.name = name;
    this.logicalVolumeId = logicalVolumeId;
    this.members = members;
    // A demo LD starts with one partition covering its whole size.
    partitions.add(new Long(size));
    addToModels();
  }

  public DummyLD(LogicalDrive ld, DummyDevice device) {
    this.device = device;
    this.realLD = ld;
    // mapping() must come first: row() and the list checks read the mapped fields.
    mapping();
    addToModels();
  }

  private void mapping() {
    id = realLD.getId();
    assign = realLD.getAssign();
    state = realLD.getStatus();
    raidLevel = realLD.getRaidLevel();
    stripeSize = realLD.getStripeSize();
    size = realLD.getLogicalDriveSize();
    name = realLD.getName();
    logicalVolumeId = realLD.getLogicalVolumeId();
    // Cleared first so a re-read replaces the partitions rather than appending to them.
    partitions.clear();
    long[] parts = realLD.getPartitionSizes();
    for (int i = 0; i < parts.length; i++) {
      partitions.add(new Long(parts[i]));
    }
  }

  private Vector row() {
    Vector v = new Vector();
    v.add("");
    v.add(getIdString());
    v.add(getRaidLvString());
    v.add(String.valueOf(size));
    v.add(stripeSize + "KB");
    // The state picks the localized status text; state 3, which isBad() tests, reads LdStatus3.
    v.add(device.mainFrame.getProperty("LdStatus" + state));
    v.add(name);
    return v;
  }

  /** After a language change: the status text of the LD's row. */
  void setText() {
    int r = rowIndex();
    if (r >= 0) {
      // Column 5 is the status column that row() builds.
      device.tabmodLds.setValueAt(device.mainFrame.getProperty("LdStatus" + state), r, 5);
    }
  }

  private int rowIndex() {
    for (int i = 0; i < device.tabmodLds.getRowCount(); i++) {
      // Rows are found by the hex ID text in column 1; the first match is taken.
      if (getIdString().equals(device.tabmodLds.getValueAt(i, 1))) {
        return i;
      }
    }
    return -1;
  }

  private void addToModels() {
    device.lstmodLdAll.addElement(this);
    // Only LDs in no logical volume (ID 0) are offered for a new LV.
    if (logicalVolumeId == 0) {
      device.lstmodLdFreeForLv.addElement(this);
      device.lstmodLdLvAll.addElement(this);
    }
    device.tabmodLds.addRow(row());
  }

  private void removeFromModels() {
    // removeElement does nothing for a list the LD is not in, so all three lists can be tried.
    device.lstmodLdAll.removeElement(this);
    device.lstmodLdFreeForLv.removeElement(this);
    device.lstmodLdLvAll.removeElement(this);
    int r = rowIndex();
    if (r >= 0) {
      device.tabmodLds.removeRow(r);
    }
  }

  /** Re-reads the drive from the controller and redraws its row and list entries in place, so
   *  that what an open dialog has selected stays selected. */
  public void update() throws Exception {
    // Without a controller, the stored values are redrawn unchanged.
    if (device.realDevice != null) {
      realLD = device.realDevice.getAndSetNewLogicalDrive(id);
      mapping();
    }
    Vector row = row();
    int r = rowIndex();
    // r >= 0 in the condition skips the table when the LD's row is gone.
    for (int c = 0; r >= 0 && c < row.size(); c++) {
      device.tabmodLds.setValueAt(row.get(c), r, c);
    }
    redraw(device.lstmodLdAll, true);
    // Joining or leaving an LV moves the LD into or out of these lists.
    redraw(device.lstmodLdFreeForLv, logicalVolumeId == 0);
    redraw(device.lstmodLdLvAll, logicalVolumeId == 0);
  }

  /** Redraws the LD's entry of the list, adds it or takes it out, as the LD belongs there or not. */
  private void redraw(DefaultListModel m, boolean belongs) {
    int i = m.indexOf(this);
    if (i >= 0 && belongs) {
      // Setting the same object fires a change, so the list repaints the new toString().
      m.set(i, this);
    }
    else if (i >= 0) {
      m.remove(i);
    }
    else if (belongs) {
      m.addElement(this);
    }
  }

  public void forceDelMe() {
    removeFromModels();
    // device.LDs is keyed by the hex ID, as getIdString() gives it.
    device.LDs.remove(getIdString());
  }

  public int getStatus() {
    return state;
  }

  public int getId() {
    return id;
  }

  public String getIdString() {
    // For example, id 26 gives "1A".
    return Integer.toHexString(id).toUpperCase();
  }

  public int getRaidLv() {
    return raidLevel;
  }

  public String getRaidLvString() {
    return "RAID " + raidLevel;
  }

  public long getSize() {
    return size;
  }

  public int getAssign() {
    return assign;
  }

  public ArrayList getPartition() {
    return partitions;
  }

  public LogicalDrive getRealLogicalDrive() {
    return realLD;
  }

  void addMap(int partNo, int chl, int scsiId, int lun) {
    maps.add(new int[] {partNo, chl, scsiId, lun});
  }

  public boolean getIsMap(int chl, int scsiId, int lun, int partNo) {
    return findMap(maps, partNo, chl, scsiId, lun) >= 0;
  }

  /** partNo -1 removes the mapping from whichever partition has it. */
  public void delMap(int partNo, int chl, int scsiId, int lun) {
    int i;
    // Loops until no entry matches, so duplicates go too; with partNo -1 every partition's mapping
    // to this LUN goes.
    while ( (i = findMap(maps, partNo, chl, scsiId, lun)) >= 0) {
      maps.remove(i);
    }
  }

  static int findMap(Vector maps, int partNo, int chl, int scsiId, int lun) {
    for (int i = 0; i < maps.size(); i++) {
      int[] m = (int[]) maps.get(i);
      // A negative partNo matches any partition.
      if ( (partNo < 0 || m[0] == partNo) && m[1] == chl && m[2] == scsiId && m[3] == lun) {
        return i;
      }
    }
    return -1;
  }

  public boolean isBad() {
    return state == 3;
  }

  /** The LD holds a media extent of a snapshot area. */
  public boolean isDataServiceAlloc() {
    for (Iterator i = device.SASs.values().iterator(); i.hasNext(); ) {
      // Walks every snapshot area on each call.
      if ( ( (DummySAS) i.next()).getPartitionByLdLvId(id).length > 0) {
        return true;
      }
    }
    return false;
  }

  public boolean isPartitionMapped(int partNo) {
    return isMapped(maps, partNo);
  }

  /** Whether a partition is mapped through a primary (true) or a secondary (false) SCSI ID. */
  public boolean hasMapToSlot(boolean primary) {
    return hasMapToSlot(device, maps, primary);
  }

  /** Partition partNo keeps size MB, the rest follows it as a new partition. */
  public void splitPartition(int partNo, int size) {
    setPartitions(device, id, partitions, partNo, size);
  }

  /** Partition partNo joins the one before it (partition 0 the one after it). */
  public void mergePartition(int partNo) {
    setPartitions(device, id, partitions, partNo, -1);
  }

  static boolean isMapped(Vector maps, int partNo) {
    for (int i = 0; i < maps.size(); i++) {
      if ( ( (int[]) maps.get(i))[0] == partNo) {
        return true;
      }
    }
    return false;
  }

  static boolean hasMapToSlot(DummyDevice device, Vector maps, boolean primary) {
    for (int i = 0; i < maps.size(); i++) {
      int[] m = (int[]) maps.get(i);
      for (Iterator c = device.HCs.values().iterator(); c.hasNext(); ) {
        DummyChannel ch = (DummyChannel) c.next();
        // m[1] is matched against the channel's logical number, and m[2] against its primary or
        // secondary ID set.
        if (ch.logicalNum == m[1] && (primary ? ch.pscsiid : ch.sscsiid).containsKey(new Integer(m[2]))) {
          return true;
        }
      }
    }
    return false;
  }

  /** Splits (size >= 0) or merges partition partNo of LD/LV id, on the controller first. */
  static void setPartitions(DummyDevice device, int id, ArrayList parts, int partNo, long size) {
    // Works on a copy, so parts changes only after the controller accepts the new table.
    ArrayList l = new ArrayList(parts);
    long old = ( (Long) l.get(partNo)).longValue();
    if (size >= 0) {
      l.set(partNo, new Long(size));
      // For example, [1000] split at 0 with size 300 gives [300, 700].
      l.add(partNo + 1, new Long(old - size));
    }
    else if (l.size() > 1) {
      l.remove(partNo);
      // For example, [100, 200, 300]: merging 2 gives [100, 500]; merging 0 gives [300, 300].
      int to = partNo > 0 ? partNo - 1 : 0;
      l.set(to, new Long( ( (Long) l.get(to)).longValue() + old));
    }
    long[] sizes = new long[l.size()];
    for (int i = 0; i < sizes.length; i++) {
      sizes[i] = ( (Long) l.get(i)).longValue();
    }
    try {
      if (device.realDevice != null) {
        // The demo device has no controller, so its partitions change only here.
        device.realDevice.setPartitionTable(id, sizes);
      }
      // Reached only when the controller call did not throw.
      parts.clear();
      parts.addAll(l);
    }
    catch (Exception ex) {
      // On failure, parts keeps its old sizes and the controller's message is shown.
      MainFrame f = device.mainFrame;
      f.msg.showMessageDialog(f.getProperty("partitionPanelLabel") + " " + f.getProperty("Fail") + ": " +
                              ex.getMessage(), f.getProperty("partitionPanelLabel"),
                              JOptionPane.ERROR_MESSAGE);
    }
  }

  public String toString() {
    return "LD " + getIdString() + " (" + getRaidLvString() + ", " + size + " MB)";
  }
}
