// Stand-in for the storage controller's library: walks a list of events.
package autoraidclass.event;

import java.util.ArrayList;
import java.util.List;

public class NextEventEnumeration {
  private List events;
  private int pos;

  public NextEventEnumeration(List events) {
    this.events = new ArrayList(events);
  }

  public boolean hasMoreEvents() { return pos < events.size(); }
  public Object nextEvent() { return events.get(pos++); }
}
