// Stand-in for the storage controller's library: a list of values the controller accepts.
package autoraidclass.data;

public class ValidValueList {
  private int[] values;

  public ValidValueList(int[] values) { this.values = values; }
}
