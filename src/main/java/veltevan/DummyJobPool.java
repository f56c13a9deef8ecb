/*
 * Tracks jobs in two parallel structures: the serial-keyed map holding each job's progress, and
 * the table model, whose rowKeys vector records which key each row shows. addJob, setProgressValue
 * and removeJob update both under the pool's lock. Column titles and descriptions come from
 * mainFrame properties, and setText reapplies them after a language change. Table-model writes run
 * on whichever thread calls these methods.
 */
package veltevan;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import veltevan.job.JobKeyObject;
import veltevan.job.JobStatusPollThread;

/**
 * The device's running jobs. getJobList maps a serial number to a Vector {key, percent, pass};
 * JobKeyObject has no hashCode, so keys are found by an equals scan. Adding a job starts the poll
 * thread when none runs.
 */
public class DummyJobPool {
  MainFrame mainFrame;
  Map jobs = new HashMap();
  /**
   * Only ever incremented, so a removed job's number is never reused; a job that is added again
   * gets a new serial.
   */
  int serial = 0;
  JobStatusPollThread pollThread;
  public DefaultTableModel tmodJobList = new DefaultTableModel();
  Vector colJobList = new Vector();
  /**
   * Entry i belongs to table row i, so it must be added and removed together with the row, or
   * setText would label the wrong rows.
   */
  Vector rowKeys = new Vector(); //the key of each table row

  public DummyJobPool(MainFrame mainFrame) {
    this.mainFrame = mainFrame;
    setColumns();
    // A null data vector gives an empty table that has the three titled columns.
    tmodJobList.setDataVector(null, colJobList);
  }

  private void setColumns() {
    colJobList.clear();
    colJobList.add(mainFrame.getProperty("colJobList_description"));
    colJobList.add(mainFrame.getProperty("colJobList_progress"));
    colJobList.add(mainFrame.getProperty("colJobList_pass"));
  }

  public synchronized void setText() {
    setColumns();
    tmodJobList.setColumnIdentifiers(colJobList);
    for (int i = 0; i < rowKeys.size(); i++) {
      // Only column 0 is rewritten, because the progress and pass cells hold numbers and "%",
      // which do not depend on the language.
      tmodJobList.setValueAt(describe( (JobKeyObject) rowKeys.get(i)), i, 0);
    }
  }

  private String describe(JobKeyObject key) {
    // An explicit description wins. Otherwise the action text gets " LD " plus the hex ID when the
    // LD ID is non-zero (ID 26 gives " LD 1A"), else " CH<n> ID<m>" when the SCSI ID is >= 0, else
    // nothing.
    return key.getDescription() != null ? key.getDescription()
        : mainFrame.getProperty("jobAction" + key.getActionType())
        + (key.getLogicalDriveID() != 0 ? " LD " + Integer.toHexString(key.getLogicalDriveID()).toUpperCase()
           : key.getScsiID() >= 0 ? " CH" + key.getScsiChannelNumber() + " ID" + key.getScsiID() : "");
  }

  /**
   * Linear in the job count, and HashMap order is unspecified; addJob's duplicate check keeps a
   * key from being stored twice.
   */
  private synchronized Object find(JobKeyObject key) {
    for (Iterator i = jobs.keySet().iterator(); i.hasNext(); ) {
      Object serialNo = i.next();
      if ( ( (Vector) jobs.get(serialNo)).get(0).equals(key)) {
        return serialNo;
      }
    }
    return null;
  }

  /**
   * Returns -1 when no row shows the key.
   */
  private int rowOf(JobKeyObject key) {
    for (int i = 0; i < tmodJobList.getRowCount(); i++) {
      if (key.equals(rowKeys.get(i))) {
        return i;
      }
    }
    return -1;
  }

  public synchronized void addJob(JobKeyObject key) {
    // An equal key is ignored, so adding a running job again keeps its one row and its progress.
    if (find(key) != null) {
      return;
    }
    Vector v = new Vector();
    v.add(key);
    v.add(new Integer(0));
    v.add(new Integer(0));
    jobs.put(new Integer(serial++), v);
    Vector row = new Vector();
    row.add(describe(key));
    row.add("0 %");
    row.add("");
    rowKeys.add(key);
    tmodJobList.addRow(row);
    // A new poll thread is made only when none exists or the previous one has ended.
    if (pollThread == null || !pollThread.isAlive()) {
      pollThread = new JobStatusPollThread(mainFrame);
      pollThread.start();
    }
  }

  public synchronized int getJobCount() {
    return jobs.size();
  }

  /** A copy: the poll thread walks it while jobs are still being added. */
  public synchronized Map getJobList() {
    return new HashMap(jobs);
  }

  public synchronized int getProgressValue(JobKeyObject key) {
    Object serialNo = find(key);
    // -1 marks an unknown job, which keeps it apart from 0 %.
    return serialNo == null ? -1 : ( (Integer) ( (Vector) jobs.get(serialNo)).get(1)).intValue();
  }

  public synchronized void setProgressValue(JobKeyObject key, int percent, int pass) {
    Object serialNo = find(key);
    if (serialNo == null) {
      return;
    }
    Vector v = (Vector) jobs.get(serialNo);
    v.set(1, new Integer(percent));
    v.set(2, new Integer(pass));
    int r = rowOf(key);
    if (r >= 0) {
      tmodJobList.setValueAt(percent + " %", r, 1);
      // Pass 0 is shown blank, so (45, 2) shows "45 %" and "2", while (45, 0) shows "45 %" and "".
      tmodJobList.setValueAt(pass == 0 ? "" : String.valueOf(pass), r, 2);
    }
  }

  public synchronized void removeJob(JobKeyObject key) {
    Object serialNo = find(key);
    // The map and the table are cleaned up separately, so an unknown key is a no-op for each.
    if (serialNo != null) {
      jobs.remove(serialNo);
    }
    int r = rowOf(key);
    if (r >= 0) {
      rowKeys.remove(r);
      tmodJobList.removeRow(r);
    }
  }
}
