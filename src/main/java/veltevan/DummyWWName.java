package veltevan;

/**
 * A host WWN alias: a name of up to 16 characters for a 16-hex-digit host ID.
 */
public class DummyWWName {
  public String wwname;
  public String hostid;

  public DummyWWName(String wwname, String hostid) {
    this.wwname = wwname;
    this.hostid = hostid;
  }

  public String toString() {
    // Shows the alias with its host ID, e.g. "db (0123456789ABCDEF)".
    return wwname + " (" + hostid + ")";
  }
}
