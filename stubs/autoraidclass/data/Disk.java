// Stand-in for the storage controller's library: a physical drive as the controller reports it.
package autoraidclass.data;

import java.util.Map;

public class Disk extends Rec {
  public Disk(Map m) { super(m); }
  public int getSlotNumber() { return i("slot"); }
  public int getPhysicalChannelNumber() { return i("chl"); }
  public int getLogicalChannelNumber() { return i("log"); }
  public int getScsiID() { return i("id"); }
  public int getScsiLun() { return i("lun"); }
  public int getAltPathLogicalDriveNo() { return i("alt"); }
  public String getSpeedString() { return s("speed"); }
  public long getSize() { return l("size"); }
  public int getLogicalDriveID() { return i("ld"); }
  public int getStatus() { return i("status"); }
  public String getModel() { return s("model"); }
  public String toString() { return "Disk " + getPhysicalChannelNumber() + ":" + getScsiID(); }
}
