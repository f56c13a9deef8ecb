// Stand-in for the storage controller's library: controller parameters (clock offset).
package autoraidclass.data;

public class ControllerParam {
  private long offset;

  public ControllerParam(long offset) { this.offset = offset; }
  public long getCtlrTimeOffset() { return offset; }
}
