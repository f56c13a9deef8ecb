// Stand-in for the storage controller's library: a drive slot of an enclosure unit.
package autoraidclass.SAFTE;

public class Slot extends SAFTEDevice {
  public int channelNum;
  public int deviceID;

  public String toString() {
    return "Slot(" + channelNum + "," + deviceID + ")";
  }
}
