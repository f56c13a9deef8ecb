// Stand-in for the storage controller's library: a logical drive.
package autoraidclass.data;

import java.util.Map;

public class LogicalDrive extends Rec {
  public LogicalDrive(Map m) { super(m); }
  public int getId() { return i("id"); }
  public long getLogicalDriveSize() { return l("size"); }
  public long getSizeToBeSize() { return l("size"); }
  public int getRaidLevel() { return i("raid"); }
  public int getStripeSize() { return i("stripe"); }
  public int getStatus() { return i("status"); }
  public String getName() { return s("name"); }
  public int getAssign() { return i("assign"); }
  public int getLogicalVolumeId() { return i("lv"); }
  public long[] getPartitionSizes() { return la("parts"); }
  public String toString() { return "LD " + Integer.toHexString(getId()).toUpperCase(); }
}
