package veltevan.job;

import javax.swing.SwingUtilities;

import veltevan.MainFrame;

/**
 * A controller job of the demo device: puts its key in the device's job pool, whose poll thread
 * advances it; when the job ends, jobFinish runs on the event thread.
 */
public abstract class JobThread extends Thread implements JobCreater {
  MainFrame mainFrame;
  JobKeyObject jobKey;

  public JobThread(MainFrame mainFrame, Object jobKey, Object[] args) {
    this.mainFrame = mainFrame;
    // The key must be a JobKeyObject, or this cast throws.
    this.jobKey = (JobKeyObject) jobKey;
  }

  public void run() {
    // Set before the key enters the pool, so the poll thread can report back as soon as it sees
    // it.
    jobKey.creater = this;
    mainFrame.getCurrentDevice().JobPool.addJob(jobKey);
  }

  public void jobFinish(JobKeyObject key) {
    // Moves the subclass's jobFinish onto the event thread.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        jobFinish();
      }
    });
  }

  public void jobAbort(JobKeyObject key) {
  }

  public abstract void jobFinish();
}
