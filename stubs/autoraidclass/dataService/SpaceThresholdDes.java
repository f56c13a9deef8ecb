// Stand-in for the storage controller's library: the space thresholds of one SAS or BAS, one slot
// per threshold in parallel arrays (level type 0 block count / 1 percent, level value, policy code).
package autoraidclass.dataService;

public class SpaceThresholdDes {
  int code;
  public int[] levValue;
  public int[] levType;
  public int[] policyCode;

  public SpaceThresholdDes(int code, int[] levValue, int[] levType, int[] policyCode) {
    this.code = code;
    this.levValue = levValue;
    this.levType = levType;
    this.policyCode = policyCode;
  }

  /** Appends a zeroed slot. */
  public void insert() {
    levValue = add(levValue, 0);
    levType = add(levType, 0);
    policyCode = add(policyCode, 0);
  }

  public void del(int i) {
    levValue = del(levValue, i);
    levType = del(levType, i);
    policyCode = del(policyCode, i);
  }

  public SpaceThresholdDes copy() {
    return new SpaceThresholdDes(code, (int[]) levValue.clone(), (int[]) levType.clone(),
                                 (int[]) policyCode.clone());
  }

  static int[] add(int[] a, int v) {
    int[] r = new int[a.length + 1];
    System.arraycopy(a, 0, r, 0, a.length);
    r[a.length] = v;
    return r;
  }

  static int[] del(int[] a, int i) {
    int[] r = new int[a.length - 1];
    System.arraycopy(a, 0, r, 0, i);
    System.arraycopy(a, i + 1, r, i, r.length - i);
    return r;
  }
}
