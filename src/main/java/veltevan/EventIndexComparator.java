/*
 * Orders Event objects ascending by their index field, each cast to int before subtracting, for
 * sorting the loaded event list.
 */
package veltevan;

import autoraidclass.event.Event;

import java.util.Comparator;

class EventIndexComparator implements Comparator {
  private final EventLoadWorker worker;

  EventIndexComparator(EventLoadWorker worker) {
    this.worker = worker;
  }

  public int compare(Object o1, Object o2) {
    return (int) ((Event) o1).index - (int) ((Event) o2).index;
  }
}
