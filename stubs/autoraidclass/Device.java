// Stand-in for the storage controller's library: a session with one controller (simulated; the
// state lives in Sim and is read or changed by every call).
package autoraidclass;

import autoraidclass.SAFTE.SAFTEUnit;
import autoraidclass.SAFTE.Slot;
import autoraidclass.concurrent.CopyOnWriteArrayList;
import autoraidclass.data.*;
import autoraidclass.dataService.BAS;
import autoraidclass.dataService.BAT;
import autoraidclass.dataService.BackupSchedule;
import autoraidclass.dataService.SAS;
import autoraidclass.dataService.SpaceThresholdDes;
import autoraidclass.event.Event;
import autoraidclass.event.NextEventEnumeration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public class Device {
  public static String codeBase;
  public static DataManager dataManager;
  public boolean support347FW;
  public Map SAFTEDevices = new HashMap();
  public int deviceID;
  public int uid;

  Sim.Agt agt;
  Sim.Ctl ctl;
  private DataManager dm = new DataManager();
  private Note note = new Note();
  private int wrong;
  private boolean holdsLock;
  private volatile boolean registered;
  private volatile int generation;
  private long delivered;
  private int ioTimeout;
  private List past = new ArrayList();
  private PAGE00 p00;
  private PAGE31 p31;
  private PAGE51 p51;
  private PAGE52 p52;
  private PAGE61 p61;
  private PAGE110 p110;

  /** Hands event batches to the observers. */
  static class Note extends Observable {
    void fire(Object o) {
      setChanged();
      notifyObservers(o);
    }
  }

  public Device(Object owner, String ip, int port, byte version, boolean ssl) throws AgentException {
    agt = Sim.agent(ip, port);
    if (agt.ctls.size() == 0) throw new AgentException(0x105, "the agent serves no device");
    bind((Sim.Ctl) agt.ctls.get(0));
  }

  public Device(Object owner, String ip, int port, int uid, int deviceId, byte version, boolean ssl)
      throws AgentException {
    agt = Sim.agent(ip, port);
    bind(Sim.find(agt, uid, deviceId));
  }

  Device(Sim.Agt a, Sim.Ctl c) {
    agt = a;
    bind(c);
  }

  private void bind(Sim.Ctl c) {
    ctl = c;
    deviceID = Sim.intOf(c.props, "id");
    uid = Sim.intOf(c.props, "uid");
  }

  private Map props() { return ctl.props; }
  private int intProp(String k) { return Sim.intOf(ctl.props, k); }
  private List list(String kind) { return ctl.list(kind); }

  // ---- session, lock, events
  public void forceLock(String pw, int userLevel) throws AgentException {
    synchronized (Sim.class) {
      if (pw == null || !pw.equals(Sim.strOf(props(), "password"))) {
        wrong++;
        if (wrong >= 3) {
          wrong = 0;
          throw new AgentException(354, "password error, access refused");
        }
        throw new AgentException(0x101, "wrong password");
      }
      wrong = 0;
      ctl.locked = true;
      holdsLock = true;
    }
  }

  public boolean isLocked() { return ctl.locked; }

  public void forceClose() {
    synchronized (Sim.class) {
      if (holdsLock) ctl.locked = false;
      holdsLock = false;
      registered = false;
    }
  }

  public void close() throws AgentException { forceClose(); }

  public void addEvtListener(Observer o) { note.addObserver(o); }

  public void removeEvtListener(Observer o) { note.deleteObserver(o); }

  public void setIOTimeout(int seconds) { ioTimeout = seconds; }

  public void register() throws AgentException {
    synchronized (Sim.class) {
      if (registered) return;
      registered = true;
      generation++;
      delivered = ctl.next;
      if (intProp("failAfter") > 0 && ctl.failAt == -1) ctl.failAt = System.currentTimeMillis() + intProp("failAfter") * 1000L;
    }
    final int gen = generation;
    Thread t = new Thread("stand-in events of device " + deviceID) {
      public void run() {
        while (registered && gen == generation) {
          try {
            Thread.sleep(300);
          } catch (InterruptedException e) {
            return;
          }
          List batch = new ArrayList();
          synchronized (Sim.class) {
            Sim.tick(ctl);
            for (int k = 0; k < ctl.events.size(); k++) {
              Event e = (Event) ctl.events.get(k);
              if (e.index >= delivered) batch.add(e);
            }
            delivered = ctl.next;
          }
          if (batch.size() > 0 && registered) note.fire(batch);
        }
      }
    };
    t.setDaemon(true);
    t.start();
  }

  public void getPastEvents() throws AgentException {
    synchronized (Sim.class) {
      Sim.tick(ctl);
      past = new ArrayList(ctl.events);
    }
  }

  public NextEventEnumeration getNextEvent(int start, boolean wait) throws AgentException {
    List l = new ArrayList();
    for (int k = past.size() - 1 - Math.max(0, start); k >= 0; k--) l.add(past.get(k));
    return new NextEventEnumeration(l);
  }

  public Agent getAgent() {
    synchronized (Sim.class) {
      Sim.tick(ctl);
      return new Agent(agt, ctl);
    }
  }

  // ---- pages and queries
  public void initControllerPagesData() throws AgentException, EIException {
    synchronized (Sim.class) {
      dataManager = dm;
      support347FW = intProp("fw347") != 0;
      p00 = new PAGE00(props());
      p31 = new PAGE31(props());
      p51 = new PAGE51(props());
      p52 = new PAGE52(props());
      p61 = new PAGE61(props());
      p110 = intProp("custom") != 0 ? new PAGE110() : null;
    }
  }

  public PAGE00 getPage00() { return p00 != null ? p00 : new PAGE00(props()); }
  public PAGE31 getPage31() { return p31 != null ? p31 : new PAGE31(props()); }
  public PAGE51 getPage51() { return p51 != null ? p51 : new PAGE51(props()); }
  public PAGE52 getPage52() { return p52 != null ? p52 : new PAGE52(props()); }
  public PAGE61 getPage61() { return p61 != null ? p61 : new PAGE61(props()); }
  public PAGE110 getPage110() { return p110; }
  public String getModelName() { return Sim.strOf(props(), "model"); }
  public int getRedundantCfg() { return intProp("redundantCfg"); }
  public int getRedundantStatus() { return intProp("redundantStatus"); }
  public int getControllerSlot() { return intProp("ctlrSlot"); }

  public Channel getChannelObject(int logicalId, int unused) {
    Map m = Sim.rec(list("chan"), "log", logicalId);
    return m == null ? null : new Channel(m);
  }

  public ControllerParam getControllerParam() throws AgentException, EIException {
    return new ControllerParam(Sim.longOf(props(), "timeOffset"));
  }

  public ValidValueList[] getLogicalDriveStripeValueList() throws AgentException, EIException {
    ValidValueList[] v = new ValidValueList[7];
    for (int k = 0; k < v.length; k++) v[k] = new ValidValueList(Sim.intsOf(props(), "stripes"));
    return v;
  }

  // ---- object lists
  private int logChl(int phys) {
    Map m = Sim.rec(list("chan"), "phys", phys);
    return m == null ? phys : Sim.intOf(m, "log");
  }

  private int physChl(int log) {
    Map m = Sim.rec(list("chan"), "log", log);
    return m == null ? log : Sim.intOf(m, "phys");
  }

  private Disk disk(Map d) {
    Map m = new HashMap(d);
    m.put("log", Sim.str(logChl(Sim.intOf(d, "chl"))));
    if (m.get("alt") == null) m.put("alt", d.get("chl"));
    return new Disk(m);
  }

  private int lvOf(int ldId) {
    List lvs = list("lv");
    for (int k = 0; k < lvs.size(); k++) {
      Map v = (Map) lvs.get(k);
      int[] mem = Sim.intsOf(v, "members");
      for (int n = 0; n < mem.length; n++) if (mem[n] == ldId) return Sim.intOf(v, "id");
    }
    return 0;
  }

  private Map sized(Map r) {
    Map m = new HashMap(r);
    long[] parts = Sim.longsOf(r, "parts");
    long size = 0;
    for (int k = 0; k < parts.length; k++) size += parts[k];
    m.put("size", Sim.str(size));
    return m;
  }

  private LogicalDrive ld(Map r) {
    Map m = sized(r);
    m.put("lv", Sim.str(lvOf(Sim.intOf(r, "id"))));
    return new LogicalDrive(m);
  }

  private void fill(int kind, List recs, String type) throws AgentException, EIException {
    ArrayList out = dm.getEIObjects(kind);
    out.clear();
    for (int k = 0; k < recs.size(); k++) {
      Map r = (Map) recs.get(k);
      if (type.equals("chan")) out.add(new Channel(r));
      else if (type.equals("disk")) out.add(disk(r));
      else if (type.equals("ld")) out.add(ld(r));
      else if (type.equals("lv")) out.add(new LogicalVolume(sized(r)));
      else if (type.equals("sas")) out.add(new SAS(r, this));
      else if (type.equals("bas")) out.add(new BAS(r, this));
      else out.add(new BAT(r, this));
    }
  }

  public void initAllChannels() throws AgentException, EIException {
    synchronized (Sim.class) {
      dataManager = dm;
      fill(DataManager.CHANNELS, list("chan"), "chan");
    }
  }

  public void initPeripheralDevice() throws AgentException, EIException {
    synchronized (Sim.class) {
      dataManager = dm;
      dm.setEIObject(14, new PeripheralDevice(props()));
    }
  }

  public void initAllSAFTEDevices() throws AgentException, EIException {
    synchronized (Sim.class) {
      dataManager = dm;
      Map out = new HashMap();
      List units = list("unit");
      for (int k = 0; k < units.size(); k++) {
        Map r = (Map) units.get(k);
        SAFTEUnit u = new SAFTEUnit();
        u.typeCode = Sim.intOf(r, "type");
        u.logicalUnitIDString = Sim.strOf(r, "model");
        u.I2CIndex = u.typeCode == 3 ? Sim.intOf(r, "index") : 0;
        u.SESIndex = u.typeCode == 4 ? Sim.intOf(r, "index") : 0;
        u.channelNum = Sim.intOf(r, "chl");
        u.deviceID = Sim.intOf(r, "id");
        CopyOnWriteArrayList slots = new CopyOnWriteArrayList();
        String[] parts = Sim.strOf(r, "slots").split(",");
        for (int n = 0; n < parts.length; n++) {
          String[] cs = parts[n].trim().split(":");
          String[] ids = cs[1].split("-");
          int a = Integer.parseInt(ids[0]), b = Integer.parseInt(ids[ids.length - 1]);
          for (int id = a; id <= b; id++) {
            Slot s = new Slot();
            s.channelNum = Integer.parseInt(cs[0]);
            s.deviceID = id;
            slots.add(s);
          }
        }
        out.put(u, slots);
      }
      SAFTEDevices = out;
    }
  }

  public void initAllDisks() throws AgentException, EIException {
    synchronized (Sim.class) {
      dataManager = dm;
      Sim.tick(ctl);
      fill(DataManager.DISKS, list("disk"), "disk");
    }
  }

  public void initAllLogicalDrives() throws AgentException, EIException {
    synchronized (Sim.class) {
      dataManager = dm;
      Sim.tick(ctl);
      fill(DataManager.LOGICAL_DRIVES, list("ld"), "ld");
    }
  }

  public void initAllLogicalVolumes() throws AgentException, EIException {
    synchronized (Sim.class) {
      dataManager = dm;
      fill(DataManager.LOGICAL_VOLUMES, list("lv"), "lv");
    }
  }

  public void initObjInterfaceIdentifierCode() throws AgentException, EIException {
    dataManager = dm;
  }

  public void initAllSASAndBASAndBAT() throws AgentException, EIException {
    synchronized (Sim.class) {
      dataManager = dm;
      fill(DataManager.SASs, list("sas"), "sas");
      fill(DataManager.BASs, list("bas"), "bas");
      fill(DataManager.BATs, list("bat"), "bat");
    }
  }

  public int[][] getSCSIDriveDeviceList(int a, int b, int ldId) throws AgentException {
    synchronized (Sim.class) {
      if (Sim.rec(list("ld"), "id", ldId) == null) throw new AgentException(0x106, "no LD " + Sim.hex(ldId));
      List rows = new ArrayList();
      List ds = list("disk");
      for (int k = 0; k < ds.size(); k++) {
        Map d = (Map) ds.get(k);
        if (Sim.intOf(d, "ld") == ldId) rows.add(new int[] {logChl(Sim.intOf(d, "chl")), Sim.intOf(d, "id"), Sim.intOf(d, "lun")});
      }
      return (int[][]) rows.toArray(new int[rows.size()][]);
    }
  }

  /** Replaces the object with the same key in the data manager list, or adds it. */
  private void replace(int kind, Object o, Object key, boolean add) {
    ArrayList l = dm.getEIObjects(kind);
    for (int k = 0; k < l.size(); k++) {
      if (key.equals(keyOf(l.get(k)))) {
        if (add) l.set(k, o);
        else l.remove(k);
        return;
      }
    }
    if (add) l.add(o);
  }

  private static Object keyOf(Object o) {
    if (o instanceof Disk) return ((Disk) o).getPhysicalChannelNumber() + ":" + ((Disk) o).getScsiID();
    if (o instanceof LogicalDrive) return Integer.valueOf(((LogicalDrive) o).getId());
    return Integer.valueOf(((LogicalVolume) o).getId());
  }

  public Disk getAndSetNewDisk(int chl, int id, int lun) throws AgentException, EIException {
    synchronized (Sim.class) {
      dataManager = dm;
      Sim.tick(ctl);
      int phys = physChl(chl);
      List ds = list("disk");
      for (int k = 0; k < ds.size(); k++) {
        Map d = (Map) ds.get(k);
        if (Sim.intOf(d, "chl") == phys && Sim.intOf(d, "id") == id && Sim.intOf(d, "lun") == lun) {
          Disk disk = disk(d);
          replace(DataManager.DISKS, disk, phys + ":" + id, true);
          return disk;
        }
      }
      replace(DataManager.DISKS, null, phys + ":" + id, false);
      throw new AgentException(0x107, "no drive at CH" + chl + " ID" + id + " LUN" + lun);
    }
  }

  public LogicalDrive getAndSetNewLogicalDrive(int id) throws AgentException, EIException {
    synchronized (Sim.class) {
      dataManager = dm;
      Sim.tick(ctl);
      Map r = Sim.rec(list("ld"), "id", id);
      LogicalDrive o = r == null ? null : ld(r);
      replace(DataManager.LOGICAL_DRIVES, o, Integer.valueOf(id), r != null);
      if (r == null) throw new AgentException(0x106, "no LD " + Sim.hex(id));
      return o;
    }
  }

  public LogicalVolume getAndSetNewLogicalVolume(int id) throws AgentException, EIException {
    synchronized (Sim.class) {
      dataManager = dm;
      Map r = Sim.rec(list("lv"), "id", id);
      LogicalVolume o = r == null ? null : new LogicalVolume(sized(r));
      replace(DataManager.LOGICAL_VOLUMES, o, Integer.valueOf(id), r != null);
      if (r == null) throw new AgentException(0x106, "no LV " + Sim.hex(id));
      return o;
    }
  }

  /** Sets the partition sizes (MB) of an LD outside any LV or of an LV: same total, mapped ones kept. */
  public void setPartitionTable(int ldOrLvId, long[] sizes) throws AgentException, EIException {
    synchronized (Sim.class) {
      checkTarget(ldOrLvId, 0);
      Map r = Sim.rec(list("ld"), "id", ldOrLvId);
      if (r == null) r = Sim.rec(list("lv"), "id", ldOrLvId);
      long[] old = Sim.longsOf(r, "parts");
      long sum = 0;
      String s = "";
      for (int k = 0; k < sizes.length; k++) {
        if (sizes[k] <= 0) throw new EIException("partition sizes must be positive");
        sum += sizes[k];
        s += (k > 0 ? "," : "") + sizes[k];
      }
      for (int k = 0; k < old.length; k++) sum -= old[k];
      if (sum != 0) throw new EIException("the partitions must add up to the size of " + Sim.hex(ldOrLvId));
      if (sizes.length > intProp("MaxSupportedPartitionCountPerLogicalVolume")) throw new EIException("too many partitions");
      List maps = list("map");
      for (int k = 0; k < maps.size(); k++) {
        Map m = (Map) maps.get(k);
        int p = Sim.intOf(m, "part");
        if (Sim.intOf(m, "target") == ldOrLvId && (p >= sizes.length
            || !java.util.Arrays.equals(java.util.Arrays.copyOf(old, p + 1), java.util.Arrays.copyOf(sizes, p + 1))))
          throw new AgentException(0x10B, "partition " + p + " is mapped to a host LUN");
      }
      r.put("parts", s);
      Sim.note(ctl, "Partitions of " + Sim.hex(ldOrLvId) + " set to " + s + " MB");
    }
  }

  // ---- host LUN map and WWN names
  private LunPackage pkg(Map r) {
    Map m = new HashMap(r);
    m.put("lv", Sim.rec(list("lv"), "id", Sim.intOf(r, "target")) != null ? "1" : "0");
    return new LunPackage(m);
  }

  private List at(int chl, int id, int lun) {
    List out = new ArrayList();
    List maps = list("map");
    for (int k = 0; k < maps.size(); k++) {
      Map m = (Map) maps.get(k);
      if (Sim.intOf(m, "chl") == chl && Sim.intOf(m, "id") == id && Sim.intOf(m, "lun") == lun) out.add(m);
    }
    return out;
  }

  /** Checks a host channel (logical number), one of its SCSI ids and the LUN number. */
  private void checkLun(int chl, int id, int lun) throws AgentException {
    Map c = Sim.rec(list("chan"), "log", chl);
    if (c == null || (Sim.intOf(c, "mode") & 1) == 0) throw new AgentException(0x108, "CH" + chl + " is no host channel");
    boolean ok = false;
    int[] ids = Sim.intsOf(c, "pids");
    for (int k = 0; k < ids.length; k++) ok |= ids[k] == id;
    ids = Sim.intsOf(c, "sids");
    for (int k = 0; k < ids.length; k++) ok |= ids[k] == id;
    if (!ok) throw new AgentException(0x108, "CH" + chl + " has no ID " + id);
    if (lun < 0 || lun >= intProp("luns")) throw new AgentException(0x108, "LUN " + lun + " out of range");
  }

  /** Checks that ldOrLv is an LD outside any LV, or an LV, with partition part. */
  private void checkTarget(int ldOrLv, int part) throws EIException {
    if (Sim.rec(list("ld"), "id", ldOrLv) != null && lvOf(ldOrLv) != 0)
      throw new EIException("LD " + Sim.hex(ldOrLv) + " is a member of an LV");
    Sim.partSize(ctl, ldOrLv, part);
  }

  public Vector getHostLun(int chl, int scsiId, int lun) throws AgentException, EIException {
    synchronized (Sim.class) {
      Vector v = new Vector();
      if (chl == 255 && lun == 255) {
        List w = list("wwn");
        for (int k = 0; k < w.size(); k++) {
          Map m = new HashMap((Map) w.get(k));
          m.put("ptype", "1");
          m.put("index", Sim.str(k));
          v.add(new LunPackage(m));
        }
        return v;
      }
      checkLun(chl, scsiId, lun);
      List l = at(chl, scsiId, lun);
      for (int k = 0; k < l.size(); k++) v.add(pkg((Map) l.get(k)));
      return v;
    }
  }

  private Map newMap(int chl, int id, int lun, int ptype, int target, int part) {
    Map m = new HashMap();
    m.put("chl", Sim.str(chl));
    m.put("id", Sim.str(id));
    m.put("lun", Sim.str(lun));
    m.put("ptype", Sim.str(ptype));
    m.put("target", Sim.str(target));
    m.put("part", Sim.str(part));
    return m;
  }

  private String where(int chl, int id, int lun) { return "CH" + chl + " ID" + id + " LUN" + lun; }

  public void setHostLun(int chl, int id, int lun, int a, int b, int ldOrLvId, int partNo)
      throws AgentException, EIException {
    synchronized (Sim.class) {
      checkLun(chl, id, lun);
      checkTarget(ldOrLvId, partNo);
      if (at(chl, id, lun).size() > 0) throw new AgentException(0x109, where(chl, id, lun) + " is already mapped");
      list("map").add(newMap(chl, id, lun, 0, ldOrLvId, partNo));
      Sim.note(ctl, "Host LUN " + where(chl, id, lun) + " mapped to " + Sim.hex(ldOrLvId) + " partition " + partNo);
    }
  }

  public void deleteHostLun(int chl, int id, int lun) throws AgentException, EIException {
    synchronized (Sim.class) {
      checkLun(chl, id, lun);
      List l = at(chl, id, lun);
      if (l.size() == 0) throw new AgentException(0x109, where(chl, id, lun) + " is not mapped");
      list("map").removeAll(l);
      Sim.note(ctl, "Host LUN " + where(chl, id, lun) + " unmapped");
    }
  }

  private void addFilter(int chl, int id, int lun, Map f) throws AgentException {
    List l = at(chl, id, lun);
    for (int k = 0; k < l.size(); k++) {
      Map m = (Map) l.get(k);
      if (Sim.intOf(m, "target") != Sim.intOf(f, "target") || Sim.intOf(m, "part") != Sim.intOf(f, "part")
          || Sim.longOf(m, "basbat") != Sim.longOf(f, "basbat"))
        throw new AgentException(0x109, where(chl, id, lun) + " is mapped to another partition");
      if (Sim.intOf(m, "ptype") == 0) list("map").remove(m);
    }
    list("map").add(f);
    Sim.note(ctl, "Host LUN filter added on " + where(chl, id, lun));
  }

  public void addHostLunFilter(int chl, int id, int lun, int filterType, int accessMode, int ldOrLvId, int partNo,
      String hostIdMask, String hostId, String groupName) throws AgentException, EIException {
    synchronized (Sim.class) {
      checkLun(chl, id, lun);
      checkTarget(ldOrLvId, partNo);
      Map f = newMap(chl, id, lun, 2, ldOrLvId, partNo);
      f.put("ftype", Sim.str(filterType));
      f.put("amode", Sim.str(accessMode));
      f.put("mask", hostIdMask);
      f.put("hostid", hostId);
      f.put("group", groupName);
      addFilter(chl, id, lun, f);
    }
  }

  public void addSnapshotLunFilter(int chl, int id, int lun, int filterType, int accessMode, long basBatId,
      String hostIdMask, String groupName) throws AgentException, EIException {
    synchronized (Sim.class) {
      checkLun(chl, id, lun);
      Map bat = Sim.rec(list("bat"), "uid", basBatId);
      Map bas = Sim.rec(list("bas"), "uid", bat != null ? Sim.longOf(bat, "bas") : basBatId);
      if (bas == null) throw new AgentException(0x10C, "no BAS/BAT " + Sim.hex(basBatId));
      Map f = newMap(chl, id, lun, 2, Sim.intOf(bas, "ld"), Sim.intOf(bas, "part"));
      f.put("ftype", Sim.str(filterType));
      f.put("amode", Sim.str(accessMode));
      f.put("mask", hostIdMask);
      f.put("group", groupName);
      f.put("basbat", Sim.str(basBatId));
      addFilter(chl, id, lun, f);
    }
  }

  public void addWwn(String hostid, String wwname) throws AgentException, EIException {
    synchronized (Sim.class) {
      if (hostid == null || !hostid.matches("[0-9A-Fa-f]{1,16}")) throw new EIException("bad host id " + hostid);
      if (wwname == null || wwname.trim().length() == 0) throw new EIException("empty name");
      List w = list("wwn");
      for (int k = 0; k < w.size(); k++)
        if (hostid.equalsIgnoreCase(Sim.strOf((Map) w.get(k), "hostid")))
          throw new AgentException(0x109, "host id " + hostid + " already named");
      Map m = new HashMap();
      m.put("hostid", hostid.toUpperCase());
      m.put("name", wwname);
      w.add(m);
      Sim.note(ctl, "WWN name " + wwname + " added for host " + hostid.toUpperCase());
    }
  }

  public void deleteWwn(int entryIndex) throws AgentException, EIException {
    synchronized (Sim.class) {
      List w = list("wwn");
      if (entryIndex < 0 || entryIndex >= w.size()) throw new AgentException(0x109, "no WWN entry " + entryIndex);
      Map m = (Map) w.remove(entryIndex);
      Sim.note(ctl, "WWN name " + Sim.strOf(m, "name") + " deleted");
    }
  }

  // ---- data services: space thresholds of a SAS or BAS, backup schedules of a BAS (kept on their records)
  public SpaceThresholdDes getSpaceThreadHold(SAS s) throws AgentException, EIException {
    return space(Sim.snapCheck(this, "sas", s.getSource()), null, 4);
  }

  public SpaceThresholdDes getSpaceThreadHold(BAS b) throws AgentException, EIException {
    return space(Sim.snapCheck(this, "bas", b.getSource()), null, 5);
  }

  public void setSpaceThreadHold(SAS s) throws AgentException, EIException {
    space(Sim.snapCheck(this, "sas", s.getSource()), s.spaceThres, 4);
  }

  public void setSpaceThreadHold(BAS b) throws AgentException, EIException {
    space(Sim.snapCheck(this, "bas", b.getSource()), b.spaceThres, 5);
  }

  /** Reads (t null) or writes the thresholds of record r; policy codes 0-2, 4 and up to maxPolicy. */
  private SpaceThresholdDes space(Map r, SpaceThresholdDes t, int maxPolicy) throws EIException {
    synchronized (Sim.class) {
      if (t == null) {
        t = (SpaceThresholdDes) r.get("space");
        return t == null ? new SpaceThresholdDes(9, new int[0], new int[0], new int[0]) : t.copy();
      }
      for (int k = 0; k < t.levType.length; k++) {
        int p = t.policyCode[k];
        if ((t.levType[k] & ~1) != 0 || t.levValue[k] <= 0 || (t.levType[k] == 1 && t.levValue[k] > 100)
            || p < 0 || p == 3 || p > maxPolicy)
          throw new EIException("invalid space threshold " + (k + 1));
      }
      r.put("space", t.copy());
      Sim.note(ctl, "Space thresholds of " + Sim.hex(Sim.longOf(r, "uid")) + " set");
      return null;
    }
  }

  public List getBackupSchedule(BAS b) throws AgentException, EIException {
    synchronized (Sim.class) {
      List l = (List) Sim.snapCheck(this, "bas", b.getSource()).get("backups");
      List out = new ArrayList();
      for (int k = 0; l != null && k < l.size(); k++) out.add(((BackupSchedule) l.get(k)).copy());
      return out;
    }
  }

  /** Stores b.backups as the schedules of the BAS; a new one (uid 0) gets the next free uid. */
  public void setBackupSchedule(BAS b) throws AgentException, EIException {
    synchronized (Sim.class) {
      Map r = Sim.snapCheck(this, "bas", b.getSource());
      List out = new ArrayList();
      int uid = 0;
      for (int k = 0; k < b.backups.size(); k++) uid = Math.max(uid, ((BackupSchedule) b.backups.get(k)).uid);
      for (int k = 0; k < b.backups.size(); k++) {
        BackupSchedule s = ((BackupSchedule) b.backups.get(k)).copy();
        boolean ok = s.name != null && s.name.length() <= 16 && (s.pruneType & ~1) == 0 && s.pruneThres >= 0;
        for (int n = 0; n < s.purgeType.length; n++) ok &= (s.purgeType[n] & ~1) == 0 && s.purgeThres[n] > 0;
        for (int n = 0; n < s.interval.length; n++) {
          ok &= s.interval[n] > 0;
          for (int m = 0; m < s.baseTimes[n].length; m++) ok &= s.baseTimes[n][m] > 0;
        }
        if (!ok) throw new EIException("invalid backup schedule " + (k + 1));
        if (s.uid == 0) s.uid = ++uid;
        out.add(s);
      }
      r.put("backups", out);
      Sim.note(ctl, "Backup schedules of BAS " + Sim.hex(Sim.longOf(r, "uid")) + " set");
    }
  }

  // ---- schedules
  private void schedOk() throws EIException {
    if (intProp("sched") == 0) throw new EIException("task scheduling is not supported by this controller");
  }

  public int[] getScheduleValueList(int type) throws AgentException, EIException {
    schedOk();
    return new int[] {intProp("maxTasks"), 0, 3};
  }

  public Vector getScheduledTaskList() throws AgentException, EIException {
    synchronized (Sim.class) {
      schedOk();
      Vector v = new Vector();
      v.add(Integer.valueOf(ctl.seq));
      List l = list("sched");
      for (int k = 0; k < l.size(); k++) {
        v.add(new ScheduleDescriptor((Map) l.get(k)));
      }
      return v;
    }
  }

  public void setMediaScanSchedule(int seqNum, int scheduleId, boolean exeCtlrInit, long startMs, int period,
      boolean exeCtlrConcurrent, int priority, int idType, int[] argv) throws AgentException, EIException {
    synchronized (Sim.class) {
      schedOk();
      if (seqNum != ctl.seq) throw new AgentException(0x10D, "task list changed meanwhile (sequence " + ctl.seq + ")");
      List l = list("sched");
      Map r = Sim.rec(l, "sid", scheduleId);
      if (r == null || scheduleId == 0) {
        if (l.size() >= intProp("maxTasks")) throw new EIException("task list is full");
        int sid = scheduleId;
        while (sid == 0 || Sim.rec(l, "sid", sid) != null) sid++;
        r = new HashMap();
        r.put("sid", Sim.str(sid));
        l.add(r);
      }
      StringBuffer t = new StringBuffer();
      for (int k = 0; argv != null && k < argv.length; k++) t.append(k > 0 ? "," : "").append(argv[k]);
      r.put("kind", "MediaScan");
      r.put("start", Sim.str(startMs / 1000));
      r.put("period", Sim.str(period));
      r.put("priority", Sim.str(priority));
      r.put("mode", exeCtlrConcurrent ? "0" : "1");
      r.put("idtype", Sim.str(idType));
      r.put("targets", t.toString());
      r.put("init", exeCtlrInit ? "1" : "0");
      ctl.seq++;
      Sim.note(ctl, "Media scan schedule " + Sim.strOf(r, "sid") + " set");
    }
  }

  // ---- job progress
  private int[] job(String kind, int ld, int chl, int id) throws AgentException {
    return Sim.job(ctl, kind, ld, physChl(chl), id);
  }

  private int ldId(LogicalDrive ld) throws AgentException {
    if (ld == null) throw new AgentException(0x106, "no LD");
    return ld.getId();
  }

  public int[] getFormatReadWriteProgress(int chl, int id, int lun, int operation, int action) throws AgentException {
    return job("format", 0, chl, id);
  }

  public int getLogicalDriveAddDisksCompletedStatus(LogicalDrive ld) throws AgentException {
    return job("addDisks", ldId(ld), 0, 0)[1];
  }

  public int getLogicalDriveCloneCompletedStatus(int chl, int id, int lun) throws AgentException {
    return job("clone", 0, chl, id)[1];
  }

  public int getLogicalDriveExpandCompletedStatus(LogicalDrive ld) throws AgentException {
    return job("expand", ldId(ld), 0, 0)[1];
  }

  public int getLogicalDriveInitializationCompletedStatus(LogicalDrive ld) throws AgentException {
    return job("init", ldId(ld), 0, 0)[1];
  }

  public int[] getLogicalMediaScanCompletedStatus(int chl, int id, int lun) throws AgentException {
    return job("mediascan", 0, chl, id);
  }

  public int getLogicalDriveRebuildingCompletedStatus(LogicalDrive ld) throws AgentException {
    return job("rebuild", ldId(ld), 0, 0)[1];
  }

  public int getLogicalDriveRegenerateParityCompletedStatus(LogicalDrive ld) throws AgentException {
    return job("regen", ldId(ld), 0, 0)[1];
  }

  // ---- system functions: reset, fail-over, firmware and NVRAM
  private static byte[] read(java.io.File f) throws AgentException {
    try {
      return java.nio.file.Files.readAllBytes(f.toPath());
    } catch (java.io.IOException e) {
      throw new AgentException(0x110, "cannot read " + f);
    }
  }

  private byte[] nvram() {
    if (ctl.nvram == null) ctl.nvram = ("NVRAM of " + getModelName() + " " + Sim.strOf(props(), "serial") + "\n").getBytes();
    return ctl.nvram;
  }

  /** Restarts the controller: it runs the flashed firmware and the downloaded NVRAM. */
  public void resetController() {
    synchronized (Sim.class) {
      String fw = ctl.flash == null ? "" : ", running the new firmware (" + ctl.flash.length + " bytes)";
      if (ctl.flash != null) ctl.fw = ctl.flash;
      ctl.flash = null;
      ctl.nvramNew = false;
      Sim.addEvent(ctl, 1, 2, "Controller reset" + fw, 0, 0, 0, System.currentTimeMillis());
    }
  }

  public void failController(boolean primary) {
    synchronized (Sim.class) {
      ctl.failed = primary ? 1 : 2;
      Sim.addEvent(ctl, 1, 3, (primary ? "Primary" : "Secondary") + " controller failed and held in reset", 0, 0, 0,
          System.currentTimeMillis());
    }
  }

  public void deassertReset() throws AgentException {
    synchronized (Sim.class) {
      if (ctl.failed == 0) throw new AgentException(0x111, "no controller is held in reset");
      Sim.note(ctl, (ctl.failed == 1 ? "Primary" : "Secondary") + " controller reset deasserted, both controllers up");
      ctl.failed = 0;
    }
  }

  /**
   * br: the boot record, or null. The transfer lands in the download buffer before it is checked;
   * fw347 controllers flash it at once, others on engageFirmware. Returns 1 when the controller
   * runs this firmware already, else 0.
   */
  public int downloadFirmware(java.io.File fw, java.io.File br) throws AgentException {
    byte[] img = read(fw);
    int boot = br == null ? -1 : read(br).length;
    synchronized (Sim.class) {
      ctl.fwNew = img;
      if (img.length == 0 || boot == 0) throw new AgentException(0x110, "empty firmware or boot record file");
      if (intProp("fw347") != 0) ctl.flash = img;
      Sim.note(ctl, "Firmware (" + img.length + " bytes)" + (boot < 0 ? "" : " and boot record (" + boot + " bytes)")
          + " downloaded");
      return java.util.Arrays.equals(img, ctl.fw) ? 1 : 0;
    }
  }

  /** Flashes what the download buffer holds; it runs after a reset. */
  public void engageFirmware() throws AgentException {
    synchronized (Sim.class) {
      if (ctl.fwNew == null) throw new AgentException(0x112, "no downloaded firmware to engage");
      ctl.flash = ctl.fwNew;
      ctl.fwNew = null;
      Sim.note(ctl, "Firmware engaged (" + ctl.flash.length + " bytes), it runs after a reset");
    }
  }

  public void downloadNvram(java.io.File f) throws AgentException {
    byte[] b = read(f);
    if (b.length == 0) throw new AgentException(0x110, "empty NVRAM file");
    synchronized (Sim.class) {
      ctl.nvram = b;
      ctl.nvramNew = true;
      Sim.note(ctl, "NVRAM downloaded (" + b.length + " bytes), applied at the next reset");
    }
  }

  public void uploadNvram(java.io.File f) throws AgentException {
    synchronized (Sim.class) {
      try {
        java.nio.file.Files.write(f.toPath(), nvram());
      } catch (java.io.IOException e) {
        throw new AgentException(0x110, "cannot write " + f);
      }
      Sim.note(ctl, "NVRAM uploaded");
    }
  }

  /**
   * Keeps the NVRAM on the LD member drives; refused while a downloaded NVRAM waits for a reset.
   * Returns 0, or 0xFFFF when failed members missed it.
   */
  public int saveNvramToDisks(boolean withPassword) throws AgentException {
    synchronized (Sim.class) {
      if (ctl.nvramNew) throw new AgentException(0x113, "the downloaded NVRAM is not applied yet: reset first");
      Sim.tick(ctl);
      int ok = 0, bad = 0;
      List ds = list("disk");
      for (int k = 0; k < ds.size(); k++) {
        Map d = (Map) ds.get(k);
        if (Sim.longOf(d, "ld") != 0 && Sim.intOf(d, "status") == 1) ok++;
        if (Sim.longOf(d, "ld") != 0 && Sim.intOf(d, "status") == 2) bad++;
      }
      ctl.saved = (byte[]) nvram().clone();
      Sim.note(ctl, "NVRAM" + (withPassword ? " and password" : "") + " saved to " + ok + " drives"
          + (bad > 0 ? ", " + bad + " failed drives missed" : ""));
      return bad > 0 ? 0xFFFF : 0;
    }
  }
}
