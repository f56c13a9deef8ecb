// Stand-in for the storage controller's library: a snapshot area (SAS) on the controller.
package autoraidclass.dataService;

import autoraidclass.AgentException;
import autoraidclass.Device;
import autoraidclass.EIException;
import autoraidclass.Sim;
import java.util.Map;

public class SAS {
  Map rec;
  Device dev;

  public SAS(Object source, Device d) throws AgentException, EIException {
    rec = Sim.snapCheck(d, "sas", source);
    dev = d;
  }

  public SAS(long SASUid, long SASMEUid, int ldID, int partIdx, long MEOffset, long MESize, Device d)
      throws AgentException, EIException {
    rec = Sim.sasCreate(d, SASUid, SASMEUid, ldID, partIdx, MEOffset, MESize);
    dev = d;
  }

  public Object getSource() { return rec; }
  public void delMe() throws AgentException, EIException { Sim.snapDelete(dev, "sas", rec); }
  public String getSASIdString() { return Sim.hex(Sim.l(rec, "uid")); }
  public int getActualMECount() { return Sim.i(rec, "me"); }
  public long getDASsize() { return Sim.l(rec, "das"); }
  public long getInodeTableSize() { return Sim.l(rec, "inode"); }
}
