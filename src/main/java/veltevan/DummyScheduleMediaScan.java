package veltevan;

/**
 * The media scan a schedule starts: mode 0 concurrent, 1 one LD after the other; argv holds the
 * targets, of the kind idType names.
 */
public class DummyScheduleMediaScan {
  MainFrame parent;
  public int mode;
  public int priority;
  public int idType;
  public int[] argv;

  public DummyScheduleMediaScan(MainFrame parent, int mode, int priority, int idType, int[] argv) {
    this.parent = parent;
    this.mode = mode;
    this.priority = priority;
    this.idType = idType;
    // A null target list becomes empty, so toString() needs no null check.
    this.argv = argv == null ? new int[0] : argv;
  }

  public String toString() {
    StringBuffer s = new StringBuffer();
    for (int i = 0; i < argv.length; i++) {
      // Targets in upper-case hex, comma separated: {26, 3} gives "1A,3".
      s.append(i == 0 ? "" : ",").append(Integer.toHexString(argv[i]).toUpperCase());
    }
    // "Concurrent" is added only for mode 0.
    return parent.getProperty("taskPriority") + " " + parent.getProperty("taskPriority" + priority)
        + (mode == 0 ? ", " + parent.getProperty("taskConcurrent") : "") + ": " + s;
  }
}
