// Stand-in for the storage controller's library: an enclosure unit (3 = I2C, 4 = SES).
package autoraidclass.SAFTE;

public class SAFTEUnit {
  public int typeCode;
  public String logicalUnitIDString;
  public int I2CIndex;
  public int SESIndex;
  public int channelNum;
  public int deviceID;
}
