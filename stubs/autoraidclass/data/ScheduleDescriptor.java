// Stand-in for the storage controller's library: a scheduled controller task.
package autoraidclass.data;

import java.util.Map;

public class ScheduleDescriptor extends Rec {
  public ScheduleDescriptor(Map m) { super(m); }
  public int getScheduleId() { return i("sid"); }
  public int getIdType() { return i("idtype"); }
  public long getStartTime() { return l("start"); }
  public int getPeriod() { return i("period"); }
  public String getType() { return s("kind"); }
  public int getPriority() { return i("priority"); }
  public int getMode() { return i("mode"); }
  public int[] getTargets() { return ia("targets"); }
}
