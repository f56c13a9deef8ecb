// Stand-in for the storage controller's library: one entry of a controller's event log.
package autoraidclass.event;

public class Event {
  public long index;
  public int evtType;
  public long time;
  public int severity;
  private String msg;
  private int a, b, c;

  /** a, b, c: drive events channel, id, lun; LD/LV events code, LD id, 1 if LV. */
  public Event(long index, int evtType, long time, int severity, String msg, int a, int b, int c) {
    this.index = index;
    this.evtType = evtType;
    this.time = time;
    this.severity = severity;
    this.msg = msg;
    this.a = a;
    this.b = b;
    this.c = c;
  }

  public String getMessage() { return msg; }
  public int Drive_getLogicalChlNum() { return a; }
  public int Drive_getScsiID() { return b; }
  public int Drive_getScsiLun() { return c; }
  public int LD_getCode() { return a; }
  public int LD_getLDId() { return b; }
  public boolean LD_isLV() { return c != 0; }
  public String toString() { return "#" + index + " [" + evtType + "] " + msg; }
}
