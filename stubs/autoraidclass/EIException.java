// Stand-in for the storage controller's library: the error of an unsupported or refused controller request.
package autoraidclass;

public class EIException extends Exception {
  public EIException(String msg) {
    super(msg);
  }
}
