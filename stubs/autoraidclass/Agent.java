// Stand-in for the storage controller's library: a session with the agent service that serves
// the controllers (simulated; see Sim).
package autoraidclass;

import autoraidclass.event.Event;
import java.util.ArrayList;
import java.util.List;

public class Agent {
  public List devices = new ArrayList();
  public long curEvtIndex;
  public long earliestEvtIndex;
  private String ip;
  private int port;
  private Sim.Agt agt;

  public Agent(String ip, int port, byte version, boolean ssl) {
    this.ip = ip;
    this.port = port;
  }

  Agent(Sim.Agt a, Sim.Ctl c) {
    agt = a;
    readIndexes(c);
  }

  private void readIndexes(Sim.Ctl c) {
    curEvtIndex = c.next;
    earliestEvtIndex = c.first;
  }

  private void checkLoggedIn() throws AgentException {
    if (agt == null) throw new AgentException(0x103, "not logged in to the agent");
  }

  public void login() throws AgentException {
    agt = Sim.agent(ip, port);
    if (agt.ctls.size() > 0) readIndexes((Sim.Ctl) agt.ctls.get(0));
  }

  public void getAllComm() throws AgentException {
    checkLoggedIn();
    devices.clear();
    for (int k = 0; k < agt.ctls.size(); k++) devices.add(new Device(agt, (Sim.Ctl) agt.ctls.get(k)));
  }

  public void logout() throws AgentException {
    agt = null;
  }

  public void close() throws AgentException {
    agt = null;
  }

  public long getEvent(long startIdx, int max, List out, int deviceID) throws AgentException {
    checkLoggedIn();
    Sim.Ctl c = Sim.find(agt, 0, deviceID);
    synchronized (Sim.class) {
      Sim.tick(c);
      readIndexes(c);
      if (startIdx >= c.next) throw new AgentException(0x166, "end of event log");
      long s = Math.max(startIdx, c.first);
      for (int k = 0; k < c.events.size(); k++) {
        Event e = (Event) c.events.get(k);
        if (e.index >= s && e.index < s + max) out.add(e);
      }
      return s;
    }
  }
}
