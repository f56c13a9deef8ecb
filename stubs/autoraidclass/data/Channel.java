// Stand-in for the storage controller's library: a host or drive channel of the controller.
package autoraidclass.data;

import java.util.Map;

public class Channel extends Rec {
  public static final int SCSI = 0, FIBRE = 2, PATA = 3, SATA = 4, SAS = 5, Network = 32;

  public Channel(Map m) { super(m); }
  public int getChannelType() { return intOf("type"); }
  public int getChannelMode() { return intOf("mode"); }
  public int getPhysicalChannelNumber() { return intOf("phys"); }
  public int getLogicalChannelNumber() { return intOf("log"); }
  public int[] getPIDs() { return intsOf("pids"); }
  public int[] getSIDs() { return intsOf("sids"); }
  public String getWWNN() { return strOf("wwnn"); }
  public String getWWPN() { return strOf("wwpn"); }

  public String[] getHostWwpns() {
    String v = strOf("hostwwpns");
    return v == null || v.length() == 0 ? new String[0] : v.split(",");
  }

  public String toString() { return "Channel " + getPhysicalChannelNumber(); }
}
