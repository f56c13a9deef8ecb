// Stand-in for the storage controller's library: one backup schedule of a BAS. A BAT is taken
// every interval[i] seconds from each of baseTimes[i] (seconds since 2000-01-01 00:00:00 GMT);
// BATs are pruned past pruneThres (pruneType 0 seconds, 1 BAT count) and purged by priority
// past purgeThres[j] (purgeType[j] likewise).
package autoraidclass.dataService;

public class BackupSchedule {
  public int uid; //0 until the controller stores the schedule
  public String name = "";
  public int pruneType;
  public int pruneThres;
  public int[] purgePri = new int[0];
  public int[] purgeThres = new int[0];
  public int[] purgeType = new int[0];
  public int[] interval = new int[0];
  public int[][] baseTimes = new int[0][];

  public static BackupSchedule createEmpty() {
    return new BackupSchedule();
  }

  public BackupSchedule copy() {
    BackupSchedule b = new BackupSchedule();
    b.uid = uid;
    b.name = name;
    b.pruneType = pruneType;
    b.pruneThres = pruneThres;
    b.purgePri = (int[]) purgePri.clone();
    b.purgeThres = (int[]) purgeThres.clone();
    b.purgeType = (int[]) purgeType.clone();
    b.interval = (int[]) interval.clone();
    b.baseTimes = new int[baseTimes.length][];
    for (int i = 0; i < baseTimes.length; i++) {
      b.baseTimes[i] = (int[]) baseTimes[i].clone();
    }
    return b;
  }

  /** Appends a purge entry of the lowest priority (one more than the count), threshold 0. */
  public void insertPurge() {
    purgePri = SpaceThresholdDes.add(purgePri, purgePri.length + 1);
    purgeThres = SpaceThresholdDes.add(purgeThres, 0);
    purgeType = SpaceThresholdDes.add(purgeType, 0);
  }

  public void delPurge(int i) {
    purgePri = SpaceThresholdDes.del(purgePri, i);
    purgeThres = SpaceThresholdDes.del(purgeThres, i);
    purgeType = SpaceThresholdDes.del(purgeType, i);
  }

  /** Appends a daily repeat entry without base times. */
  public void insertRepeat() {
    interval = SpaceThresholdDes.add(interval, 86400);
    int[][] b = new int[baseTimes.length + 1][];
    System.arraycopy(baseTimes, 0, b, 0, baseTimes.length);
    b[baseTimes.length] = new int[0];
    baseTimes = b;
  }

  /** Drops repeat entry i with its base times. */
  public void delRepeat(int i) {
    interval = SpaceThresholdDes.del(interval, i);
    int[][] b = new int[baseTimes.length - 1][];
    System.arraycopy(baseTimes, 0, b, 0, i);
    System.arraycopy(baseTimes, i + 1, b, i, b.length - i);
    baseTimes = b;
  }

  public void addBaseTime(int repeat, int seconds) {
    baseTimes[repeat] = SpaceThresholdDes.add(baseTimes[repeat], seconds);
  }

  public void delBaseTime(int repeat, int i) {
    baseTimes[repeat] = SpaceThresholdDes.del(baseTimes[repeat], i);
  }
}
