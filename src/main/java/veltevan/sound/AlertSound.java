package veltevan.sound;

import java.awt.Toolkit;
import java.util.List;

/**
 * Sounds when events arrive (DummyDevice calls it only when supportSound is "true").
 */
public class AlertSound {
  public int count = 0; //times sounded

  /**
   * The events are not read: each call beeps once, however many events arrive.
   */
  public void notify(List events) {
    count++;
    Toolkit.getDefaultToolkit().beep();
  }
}
