package veltevan;

import veltevan.message.EvtPane;

/**
 * The event log pane of a device window. DummyDevice keeps its listeners under their hashCode and
 * finds this pane under EventMsgLogPanel.class.hashCode(), so that is its hash.
 */
public class EventMsgLogPanel extends EvtPane {
  public EventMsgLogPanel(MainFrame mainFrame) {
    super(mainFrame);
  }

  public int hashCode() {
    return EventMsgLogPanel.class.hashCode();
  }
}
