/*
 * Mirrors a controller logical volume: mapping copies its ID, assignment, RAID level, size and
 * partition sizes. addToModels puts it in the shared LD/LV list and appends a four-column row to
 * the LV table. Rows are found by the hex ID string in column 1. Map bookkeeping and partition
 * split or merge reuse DummyLD's static helpers on this volume's own maps and partitions.
 */
package veltevan;

import autoraidclass.data.LogicalVolume;

import java.util.ArrayList;
import java.util.Vector;

/**
 * A logical volume as the GUI shows it: a row of the LV table, an entry of the LD/LV list, its
 * partition sizes (MB) and the host LUNs its partitions are mapped to.
 */
public class DummyLV {
  DummyDevice device;
  public LogicalVolume realLV;
  public int id;
  public int assign;
  public int raidLevel;
  public long size;
  /**
   * The list index is the partition number that maps entries and DummyLun's size lookup use.
   */
  ArrayList partitions = new ArrayList(); //Long, MB
  Vector maps = new Vector(); //int[] {partNo, chl, scsiId, lun}

  public DummyLV(LogicalVolume lv, DummyDevice device) {
    this.device = device;
    this.realLV = lv;
    mapping();
    addToModels();
  }

  private void mapping() {
    id = realLV.getId();
    assign = realLV.getAssign();
    raidLevel = realLV.getRaidLevel();
    size = realLV.getSize();
    // Cleared first, so a re-read replaces the sizes rather than appending to them.
    partitions.clear();
    long[] parts = realLV.getPartitionSizes();
    for (int i = 0; i < parts.length; i++) {
      partitions.add(new Long(parts[i]));
    }
  }

  /**
   * Columns are blank, hex ID, size and RAID text; update and removeFromModels find the row by
   * column 1.
   */
  private void addToModels() {
    device.lstmodLdLvAll.addElement(this);
    Vector v = new Vector();
    v.add("");
    v.add(getIdString());
    v.add(String.valueOf(size));
    v.add("RAID " + raidLevel);
    device.tabmodLvs.addRow(v);
  }

  private void removeFromModels() {
    device.lstmodLdLvAll.removeElement(this);
    // Removes the first row with this ID; break is needed because the row indexes shift after
    // removeRow.
    for (int i = 0; i < device.tabmodLvs.getRowCount(); i++) {
      if (getIdString().equals(device.tabmodLvs.getValueAt(i, 1))) {
        device.tabmodLvs.removeRow(i);
        break;
      }
    }
  }

  public void update() throws Exception {
    if (device.realDevice != null) {
      // Without a controller (the demo device), the fields stay as they are and only the display
      // is refreshed.
      realLV = device.realDevice.getAndSetNewLogicalVolume(id);
      mapping();
    }
    //in place, so that what an open dialog has selected stays selected
    int i = device.lstmodLdLvAll.indexOf(this);
    // Setting the same object makes the DefaultListModel fire a change, so the list redraws this
    // entry's toString.
    if (i >= 0) {
      device.lstmodLdLvAll.set(i, this);
    }
    // There is no break here, so every row carrying this ID gets the new size and RAID text.
    for (int r = 0; r < device.tabmodLvs.getRowCount(); r++) {
      if (getIdString().equals(device.tabmodLvs.getValueAt(r, 1))) {
        device.tabmodLvs.setValueAt(String.valueOf(size), r, 2);
        device.tabmodLvs.setValueAt("RAID " + raidLevel, r, 3);
      }
    }
  }

  public void forceDelMe() {
    removeFromModels();
    // LVs is keyed by the same hex string that the table shows.
    device.LVs.remove(getIdString());
  }

  public int getId() {
    return id;
  }

  public String getIdString() {
    // For example, id 10 gives "A".
    return Integer.toHexString(id).toUpperCase();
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

  void addMap(int partNo, int chl, int scsiId, int lun) {
    maps.add(new int[] {partNo, chl, scsiId, lun});
  }

  public boolean getIsMap(int chl, int scsiId, int lun, int partNo) {
    return DummyLD.findMap(maps, partNo, chl, scsiId, lun) >= 0;
  }

  /**
   * A partNo of -1 matches any partition; the loop removes every matching entry, not just the
   * first.
   */
  public void delMap(int partNo, int chl, int scsiId, int lun) {
    int i;
    while ( (i = DummyLD.findMap(maps, partNo, chl, scsiId, lun)) >= 0) {
      maps.remove(i);
    }
  }

  public boolean isPartitionMapped(int partNo) {
    return DummyLD.isMapped(maps, partNo);
  }

  public boolean hasMapToSlot(boolean primary) {
    return DummyLD.hasMapToSlot(device, maps, primary);
  }

  public void splitPartition(int partNo, int size) {
    // The int size is widened to long. If the controller call fails, partitions stay unchanged and
    // an error dialog is shown.
    DummyLD.setPartitions(device, id, partitions, partNo, size);
  }

  public void mergePartition(int partNo) {
    DummyLD.setPartitions(device, id, partitions, partNo, -1);
  }

  public String toString() {
    return "LV " + getIdString() + " (" + size + " MB)";
  }
}
