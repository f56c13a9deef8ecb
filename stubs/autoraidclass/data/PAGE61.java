// Stand-in for the storage controller's library: controller page 0x61 (LUN count).
package autoraidclass.data;

import java.util.Map;

public class PAGE61 extends Rec {
  public PAGE61(Map m) { super(m); }
  public int getCurrentLuns() { return intOf("luns"); }
}
