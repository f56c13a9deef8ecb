package tool;

/** A thread with a status word that its loop reads to stop between passes. */
public class IftThread extends Thread {
  public static final int STATUS_RUN = 0;
  public static final int STATUS_STOP = 1;

  /**
   * Starts as STATUS_RUN; setting STATUS_STOP ends the loop only after the current pass finishes.
   */
  public int status = STATUS_RUN;
}
