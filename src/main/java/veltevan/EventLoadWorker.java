/*
 * Loads the device's event log in the background into dummyDevice.evtList, reading backward in
 * chunks of up to 1024 events toward the earliest index. Each round's events collect in evtLList,
 * are merged into evtList by event index, and the list is sorted with EventIndexComparator before
 * the event pane refreshes. The status label shows progress during loading and is cleared after
 * the loop. Exceptions are printed; an AgentException with status 0x166 is printed but not
 * rethrown.
 */
package veltevan;

import autoraidclass.AgentException;
import autoraidclass.event.Event;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

import tool.SwingWorker;

/*** read Event Log */
class EventLoadWorker extends SwingWorker {

  private final DummyDevice dummyDevice;

  EventLoadWorker(DummyDevice dummyDevice) {
    this.dummyDevice = dummyDevice;
  }

  // Compute the value.
  public Object construct() {
    try {
      dummyDevice.mainFrame.labEventFresh.setText(dummyDevice.mainFrame.getProperty("mainFrameInitEvent") + '.');
      dummyDevice.evtList.clear();
      boolean first;
      LinkedList evtLList = new LinkedList();
      long getIndex = dummyDevice.realDevice.getAgent().curEvtIndex; // 尾指标
      long earliestIdx = dummyDevice.realDevice.getAgent().earliestEvtIndex; // 头指标
      long tempIdx = -1;

      int addSize = 0;
      int initCount = 0;

      long sIndex;

      first = true;
      //---------------------------------------------------------------------------------------------------
      // Find Starting Index
      //---------------------------------------------------------------------------------------------------
      try {
        // A first read from the head counts up to 1024 events, and getIndex is moved back from the
        // tail by that count so later reads start that far before the newest event.
        dummyDevice.realDevice.getAgent().getEvent(earliestIdx, 1024, evtLList, dummyDevice.realDevice.deviceID);
        initCount = evtLList.size() - initCount;
        getIndex -= initCount;
        evtLList.clear();

        // The loop stops once getIndex stays the same between rounds or drops below earliestIdx.
        while ((getIndex != tempIdx) && getIndex >= earliestIdx) {
          sIndex = dummyDevice.realDevice.getAgent().getEvent(getIndex, 1024, evtLList, dummyDevice.realDevice.deviceID);
          // evtLList is never cleared in the loop, so addSize is the count added this round and is
          // reset to the running total below; for example, if getEvent returns 900 after adding
          // 124 events, the next read starts at 776, raised to earliestIdx if lower.
          addSize = evtLList.size() - addSize;
          tempIdx = getIndex;
          getIndex = sIndex - addSize;
          if (getIndex < earliestIdx) {
            getIndex = earliestIdx;
          }
          addSize = evtLList.size();

          // merge the events read so far into the event list, replacing entries with the same index
          Iterator i = evtLList.iterator();
          while (i.hasNext()) {
            Event evt = (Event) i.next();
            for (int j = 0; j < dummyDevice.evtList.size(); j++) {
              Event evtAL = (Event) dummyDevice.evtList.get(j);
              if (evtAL.index == evt.index) {
                dummyDevice.evtList.remove(j);
              }
            }
            // Only events whose index is not already in the list are added, so repeated reads of
            // the same range do not duplicate entries.
            if (!dummyDevice.evtList.contains(evt)) {
              dummyDevice.evtList.add(evt);
            }
          }

          // sort the event list
          Collections.sort(dummyDevice.evtList, new EventIndexComparator(this));

          // Only the first round refreshes the pane mid-load, so the first events read appear
          // before the whole log is read.
          if (first) {
            dummyDevice.mainFrame.labEventFresh.setText(dummyDevice.mainFrame.getProperty("mainFrameInitEvent") + "...");
            dummyDevice.mainFrame.evtPane.refresh();
          }

          // Check if End-of-List
          if (sIndex == earliestIdx) {
            break;
          }

          first = false;

        }
        dummyDevice.mainFrame.evtPane.refresh();
        dummyDevice.mainFrame.labEventFresh.setText("");
      } catch (AgentException agE) {
        agE.printStackTrace();
        if (agE.status != 0x166) {
          throw agE;
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // The worker returns itself as its computed value.
    return this;
  }

}
