// Stand-in for the storage controller's library: a logical drive.
package autoraidclass.data;

import java.util.Map;

public class LogicalDrive extends Rec {
  public LogicalDrive(Map m) { super(m); }
  public int getId() { return intOf("id"); }
  public long getLogicalDriveSize() { return longOf("size"); }
  public long getSizeToBeSize() { return longOf("size"); }
  public int getRaidLevel() { return intOf("raid"); }
  public int getStripeSize() { return intOf("stripe"); }
  public int getStatus() { return intOf("status"); }
  public String getName() { return strOf("name"); }
  public int getAssign() { return intOf("assign"); }
  public int getLogicalVolumeId() { return intOf("lv"); }
  public long[] getPartitionSizes() { return longsOf("parts"); }
  public String toString() { return "LD " + Integer.toHexString(getId()).toUpperCase(); }
}
