// Stand-in for the storage controller's library: controller page 0x52 (redundancy and assignment).
package autoraidclass.data;

import autoraidclass.AgentException;
import java.util.Map;

public class PAGE52 extends Rec {
  public PAGE52(Map m) { super(m); }
  public void refreshData() throws AgentException { }
  public boolean isAutoAssignLd() { return intOf("autoAssign") != 0; }
  public boolean isAssignByCtlrRole() { return intOf("byRole") != 0; }

  public byte[] getSupportRCC() {
    int[] v = intsOf("rcc");
    byte[] b = new byte[v.length];
    for (int k = 0; k < v.length; k++) b[k] = (byte) v[k];
    return b;
  }
}
