// Stand-in for the storage controller's library: the controller's peripheral device record.
package autoraidclass.data;

import java.util.Map;

public class PeripheralDevice extends Rec {
  public PeripheralDevice(Map m) { super(m); }
  public int getControllerSlot() { return intOf("ctlrSlot"); }
}
