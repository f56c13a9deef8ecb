// Stand-in for the storage controller's library: common base of the data objects, a copy of one
// record of the simulated controller state (keys and string values as in the data file).
package autoraidclass.data;

import autoraidclass.Sim;
import java.util.HashMap;
import java.util.Map;

class Rec {
  Map m;

  Rec(Map m) {
    this.m = m == null ? new HashMap() : new HashMap(m);
  }

  int intOf(String k) { return Sim.intOf(m, k); }
  long longOf(String k) { return Sim.longOf(m, k); }
  String strOf(String k) { return Sim.strOf(m, k); }
  int[] intsOf(String k) { return Sim.intsOf(m, k); }
  long[] longsOf(String k) { return Sim.longsOf(m, k); }
}
