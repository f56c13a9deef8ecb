/*
 * Shows the events of the main frame's current device in a four-column table, newest first. Column
 * headers and severity texts come from mainFrame.getProperty, so setText rebuilds the headers and
 * then calls refresh to reload every row with the new texts. Events come in one at a time or as a
 * list through notify, and each is inserted at its ordered place rather than appended. refresh
 * clears the model and feeds all device events through the same insert.
 */
package veltevan.message;

import autoraidclass.event.Event;

import java.awt.BorderLayout;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import veltevan.MainFrame;
import veltevan.SetTextCall;

/**
 * A list of controller events: index, time, severity and text of each.
 */
public class EvtPane extends JPanel implements SetTextCall {
  protected MainFrame mainFrame;
  /**
   * The model is the only store of rows, and column 0 must hold a Long because notify(Event) casts
   * it back to order new rows.
   */
  public DefaultTableModel tmodEvents = new DefaultTableModel();
  public JTable evtTable;

  public EvtPane(MainFrame mainFrame) {
    super(new BorderLayout());
    this.mainFrame = mainFrame;
    setColumns();
    evtTable = new JTable(tmodEvents);
    add(new JScrollPane(evtTable), BorderLayout.CENTER);
  }

  /**
   * Each element must be an Event or the cast throws; the list may come in any order because each
   * insert finds its own place.
   */
  public void notify(List events) {
    for (Iterator i = events.iterator(); i.hasNext(); ) {
      notify( (Event) i.next());
    }
  }

  public void setText() {
    setColumns();
    refresh(); //the severity texts
  }

  private void setColumns() {
    Vector cols = new Vector();
    cols.add(mainFrame.getProperty("evtList_index"));
    cols.add(mainFrame.getProperty("evtList_time"));
    cols.add(mainFrame.getProperty("evtList_severity"));
    cols.add(mainFrame.getProperty("evtList_message"));
    tmodEvents.setColumnIdentifiers(cols);
  }

  /** Lists one event, keeping the list ordered newest (highest index) first. */
  public void notify(Event e) {
    // Skips every row whose index is greater than the new one. With rows 9, 7, 3 and a new index
    // 5, the loop stops at 2 and the row goes between 7 and 3; an equal index goes above the
    // existing row.
    int at = 0;
    while (at < tmodEvents.getRowCount()
           && ( (Long) tmodEvents.getValueAt(at, 0)).longValue() > e.index) {
      at++;
    }
    Vector row = new Vector();
    row.add(new Long(e.index));
    row.add(new Date(e.time).toString());
    // The severity text is looked up by key, so severity 2 reads "evtSeverity2".
    row.add(mainFrame.getProperty("evtSeverity" + e.severity));
    row.add(e.getMessage());
    tmodEvents.insertRow(at, row);
  }

  /** Lists the device's events again, newest first. */
  public void refresh() {
    tmodEvents.setRowCount(0);
    List all = new Vector(mainFrame.getCurrentDevice().getAllEvents());
    for (Iterator i = all.iterator(); i.hasNext(); ) {
      notify( (Event) i.next());
    }
  }
}
