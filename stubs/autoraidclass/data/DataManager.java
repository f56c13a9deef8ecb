// Stand-in for the storage controller's library: the per-device collection of the objects read from
// the controller.
package autoraidclass.data;

import java.util.ArrayList;
import java.util.HashMap;

public class DataManager {
  public static final int CHANNELS = 1, DISKS = 2, LOGICAL_DRIVES = 3, LOGICAL_VOLUMES = 4,
      SASs = 5, BASs = 6, BATs = 7;
  private HashMap lists = new HashMap();
  private HashMap objs = new HashMap();

  public synchronized ArrayList getEIObjects(int kind) {
    ArrayList l = (ArrayList) lists.get(Integer.valueOf(kind));
    if (l == null) {
      l = new ArrayList();
      lists.put(Integer.valueOf(kind), l);
    }
    return l;
  }

  public synchronized Object getEIObject(int code) {
    return objs.get(Integer.valueOf(code));
  }

  public synchronized void setEIObject(int code, Object o) {
    objs.put(Integer.valueOf(code), o);
  }
}
