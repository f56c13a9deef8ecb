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

  int i(String k) { return Sim.i(m, k); }
  long l(String k) { return Sim.l(m, k); }
  String s(String k) { return Sim.s(m, k); }
  int[] ia(String k) { return Sim.ia(m, k); }
  long[] la(String k) { return Sim.la(m, k); }
}
