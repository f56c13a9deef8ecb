package veltevan.job;

/**
 * Who started a job: told when the job poll thread sees it end.
 */
public interface JobCreater {
  /**
   * Called from the poll thread. Implementations that touch Swing must hand over to the event
   * thread, as JobThread does.
   */
  public void jobFinish(JobKeyObject jobKey);

  public void jobAbort(JobKeyObject jobKey);
}
