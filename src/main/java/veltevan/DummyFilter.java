package veltevan;

import autoraidclass.data.LunPackage;

/**
 * One LUN filter: which hosts (ID and mask) may reach a mapped partition, with what access.
 */
public class DummyFilter {
  public int logicalDriveId;
  public int logicalVolumeId;
  public int partitionNo;
  public long snapshotLVolId; //BAS or BAT id, -1 for a plain filter
  public long size;
  public String groupname;
  public String hostid;
  public String hostidmask;
  public int filtertype; //0 include, 1 exclude
  public int accessmode; //0 read/write, 1 read only

  public DummyFilter(int ldId, int lvId, int partitionNo, long snapshotLVolId,
                     long size, String groupName, String hostId, String hostIdMask,
                     int filterType, int accessMode) {
    this.logicalDriveId = ldId;
    this.logicalVolumeId = lvId;
    this.partitionNo = partitionNo;
    this.snapshotLVolId = snapshotLVolId;
    this.size = size;
    this.groupname = groupName;
    this.hostid = hostId;
    this.hostidmask = hostIdMask;
    this.filtertype = filterType;
    this.accessmode = accessMode;
  }

  DummyFilter(LunPackage p) {
    // A LunPackage carries one ID. It goes to logicalVolumeId for an LV and to logicalDriveId
    // otherwise, and the other is 0. size is left 0.
    this(p.isLV() ? 0 : p.getLdLvId(), p.isLV() ? p.getLdLvId() : 0, p.getPartition(),
         p.getBasBatId(), 0, p.getGroupName(), p.getHostId(), p.getHostIdMask(),
         p.getFilterType(), p.getAccessMode());
  }
}
