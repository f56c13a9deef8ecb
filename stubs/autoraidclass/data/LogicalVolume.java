// Stand-in for the storage controller's library: a logical volume made of logical drives.
package autoraidclass.data;

import java.util.Map;

public class LogicalVolume extends Rec {
  public LogicalVolume(Map m) { super(m); }
  public int getId() { return i("id"); }
  public long getSize() { return l("size"); }
  public int getRaidLevel() { return i("raid"); }
  public int getAssign() { return i("assign"); }
  public int[] getMemberLdIds() { return ia("members"); }
  public long[] getPartitionSizes() { return la("parts"); }
  public String toString() { return "LV " + Integer.toHexString(getId()).toUpperCase(); }
}
