// Stand-in for the storage controller's library: one host LUN record (0 mapping, 1 WWN name, 2 filter).
package autoraidclass.data;

import java.util.Map;

public class LunPackage extends Rec {
  public LunPackage(Map m) { super(m); }
  public String getName() { return s("name"); }
  public String getHostId() { return s("hostid"); }
  public int getPackageType() { return i("ptype"); }
  public int getLdLvId() { return i("target"); }
  public boolean isLV() { return i("lv") != 0; }
  public int getPartition() { return i("part"); }
  public int getFilterType() { return i("ftype"); }
  public int getAccessMode() { return i("amode"); }
  public String getHostIdMask() { return s("mask"); }
  public String getGroupName() { return s("group"); }
  public long getBasBatId() { return m.get("basbat") == null ? -1 : l("basbat"); }
}
