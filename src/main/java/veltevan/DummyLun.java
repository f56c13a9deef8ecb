/*
 * Holds the state of one LUN address (channel, SCSI ID, LUN). It is filled from a controller
 * LunPackage, from explicit values, or from filters. Each path that marks it mapped calls
 * recordMap, which copies the mapping into the owning LD or LV unless an equal entry is already
 * there. remove resets only this object's fields and leaves the record held by the LD or LV
 * untouched.
 */
package veltevan;

import autoraidclass.data.LunPackage;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * One LUN of a host channel target: the partition mapped to it and its filters. A mapping is also
 * recorded on the LD or LV, which answers getIsMap and isPartitionMapped.
 */
public class DummyLun {
  DummyDevice device;
  public int channelId;
  public int scsiid;
  public int lunno;
  public boolean mapped = false;
  public boolean extended = false; //the LUN carries filters
  public int logicalDriveID = 0;
  public int logicalVolumeID = 0;
  public int partitionNo = -1;
  public int raidLevel = 0;
  public int partitionSize = 0;
  public Vector Filters = new Vector();

  public DummyLun(DummyDevice device, int channelId, int scsiid, int lunno) {
    this.device = device;
    this.channelId = channelId;
    this.scsiid = scsiid;
    this.lunno = lunno;
  }

  /** A single mapping read from the controller. */
  public void add(LunPackage p) {
    int id = p.getLdLvId();
    int part = p.getPartition();
    // isLV decides which of the two ID fields gets the ID; the other is set to 0.
    if (p.isLV()) {
      DummyLV lv = device.getLv(id);
      // An LV mapping carries RAID level 0. The size is 0 when the LV is unknown or the partition
      // number is out of range.
      add(0, id, part, 0, lv == null ? 0 : partSize(lv.getPartition(), part), false);
    }
    else {
      DummyLD ld = device.getLd(id);
      add(id, 0, part, ld == null ? 0 : ld.getRaidLv(),
          ld == null ? 0 : partSize(ld.getPartition(), part), false);
    }
  }

  private int partSize(List parts, int part) {
    // With parts [1000, 500], part 1 gives 500, and part 2 or -1 gives 0.
    return part >= 0 && part < parts.size() ? ( (Long) parts.get(part)).intValue() : 0;
  }

  public void add(int ldId, int lvId, int partNo, int raidLevel, int partSize, boolean extended) {
    this.logicalDriveID = ldId;
    this.logicalVolumeID = lvId;
    this.partitionNo = partNo;
    this.raidLevel = raidLevel;
    this.partitionSize = partSize;
    this.extended = extended;
    this.mapped = true;
    // The getIsMap check in recordMap means that repeated adds for the same address and partition
    // do not duplicate the LD/LV entry.
    recordMap();
  }

  private void recordMap() {
    // A non-zero LD ID takes precedence; when both IDs are 0, nothing is recorded.
    if (logicalDriveID != 0) {
      DummyLD ld = device.getLd(logicalDriveID);
      if (ld != null && !ld.getIsMap(channelId, scsiid, lunno, partitionNo)) {
        ld.addMap(partitionNo, channelId, scsiid, lunno);
      }
    }
    else if (logicalVolumeID != 0) {
      DummyLV lv = device.getLv(logicalVolumeID);
      if (lv != null && !lv.getIsMap(channelId, scsiid, lunno, partitionNo)) {
        lv.addMap(partitionNo, channelId, scsiid, lunno);
      }
    }
  }

  /** Filters read from the controller: one LunPackage per filter; they replace those held. */
  public void addfilters(Vector packages) {
    // Cleared first, so a re-read replaces the filters instead of adding to them.
    Filters.clear();
    for (Iterator i = packages.iterator(); i.hasNext(); ) {
      addfilter(new DummyFilter( (LunPackage) i.next()));
    }
  }

  public void addfilter(DummyFilter filter) {
    Filters.add(filter);
    // Each filter overwrites the target, so the last filter's LD/LV and partition win; raidLevel
    // and partitionSize keep their earlier values.
    logicalDriveID = filter.logicalDriveId;
    logicalVolumeID = filter.logicalVolumeId;
    partitionNo = filter.partitionNo;
    mapped = true;
    extended = true;
    recordMap();
  }

  public void remove() {
    Filters.clear();
    mapped = false;
    extended = false;
    logicalDriveID = 0;
    logicalVolumeID = 0;
    partitionNo = -1;
    raidLevel = 0;
    partitionSize = 0;
  }
}
