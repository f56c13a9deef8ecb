// Stand-in for the storage controller's library: a scheduled controller task.
package autoraidclass.data;

import java.util.Map;

public class ScheduleDescriptor extends Rec {
  public ScheduleDescriptor(Map m) { super(m); }
  public int getScheduleId() { return intOf("sid"); }
  public int getIdType() { return intOf("idtype"); }
  public long getStartTime() { return longOf("start"); }
  public int getPeriod() { return intOf("period"); }
  public String getType() { return strOf("kind"); }
  public int getPriority() { return intOf("priority"); }
  public int getMode() { return intOf("mode"); }
  public int[] getTargets() { return intsOf("targets"); }
}
