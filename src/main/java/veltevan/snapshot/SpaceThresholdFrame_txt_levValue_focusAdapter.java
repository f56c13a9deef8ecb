/*
 * Passes each lost-focus event straight to SpaceThresholdFrame.txt_levValue_focusLost;
 * FocusAdapter leaves the gained-focus callback doing nothing.
 */
package veltevan.snapshot;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SpaceThresholdFrame_txt_levValue_focusAdapter extends FocusAdapter {
  SpaceThresholdFrame adaptee;

  SpaceThresholdFrame_txt_levValue_focusAdapter(SpaceThresholdFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void focusLost(FocusEvent e) {
    adaptee.txt_levValue_focusLost(e);
  }
}
