// Stand-in for the storage controller's library: the simulated agents and controllers behind it,
// kept in memory and loaded once from the data file /autoraidclass/controllers.txt. Public only
// because the stand-in's sub-packages share it; the program does not use it.
package autoraidclass;

import autoraidclass.event.Event;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Sim {
  private static List agents;

  private Sim() { }

  /** One agent of the data file: its port and the controllers it serves. */
  static class Agt {
    int port;
    List ctls = new ArrayList();
  }

  /** One controller: properties, record lists by kind, event log, lock. */
  static class Ctl {
    Map props = new HashMap();
    Map lists = new HashMap();
    List events = new ArrayList();
    public boolean locked;
    long first, next, failAt = -1;
    int seq = 1;
    // system functions: NVRAM (null: not read yet), its copy on the disks, the firmware running,
    // in the download buffer and flashed (runs after a reset); nvramNew: a downloaded NVRAM
    // waits for a reset; failed: 0 none, 1 primary, 2 secondary controller held in reset
    byte[] nvram, saved, fw, fwNew, flash;
    boolean nvramNew;
    int failed;

    List list(String kind) {
      List l = (List) lists.get(kind);
      if (l == null) {
        l = new ArrayList();
        lists.put(kind, l);
      }
      return l;
    }
  }

  // ---- value helpers (records keep string values as written in the data file)
  public static long longOf(Map m, String k) {
    Object v = m == null ? null : m.get(k);
    if (v == null) return 0;
    try {
      return Long.decode(v.toString().trim()).longValue();
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  public static int intOf(Map m, String k) { return (int) longOf(m, k); }

  public static String strOf(Map m, String k) {
    Object v = m == null ? null : m.get(k);
    return v == null ? null : v.toString();
  }

  public static long[] longsOf(Map m, String k) {
    String v = strOf(m, k);
    if (v == null || v.trim().length() == 0) return new long[0];
    String[] p = v.split(",");
    long[] r = new long[p.length];
    for (int j = 0; j < p.length; j++) r[j] = Long.decode(p[j].trim()).longValue();
    return r;
  }

  public static int[] intsOf(Map m, String k) {
    long[] a = longsOf(m, k);
    int[] r = new int[a.length];
    for (int j = 0; j < a.length; j++) r[j] = (int) a[j];
    return r;
  }

  public static String hex(long v) { return Long.toHexString(v).toUpperCase(); }

  static String str(long v) { return String.valueOf(v); }

  // ---- loading
  static synchronized void load() {
    if (agents != null) return;
    List ags = new ArrayList();
    try {
      InputStream in = Sim.class.getResourceAsStream("/autoraidclass/controllers.txt");
      if (in == null) throw new IllegalStateException("stand-in data file /autoraidclass/controllers.txt not found");
      BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
      long now = System.currentTimeMillis();
      Agt a = null;
      Ctl c = null;
      String line;
      while ((line = r.readLine()) != null) {
        line = line.trim();
        if (line.length() == 0 || line.startsWith("#")) continue;
        List tok = split(line);
        String kind = (String) tok.get(0);
        Map m = new HashMap();
        for (int k = 1; k < tok.size(); k++) {
          String t = (String) tok.get(k);
          int e = t.indexOf('=');
          if (e > 0) m.put(t.substring(0, e), t.substring(e + 1));
        }
        if (kind.equals("agent")) {
          a = new Agt();
          a.port = intOf(m, "port");
          ags.add(a);
        } else if (kind.equals("device")) {
          c = new Ctl();
          c.props.putAll(m);
          c.first = c.next = longOf(m, "firstEvent");
          a.ctls.add(c);
        } else if (kind.equals("ctl") || kind.equals("page00")) {
          c.props.putAll(m);
        } else if (kind.equals("event")) {
          addEvent(c, intOf(m, "type"), intOf(m, "sev"), strOf(m, "text"), intOf(m, "a"), intOf(m, "b"), intOf(m, "c"),
              now - longOf(m, "ago") * 1000L);
        } else {
          if (kind.equals("job")) m.put("t0", str(now));
          if (m.get("in") != null) m.put("start", str((now - longOf(c.props, "timeOffset")) / 1000 + longOf(m, "in")));
          if (kind.equals("map")) m.put("ptype", "0");
          if (kind.equals("filter")) {
            m.put("ptype", "2");
            kind = "map";
          }
          c.list(kind).add(m);
        }
      }
      r.close();
    } catch (java.io.IOException e) {
      throw new IllegalStateException("stand-in data file unreadable: " + e);
    }
    agents = ags;
  }

  /** Splits a line at blanks; double quotes group a value with blanks and are dropped. */
  static List split(String line) {
    List out = new ArrayList();
    StringBuffer b = new StringBuffer();
    boolean q = false;
    for (int k = 0; k < line.length(); k++) {
      char ch = line.charAt(k);
      if (ch == '"') {
        q = !q;
      } else if (!q && Character.isWhitespace(ch)) {
        if (b.length() > 0) out.add(b.toString());
        b.setLength(0);
      } else {
        b.append(ch);
      }
    }
    if (b.length() > 0) out.add(b.toString());
    return out;
  }

  // ---- lookup
  static Agt agent(String ip, int port) throws AgentException {
    load();
    String h = ip == null ? "" : ip.trim();
    if (!h.equals("127.0.0.1") && !h.equalsIgnoreCase("localhost"))
      throw new AgentException(0x104, "no agent answers at " + ip + ":" + port);
    for (int k = 0; k < agents.size(); k++) {
      Agt a = (Agt) agents.get(k);
      if (a.port == port) return a;
    }
    throw new AgentException(0x104, "connection refused at " + ip + ":" + port);
  }

  static Ctl find(Agt a, int uid, int deviceId) throws AgentException {
    for (int k = 0; k < a.ctls.size(); k++) {
      Ctl c = (Ctl) a.ctls.get(k);
      if (intOf(c.props, "id") == deviceId && (uid == 0 || intOf(c.props, "uid") == uid)) return c;
    }
    throw new AgentException(0x105, "no device " + deviceId + " (uid " + uid + ") at this agent");
  }

  static String modelOf(String ip, int port, int deviceId) {
    try {
      return strOf(find(agent(ip, port), 0, deviceId).props, "model");
    } catch (AgentException e) {
      return null;
    }
  }

  static Map rec(List l, String key, long v) {
    for (int k = 0; k < l.size(); k++) {
      Map m = (Map) l.get(k);
      if (longOf(m, key) == v) return m;
    }
    return null;
  }

  // ---- events, jobs, the scheduled drive failure (callers hold the Sim.class lock)
  static synchronized Event addEvent(Ctl c, int type, int sev, String text, int a, int b, int cc, long time) {
    Event e = new Event(c.next++, type, time, sev, text, a, b, cc);
    c.events.add(e);
    return e;
  }

  static Event note(Ctl c, String text) {
    return addEvent(c, 1, 1, text, 0, 0, 0, System.currentTimeMillis());
  }

  static int pct(Map j, long now) {
    long v = longOf(j, "start") + (now - longOf(j, "t0")) * Math.max(1, longOf(j, "rate")) / 1000L;
    return (int) Math.min(100, v);
  }

  static synchronized void tick(Ctl c) {
    long now = System.currentTimeMillis();
    List jobs = c.list("job");
    for (int k = jobs.size() - 1; k >= 0; k--) {
      Map j = (Map) jobs.get(k);
      if (pct(j, now) < 100) continue;
      jobs.remove(k);
      j.put("doneAt", str(now));
      c.list("done").add(j);
      String kind = strOf(j, "kind");
      String what = kind.equals("mediascan") ? "Media scan" : kind.substring(0, 1).toUpperCase() + kind.substring(1);
      int ld = intOf(j, "ld");
      Map ldr = rec(c.list("ld"), "id", ld);
      if (ldr != null && (kind.equals("rebuild") || kind.equals("init") || kind.equals("regen")))
        ldr.put("status", "0");
      if (ld != 0) {
        addEvent(c, 33, 1, what + " of LD " + hex(ld) + " completed", 21, ld, 0, now);
      } else {
        addEvent(c, 17, 1, what + " of drive CH" + intOf(j, "chl") + " ID" + intOf(j, "id") + " completed",
            intOf(j, "chl"), intOf(j, "id"), 0, now);
      }
    }
    if (c.failAt > 0 && now >= c.failAt) {
      c.failAt = -2;
      Map d = null;
      List ds = c.list("disk");
      for (int k = 0; k < ds.size(); k++) {
        Map m = (Map) ds.get(k);
        if (intOf(m, "chl") == intOf(c.props, "failChl") && intOf(m, "id") == intOf(c.props, "failId")) d = m;
      }
      if (d == null) return;
      d.put("status", "2");
      Map ch = rec(c.list("chan"), "phys", intOf(d, "chl"));
      int log = ch == null ? intOf(d, "chl") : intOf(ch, "log");
      addEvent(c, 17, 3, "Drive CH" + log + " ID" + intOf(d, "id") + " failed", log, intOf(d, "id"), intOf(d, "lun"), now);
      Map ldr = rec(c.list("ld"), "id", intOf(d, "ld"));
      if (ldr != null) {
        ldr.put("status", intOf(ldr, "raid") == 0 ? "3" : "2");
        addEvent(c, 33, 3, "LD " + hex(intOf(ldr, "id")) + (intOf(ldr, "raid") == 0 ? " failed" : " degraded"),
            20, intOf(ldr, "id"), 0, now);
      }
    }
  }

  /** The percent of the job of that kind on LD ld (ld != 0) or drive chl/id; unknown: error. */
  static synchronized int[] job(Ctl c, String kind, int ld, int chl, int id) throws AgentException {
    tick(c);
    long now = System.currentTimeMillis();
    for (int pass = 0; pass < 2; pass++) {
      List l = c.list(pass == 0 ? "job" : "done");
      for (int k = 0; k < l.size(); k++) {
        Map j = (Map) l.get(k);
        if (!kind.equals(strOf(j, "kind"))) continue;
        if (pass == 1 && now - longOf(j, "doneAt") > 30000) continue;
        boolean hit = ld != 0 ? intOf(j, "ld") == ld
            : (intOf(j, "chl") == chl && intOf(j, "id") == id) || (intOf(j, "ld") != 0 && intOf(j, "ld") == ldOfDrive(c, chl, id));
        if (hit) return new int[] {Math.max(1, intOf(j, "pass")), pass == 0 ? pct(j, now) : 100};
      }
    }
    throw new AgentException(0x10A, "no " + kind + " job running there");
  }

  static int ldOfDrive(Ctl c, int chl, int id) {
    List ds = c.list("disk");
    for (int k = 0; k < ds.size(); k++) {
      Map m = (Map) ds.get(k);
      if (intOf(m, "chl") == chl && intOf(m, "id") == id) return intOf(m, "ld");
    }
    return -1;
  }

  // ---- snapshot objects (SAS / BAS / BAT), records shared with the wrappers
  static Ctl ctl(Device d) throws AgentException {
    if (d == null || d.ctl == null) throw new AgentException(0x105, "no device");
    return d.ctl;
  }

  public static synchronized Map snapCheck(Device d, String kind, Object source) throws AgentException {
    Ctl c = ctl(d);
    if (source instanceof Map && c.list(kind).contains(source)) return (Map) source;
    throw new AgentException(0x10C, "no such " + kind + " on the controller");
  }

  static long newUid(Ctl c) {
    long max = 0x5A000000L;
    String[] ks = {"sas", "bas", "bat"};
    for (int n = 0; n < ks.length; n++) {
      List l = c.list(ks[n]);
      for (int k = 0; k < l.size(); k++) max = Math.max(max, longOf((Map) l.get(k), "uid"));
    }
    return max + 1;
  }

  static long partSize(Ctl c, int ldId, int part) throws EIException {
    Map ld = rec(c.list("ld"), "id", ldId);
    if (ld == null) ld = rec(c.list("lv"), "id", ldId);
    long[] p = longsOf(ld, "parts");
    if (ld == null || part < 0 || part >= p.length)
      throw new EIException("no partition " + part + " on LD/LV " + hex(ldId));
    return p[part];
  }

  public static synchronized Map sasCreate(Device d, long sasUid, long meUid, int ld, int part, long off,
      long size) throws AgentException, EIException {
    Ctl c = ctl(d);
    long ps = partSize(c, ld, part);
    if (size <= 0 || off < 0 || off + size > ps) throw new EIException("media extent outside the partition");
    List maps = c.list("map");
    for (int k = 0; k < maps.size(); k++) {
      Map m = (Map) maps.get(k);
      if (intOf(m, "target") == ld && intOf(m, "part") == part)
        throw new AgentException(0x10B, "partition is mapped to a host LUN");
    }
    List sl = c.list("sas");
    for (int k = 0; k < sl.size(); k++) {
      String ex = strOf((Map) sl.get(k), "exts");
      if (ex != null && (";" + ex).indexOf(";" + hex(ld) + ":" + part + ":") >= 0)
        throw new AgentException(0x10B, "partition already holds a media extent");
    }
    String ext = hex(ld) + ":" + part + ":" + off + ":" + size;
    Map r;
    if (sasUid == 0) {
      r = new HashMap();
      r.put("uid", str(newUid(c)));
      r.put("me", "1");
      r.put("das", str(size));
      r.put("inode", str(Math.max(1, size / 64)));
      r.put("exts", ext);
      sl.add(r);
      note(c, "Snapshot area " + hex(longOf(r, "uid")) + " created on LD " + hex(ld) + " partition " + part);
    } else {
      r = rec(sl, "uid", sasUid);
      if (r == null) throw new AgentException(0x10C, "no SAS " + hex(sasUid));
      r.put("me", str(intOf(r, "me") + 1));
      r.put("das", str(longOf(r, "das") + size));
      r.put("inode", str(Math.max(1, longOf(r, "das") / 64)));
      r.put("exts", strOf(r, "exts") + ";" + ext);
      note(c, "Snapshot area " + hex(sasUid) + " extended on LD " + hex(ld) + " partition " + part);
    }
    return r;
  }

  public static synchronized Map basCreate(Device d, long sasUid, long basUid, long sasFileUid, int ld, int part,
      int blk, int maxBat) throws AgentException, EIException {
    Ctl c = ctl(d);
    if (rec(c.list("sas"), "uid", sasUid) == null) throw new AgentException(0x10C, "no SAS " + hex(sasUid));
    partSize(c, ld, part);
    if (maxBat <= 0) throw new EIException("maximum BAT count must be positive");
    List bl = c.list("bas");
    for (int k = 0; k < bl.size(); k++) {
      Map m = (Map) bl.get(k);
      if (intOf(m, "ld") == ld && intOf(m, "part") == part) throw new AgentException(0x10B, "partition already has a BAS");
    }
    Map r = new HashMap();
    r.put("uid", str(basUid != 0 && rec(bl, "uid", basUid) == null ? basUid : newUid(c)));
    r.put("sas", str(sasUid));
    r.put("ld", str(ld));
    r.put("part", str(part));
    r.put("maxbat", str(maxBat));
    r.put("bats", "0");
    r.put("active", "1");
    bl.add(r);
    note(c, "Snapshot set " + hex(longOf(r, "uid")) + " created for LD " + hex(ld) + " partition " + part);
    return r;
  }

  public static synchronized Map batCreate(Device d, long basUid, long batUid) throws AgentException, EIException {
    Ctl c = ctl(d);
    Map b = rec(c.list("bas"), "uid", basUid);
    if (b == null) throw new AgentException(0x10C, "no BAS " + hex(basUid));
    if (intOf(b, "bats") >= intOf(b, "maxbat")) throw new EIException("BAS " + hex(basUid) + " holds its maximum of BATs");
    List tl = c.list("bat");
    Map r = new HashMap();
    r.put("uid", str(batUid != 0 && rec(tl, "uid", batUid) == null ? batUid : newUid(c)));
    r.put("bas", str(basUid));
    r.put("entry", "0");
    r.put("total", str(partSize(c, intOf(b, "ld"), intOf(b, "part")) * 16));
    r.put("active", "1");
    tl.add(r);
    b.put("bats", str(intOf(b, "bats") + 1));
    note(c, "Snapshot image " + hex(longOf(r, "uid")) + " taken in BAS " + hex(basUid));
    return r;
  }

  public static synchronized void snapDelete(Device d, String kind, Map r) throws AgentException, EIException {
    Ctl c = ctl(d);
    snapCheck(d, kind, r);
    long uid = longOf(r, "uid");
    if (kind.equals("sas") && rec(c.list("bas"), "sas", uid) != null)
      throw new EIException("SAS " + hex(uid) + " still holds BAS");
    if (kind.equals("bas") && intOf(r, "bats") > 0) throw new EIException("BAS " + hex(uid) + " still holds BATs");
    if (kind.equals("bat") && rec(c.list("map"), "basbat", uid) != null)
      throw new EIException("BAT " + hex(uid) + " is mapped to a host LUN");
    if (kind.equals("bat")) {
      Map b = rec(c.list("bas"), "uid", longOf(r, "bas"));
      if (b != null) b.put("bats", str(Math.max(0, intOf(b, "bats") - 1)));
    }
    c.list(kind).remove(r);
    note(c, kind.toUpperCase() + " " + hex(uid) + " deleted");
  }
}
