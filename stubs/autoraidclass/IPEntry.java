// Stand-in for the storage controller's library: an agent address entry.
package autoraidclass;

public class IPEntry {
  public String ip;

  public IPEntry(String ip) {
    this.ip = ip;
  }

  public String toString() {
    return ip;
  }
}
