// Stand-in for the storage controller's library: controller information page 0x00.
package autoraidclass.data;

import java.util.Map;

public class PAGE00 extends Rec {
  public PAGE00(Map m) { super(m); }
  public int getIntValue(String key) { return intOf(key); }
  public int getDriveChannelCount() { return intOf("driveChannels"); }
  public long getSerialNum() { return longOf("serial"); }
}
