// Stand-in for the storage controller's library: the checked error of an agent or controller call.
package autoraidclass;

public class AgentException extends Exception {
  public int status;

  public AgentException(int status, String msg) {
    super(msg + " (status 0x" + Integer.toHexString(status) + ")");
    this.status = status;
  }
}
