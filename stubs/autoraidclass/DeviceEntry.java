// Stand-in for the storage controller's library: one device served by an agent, as listed to the user.
package autoraidclass;

public class DeviceEntry {
  public String ip;
  public int port;
  public int deviceID;
  public int uid;
  public boolean ssl;
  public String modelName;

  public DeviceEntry(String ip, int port, int deviceID, int uid, boolean ssl, String a, String b, String c) {
    this.ip = ip;
    this.port = port;
    this.deviceID = deviceID;
    this.uid = uid;
    this.ssl = ssl;
    this.modelName = Sim.modelOf(ip, port, deviceID);
  }

  public String toString() {
    return (modelName == null ? "device" : modelName) + " (id " + deviceID + ", uid " + uid + ")";
  }
}
