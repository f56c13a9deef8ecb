package veltevan;

import autoraidclass.data.LogicalDrive;

import java.util.ArrayList;
import java.util.Vector;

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
    partitions.add(new Long(size));
    addToModels();
  }

  public DummyLD(LogicalDrive ld, DummyDevice device) {
    this.device = device;
    this.realLD = ld;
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
    v.add(device.mainFrame.getProperty("LdStatus" + state));
    v.add(name);
    return v;
  }

  private int rowIndex() {
    for (int i = 0; i < device.tabmodLds.getRowCount(); i++) {
      if (getIdString().equals(device.tabmodLds.getValueAt(i, 1))) {
        return i;
      }
    }
    return -1;
  }

  private void addToModels() {
    device.lstmodLdAll.addElement(this);
    if (logicalVolumeId == 0) {
      device.lstmodLdFreeForLv.addElement(this);
      device.lstmodLdLvAll.addElement(this);
    }
    device.tabmodLds.addRow(row());
  }

  private void removeFromModels() {
    device.lstmodLdAll.removeElement(this);
    device.lstmodLdFreeForLv.removeElement(this);
    device.lstmodLdLvAll.removeElement(this);
    int r = rowIndex();
    if (r >= 0) {
      device.tabmodLds.removeRow(r);
    }
  }

  /** Re-reads the drive from the controller and redraws its row. */
  public void update() throws Exception {
    if (device.realDevice != null) {
      realLD = device.realDevice.getAndSetNewLogicalDrive(id);
      mapping();
    }
    removeFromModels();
    addToModels();
  }

  public void forceDelMe() {
    removeFromModels();
    device.LDs.remove(getIdString());
  }

  public int getStatus() {
    return state;
  }

  public int getId() {
    return id;
  }

  public String getIdString() {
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
    while ( (i = findMap(maps, partNo, chl, scsiId, lun)) >= 0) {
      maps.remove(i);
    }
  }

  static int findMap(Vector maps, int partNo, int chl, int scsiId, int lun) {
    for (int i = 0; i < maps.size(); i++) {
      int[] m = (int[]) maps.get(i);
      if ( (partNo < 0 || m[0] == partNo) && m[1] == chl && m[2] == scsiId && m[3] == lun) {
        return i;
      }
    }
    return -1;
  }

  public String toString() {
    return "LD " + getIdString() + " (" + getRaidLvString() + ", " + size + " MB)";
  }
}
