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

/**
 * A list of controller events: index, time, severity and text of each.
 */
public class EvtPane extends JPanel {
  protected MainFrame mainFrame;
  public DefaultTableModel tmodEvents = new DefaultTableModel();
  public JTable evtTable;

  public EvtPane(MainFrame mainFrame) {
    super(new BorderLayout());
    this.mainFrame = mainFrame;
    Vector cols = new Vector();
    cols.add(mainFrame.getProperty("evtList_index"));
    cols.add(mainFrame.getProperty("evtList_time"));
    cols.add(mainFrame.getProperty("evtList_severity"));
    cols.add(mainFrame.getProperty("evtList_message"));
    tmodEvents.setDataVector(null, cols);
    evtTable = new JTable(tmodEvents);
    add(new JScrollPane(evtTable), BorderLayout.CENTER);
  }

  /** New events: listed on top. */
  public void notify(List events) {
    for (Iterator i = events.iterator(); i.hasNext(); ) {
      notify( (Event) i.next());
    }
  }

  public void notify(Event e) {
    Vector row = new Vector();
    row.add(new Long(e.index));
    row.add(new Date(e.time).toString());
    row.add(mainFrame.getProperty("evtSeverity" + e.severity));
    row.add(e.getMessage());
    tmodEvents.insertRow(0, row);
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
