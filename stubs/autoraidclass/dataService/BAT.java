// Stand-in for the storage controller's library: a snapshot image (BAT) in a snapshot set.
package autoraidclass.dataService;

import autoraidclass.AgentException;
import autoraidclass.Device;
import autoraidclass.EIException;
import autoraidclass.Sim;
import java.util.Map;

public class BAT {
  protected Object source;
  Device dev;

  public BAT(Object source, Device d) throws AgentException, EIException {
    this.source = Sim.snapCheck(d, "bat", source);
    dev = d;
  }

  public BAT(long BASUid, long BATUid, Device d) throws AgentException, EIException {
    source = Sim.batCreate(d, BASUid, BATUid);
    dev = d;
  }

  Map rec() { return (Map) source; }
  public Object getSource() { return source; }
  public void delMe() throws AgentException, EIException { Sim.snapDelete(dev, "bat", rec()); }
  public long getBATId() { return Sim.longOf(rec(), "uid"); }
  public String getBATIdString() { return Sim.hex(Sim.longOf(rec(), "uid")); }
  public String getBASIdString() { return Sim.hex(Sim.longOf(rec(), "bas")); }
  public long getDataBlockEntrySize() { return Sim.longOf(rec(), "entry"); }
  public long getTotalDataBlockEntrySize() { return Sim.longOf(rec(), "total"); }
  public boolean isActive() { return Sim.intOf(rec(), "active") != 0; }
}
