package veltevan;

import autoraidclass.data.Disk;

/**
 * One slot of an enclosure view and the drive in it. status: 0 empty slot, 1 on-line LD member,
 * 2 failed, 3 standby (usable, not in an LD), 4 global spare, -1 a layout cell with no slot.
 */
public class DummyDrive {
  DummyDevice device;
  public Disk realDrive;
  public int slot;
  public int status = 0;
  public long size = 0;
  public int logicalDriveID = 0;
  public int logicalChlNum = -1;
  public int scsiID = -1;
  public int lun = -1;
  public int diskState = 0;
  public int diskStatus = 0;
  public String model = "";

  /** An empty slot. */
  public DummyDrive(int slot, DummyDevice device) {
    this.slot = slot;
    this.device = device;
  }

  /** A layout cell that holds no slot. */
  public DummyDrive(int slot, DummyDevice device, int unused) {
    this(slot, device);
    // -1 marks a layout cell, which toString() shows as a bare slot number.
    status = -1;
  }

  public DummyDrive(Disk disk, int slot, DummyDevice device) {
    this(slot, device);
    realDrive = disk;
    mapping();
  }

  /** Copies the drive's values from realDrive. */
  public void mapping() {
    logicalChlNum = realDrive.getLogicalChannelNumber();
    scsiID = realDrive.getScsiID();
    lun = realDrive.getScsiLun();
    size = realDrive.getSize();
    logicalDriveID = realDrive.getLogicalDriveID();
    status = realDrive.getStatus();
    // diskStatus always equals status after a mapping.
    diskStatus = status;
    // 0 when the drive is in no LD (ID 0), otherwise 1.
    diskState = logicalDriveID == 0 ? 0 : 1;
    model = realDrive.getModel();
  }

  /** Re-reads the drive from the controller. */
  public void update() throws Exception {
    if (realDrive != null && device.realDevice != null) {
      // Only drives read from the controller are re-read, at the address last mapped. Demo and
      // empty slots keep their values.
      realDrive = device.realDevice.getAndSetNewDisk(logicalChlNum, scsiID, lun);
      mapping();
    }
  }

  /** The same slot holding the drive at the same address (job keys compare their drives so). */
  public boolean equals(Object o) {
    if (! (o instanceof DummyDrive)) {
      return false;
    }
    DummyDrive d = (DummyDrive) o;
    return d.slot == slot && d.logicalChlNum == logicalChlNum && d.scsiID == scsiID && d.lun == lun;
  }

  public int hashCode() {
    // The slot alone is enough because equal drives always share a slot. Drives in one slot share
    // a bucket.
    return slot;
  }

  public String toString() {
    // Empty slots (0) and layout cells (-1) show only the slot number.
    if (status <= 0) {
      return String.valueOf(slot);
    }
    // For example, slot 3 at channel 2, ID 5 with 1024 MB gives "3: 2/5 1024 MB". With no channel,
    // "3: 1024 MB".
    return slot + ": " + (logicalChlNum < 0 ? "" : logicalChlNum + "/" + scsiID + " ") + size + " MB";
  }
}
