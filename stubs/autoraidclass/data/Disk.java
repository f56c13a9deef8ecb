// Stand-in for the storage controller's library: a physical drive as the controller reports it.
package autoraidclass.data;

import java.util.Map;

public class Disk extends Rec {
  public Disk(Map m) { super(m); }
  public int getSlotNumber() { return intOf("slot"); }
  public int getPhysicalChannelNumber() { return intOf("chl"); }
  public int getLogicalChannelNumber() { return intOf("log"); }
  public int getScsiID() { return intOf("id"); }
  public int getScsiLun() { return intOf("lun"); }
  public int getAltPathLogicalDriveNo() { return intOf("alt"); }
  public String getSpeedString() { return strOf("speed"); }
  public long getSize() { return longOf("size"); }
  public int getLogicalDriveID() { return intOf("ld"); }
  public int getStatus() { return intOf("status"); }
  public String getModel() { return strOf("model"); }
  public String toString() { return "Disk " + getPhysicalChannelNumber() + ":" + getScsiID(); }
}
