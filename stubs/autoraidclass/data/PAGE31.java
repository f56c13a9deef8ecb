// Stand-in for the storage controller's library: controller page 0x31.
package autoraidclass.data;

import java.util.Map;

public class PAGE31 extends Rec {
  public PAGE31(Map m) { super(m); }
  public long getMode() { return longOf("page31mode"); }
}
