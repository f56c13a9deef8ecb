// Stand-in for the storage controller's library: a snapshot set (BAS) kept in a snapshot area.
package autoraidclass.dataService;

import autoraidclass.AgentException;
import autoraidclass.Device;
import autoraidclass.EIException;
import autoraidclass.Sim;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BAS {
  protected Object source;
  Device dev;
  public SpaceThresholdDes spaceThres;
  public List backups = new ArrayList(); //BackupSchedule

  public BAS(Object source, Device d) throws AgentException, EIException {
    this.source = Sim.snapCheck(d, "bas", source);
    dev = d;
  }

  public BAS(long SASUid, long BASUid, long SASFileUid, int ldId, int partIdx, int dataBlkIndex, int maxBat, Device d)
      throws AgentException, EIException {
    source = Sim.basCreate(d, SASUid, BASUid, SASFileUid, ldId, partIdx, dataBlkIndex, maxBat);
    dev = d;
  }

  Map rec() { return (Map) source; }
  public Object getSource() { return source; }
  public void delMe() throws AgentException, EIException { Sim.snapDelete(dev, "bas", rec()); }
  public long getBASId() { return Sim.longOf(rec(), "uid"); }
  public String getBASIdString() { return Sim.hex(Sim.longOf(rec(), "uid")); }
  public String getSASIdString() { return Sim.hex(Sim.longOf(rec(), "sas")); }
  public String getLdLvIdString() { return Sim.hex(Sim.longOf(rec(), "ld")); }
  public int getPartitionIndex() { return Sim.intOf(rec(), "part"); }
  public int getActualNumOfBATs() { return Sim.intOf(rec(), "bats"); }
  public int getMaximumNumOfBAT() { return Sim.intOf(rec(), "maxbat"); }
  public boolean isActive() { return Sim.intOf(rec(), "active") != 0; }

  /** Whether this BAS keeps the snapshots of partition partIdx of LD/LV ldId. */
  public boolean chkBASByLdLv(int ldId, int partIdx) {
    return Sim.longOf(rec(), "ld") == ldId && Sim.intOf(rec(), "part") == partIdx;
  }
}
