// Stand-in for the storage controller's library: controller page 0x51 (re-read on controller events).
package autoraidclass.data;

import autoraidclass.AgentException;
import java.util.Map;

public class PAGE51 extends Rec {
  public PAGE51(Map m) { super(m); }
  public void refreshData() throws AgentException { }
}
