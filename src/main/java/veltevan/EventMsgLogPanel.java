package veltevan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import veltevan.message.EvtPane;

/**
 * The event log pane of a device window; its command reads the whole log again
 * (EventLoadWorker). DummyDevice keeps its listeners under their hashCode and finds this pane
 * under EventMsgLogPanel.class.hashCode(), so that is its hash.
 */
public class EventMsgLogPanel extends EvtPane {
  /**
   * Re-added to mnuCmd each time the pane is shown, because showPane empties that menu first.
   */
  JMenuItem mnuReload = new JMenuItem();
  EventLoadWorker loader;

  public EventMsgLogPanel(MainFrame mainFrame) {
    super(mainFrame);
    mnuReload.setText(mainFrame.getProperty("evtReloadLog"));
    mnuReload.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // A new worker for each click, built for the device current at that moment; loader keeps
        // only the latest.
        loader = new EventLoadWorker(EventMsgLogPanel.this.mainFrame.getCurrentDevice());
        loader.start();
      }
    });
    addAncestorListener(new AncestorListener() {
      public void ancestorAdded(AncestorEvent e) {
        // The reload command is offered only when the device has a controller (realDevice set).
        if (EventMsgLogPanel.this.mainFrame.getCurrentDevice().realDevice != null) {
          EventMsgLogPanel.this.mainFrame.mnuCmd.add(mnuReload);
          EventMsgLogPanel.this.mainFrame.mnuCmd.setVisible(true);
        }
      }

      public void ancestorRemoved(AncestorEvent e) {
      }

      public void ancestorMoved(AncestorEvent e) {
      }
    });
  }

  public void setText() {
    super.setText();
    mnuReload.setText(mainFrame.getProperty("evtReloadLog"));
  }

  /**
   * Every instance has the same hash, the key DummyDevice looks this pane up by.
   */
  public int hashCode() {
    return EventMsgLogPanel.class.hashCode();
  }
}
