/*
 * Turns a controller channel, or values given directly, into the record the GUI shows. One
 * DummySCSIID is made per primary and secondary target ID, keyed by ID in sorted maps. The
 * constructor adds the channel to the device's channel list, and also to the fibre list when the
 * low six bits of its type are 2. The type getter masks the same way, while getChannelMode returns
 * the mode unchanged.
 */
package veltevan;

import autoraidclass.data.Channel;

import java.util.Map;
import java.util.TreeMap;

/**
 * A host, drive or redundant channel with its primary and secondary target IDs (DummySCSIID).
 * mode: bit 1 host, 0x200 redundant; type: 0 SCSI, 2 fibre, 4 SATA, 5 SAS, 32 network.
 */
public class DummyChannel {
  DummyDevice device;
  public Channel realChannel;
  public int physicalNum;
  public int logicalNum;
  public int mode;
  public int modeOfHostOrDrive; //1 host, 0 drive
  public int channelType;
  public int syncClock;
  public int busWidth;
  public int terminator;
  public int fibreIdBase = 0;
  public String wwnn;
  public String wwpn;
  public String[] hostWwpns = new String[0];
  int[] pids;
  int[] sids;
  public Map pscsiid = new TreeMap(); //id => DummySCSIID
  public Map sscsiid = new TreeMap();

  public DummyChannel(int physicalNum, int logicalNum, int mode, int[] pids, int[] sids,
                      int channelType, int syncClock, int busWidth, int terminator,
                      String wwnn, String wwpn, DummyDevice device) {
    this.device = device;
    this.physicalNum = physicalNum;
    this.logicalNum = logicalNum;
    this.mode = mode;
    // Only the lowest bit counts: mode 0x201 gives 1 (shown as "Host"), and 0x200 gives 0.
    this.modeOfHostOrDrive = mode & 1;
    this.channelType = channelType;
    this.syncClock = syncClock;
    this.busWidth = busWidth;
    this.terminator = terminator;
    this.wwnn = wwnn;
    this.wwpn = wwpn;
    //the caller reuses the arrays for the next channel
    this.pids = (int[]) pids.clone();
    this.sids = (int[]) sids.clone();
    // Keys are Integers in a TreeMap, so iteration runs in ascending ID order. A repeated ID
    // overwrites its earlier entry, so the map can hold fewer entries than the array.
    for (int i = 0; i < this.pids.length; i++) {
      pscsiid.put(new Integer(this.pids[i]), new DummySCSIID(device, logicalNum, this.pids[i]));
    }
    for (int i = 0; i < this.sids.length; i++) {
      sscsiid.put(new Integer(this.sids[i]), new DummySCSIID(device, logicalNum, this.sids[i]));
    }
    // Registration happens inside the constructor, so building a DummyChannel always changes the
    // device's list models.
    device.lstmodChannelList.addElement(this);
    // The upper bits are masked off: a type of 0x42 yields 2, so that channel goes to the fibre
    // list.
    if ( (channelType & 0x3F) == 2) {
      device.lstmodfibreChannelList.addElement(this);
    }
  }

  public DummyChannel(int physicalNum, int logicalNum, int mode, int[] pids, int[] sids,
                      int channelType, int syncClock, int busWidth, int terminator,
                      DummyDevice device) {
    this(physicalNum, logicalNum, mode, pids, sids, channelType, syncClock, busWidth,
         terminator, null, null, device);
  }

  public DummyChannel(Channel ch, DummyDevice device) {
    // Sync clock -1, bus width 32 and terminator 1 are fixed here and are not read from ch.
    this(ch.getPhysicalChannelNumber(), ch.getLogicalChannelNumber(), ch.getChannelMode(),
         ch.getPIDs(), ch.getSIDs(), ch.getChannelType(), -1, 32, 1, ch.getWWNN(), ch.getWWPN(),
         device);
    // Only this constructor links the controller object; the other two leave realChannel null.
    realChannel = ch;
    // On null the empty array stays, so getHostWwpnCount returns 0 and does not fail.
    if (ch.getHostWwpns() != null) {
      hostWwpns = ch.getHostWwpns();
    }
  }

  public int getChannelType() {
    return channelType & 0x3F;
  }

  public int getChannelMode() {
    return mode;
  }

  public void setFibreIdBase(int base) {
    fibreIdBase = base;
  }

  public int getChannelPhysicalNum() {
    return physicalNum;
  }

  public int getChannelLogicalNum() {
    return logicalNum;
  }

  /**
   * This returns the stored clone itself, so a caller that edits it alters this channel's array
   * but not pscsiid.
   */
  public int[] getPID() {
    return pids;
  }

  public int[] getSID() {
    return sids;
  }

  public int getHostWwpnCount() {
    return hostWwpns.length;
  }

  /**
   * i must lie in 0..getHostWwpnCount()-1; otherwise ArrayIndexOutOfBoundsException is thrown.
   */
  public String getHostWwpn(int i) {
    return hostWwpns[i];
  }

  public String toString() {
    return "CH" + physicalNum + (modeOfHostOrDrive == 1 ? " Host" : " Drive");
  }
}
