package veltevan.message;

import veltevan.DummyDevice;

/**
 * The user object of a configuration tree node: the node shows its label.
 */
public class CfgInfoObject {
  String label;

  /**
   * Only label is kept; device, key and value are not stored.
   */
  public CfgInfoObject(DummyDevice device, String key, String label, String value) {
    this.label = label;
  }

  public String toString() {
    return label;
  }
}
