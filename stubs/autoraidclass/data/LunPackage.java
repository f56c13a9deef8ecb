// Stand-in for the storage controller's library: one host LUN record (0 mapping, 1 WWN name, 2 filter).
package autoraidclass.data;

import java.util.Map;

public class LunPackage extends Rec {
  public LunPackage(Map m) { super(m); }
  public String getName() { return strOf("name"); }
  public String getHostId() { return strOf("hostid"); }
  public int getPackageType() { return intOf("ptype"); }
  public int getLdLvId() { return intOf("target"); }
  public boolean isLV() { return intOf("lv") != 0; }
  public int getPartition() { return intOf("part"); }
  public int getFilterType() { return intOf("ftype"); }
  public int getAccessMode() { return intOf("amode"); }
  public String getHostIdMask() { return strOf("mask"); }
  public String getGroupName() { return strOf("group"); }
  public long getBasBatId() { return m.get("basbat") == null ? -1 : longOf("basbat"); }
}
