package veltevan;

/**
 * The device's statistics; its table model is DummyDevice.tmodStatistics.
 */
public class DummyStatisticsPool {
  MainFrame mainFrame;

  /**
   * Keeps the frame only; no statistics are held in this object.
   */
  public DummyStatisticsPool(MainFrame mainFrame) {
    this.mainFrame = mainFrame;
  }
}
