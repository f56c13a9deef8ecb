package tool;

/** Debug switch: set from the "debug" setting. */
public class Debug {
  /**
   * Public, static and not volatile, so set it before other threads read it.
   */
  public static boolean debug = false;
}
