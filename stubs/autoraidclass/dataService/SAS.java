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
  public String SASId;
  public SpaceThresholdDes spaceThres;

  public SAS(Object source, Device d) throws AgentException, EIException {
    rec = Sim.snapCheck(d, "sas", source);
    dev = d;
    SASId = getSASIdString();
  }

  public SAS(long SASUid, long SASMEUid, int ldID, int partIdx, long MEOffset, long MESize, Device d)
      throws AgentException, EIException {
    rec = Sim.sasCreate(d, SASUid, SASMEUid, ldID, partIdx, MEOffset, MESize);
    dev = d;
    SASId = getSASIdString();
  }

  public Object getSource() { return rec; }
  public void delMe() throws AgentException, EIException { Sim.snapDelete(dev, "sas", rec); }

  public long getSASId() { return Sim.longOf(rec, "uid"); }
  public String getSASIdString() { return Sim.hex(Sim.longOf(rec, "uid")); }
  public int getActualMECount() { return Sim.intOf(rec, "me"); }
  public long getDASsize() { return Sim.longOf(rec, "das"); }
  public long getInodeTableSize() { return Sim.longOf(rec, "inode"); }

  /** The partitions of LD/LV ldId that hold a media extent of this SAS. */
  public int[] getPartitionByLdLvId(int ldId) {
    String[] ex = Sim.strOf(rec, "exts").split(";");
    int[] p = new int[ex.length];
    int n = 0;
    for (int k = 0; k < ex.length; k++) {
      String[] f = ex[k].split(":");
      if (Long.parseLong(f[0], 16) == ldId) p[n++] = Integer.parseInt(f[1]);
    }
    int[] r = new int[n];
    System.arraycopy(p, 0, r, 0, n);
    return r;
  }
}
