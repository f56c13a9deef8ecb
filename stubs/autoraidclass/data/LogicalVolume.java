// Stand-in for the storage controller's library: a logical volume made of logical drives.
package autoraidclass.data;

import java.util.Map;

public class LogicalVolume extends Rec {
  public LogicalVolume(Map m) { super(m); }
  public int getId() { return intOf("id"); }
  public long getSize() { return longOf("size"); }
  public int getRaidLevel() { return intOf("raid"); }
  public int getAssign() { return intOf("assign"); }
  public int[] getMemberLdIds() { return intsOf("members"); }
  public long[] getPartitionSizes() { return longsOf("parts"); }
  public String toString() { return "LV " + Integer.toHexString(getId()).toUpperCase(); }
}
