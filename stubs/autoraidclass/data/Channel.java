// Stand-in for the storage controller's library: a host or drive channel of the controller.
package autoraidclass.data;

import java.util.Map;

public class Channel extends Rec {
  public static final int SCSI = 0, FIBRE = 2, PATA = 3, SATA = 4, SAS = 5, Network = 32;

  public Channel(Map m) { super(m); }
  public int getChannelType() { return i("type"); }
  public int getChannelMode() { return i("mode"); }
  public int getPhysicalChannelNumber() { return i("phys"); }
  public int getLogicalChannelNumber() { return i("log"); }
  public int[] getPIDs() { return ia("pids"); }
  public int[] getSIDs() { return ia("sids"); }
  public String getWWNN() { return s("wwnn"); }
  public String getWWPN() { return s("wwpn"); }

  public String[] getHostWwpns() {
    String v = s("hostwwpns");
    return v == null || v.length() == 0 ? new String[0] : v.split(",");
  }

  public String toString() { return "Channel " + getPhysicalChannelNumber(); }
}
