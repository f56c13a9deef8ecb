/*
 * Wraps a real BAS so that its state appears as a row in the owning DummyDevice's tabmodBAS table
 * model, matched by the BAS ID string in column 1. The wrapping constructor takes the real BAS
 * source and then fills or updates that row through initModels, while delMe removes the real BAS,
 * its entry in the device's BASs map and its row.
 */
package veltevan;

import autoraidclass.AgentException;
import autoraidclass.Device;
import autoraidclass.EIException;
import autoraidclass.dataService.BAS;

import java.util.Vector;

public class DummyBAS extends BAS {
  DummyDevice dummyDevice;
  public BAS realBAS;
  boolean dummyMode;

  public DummyBAS(DummyDevice dummyDevice, BAS realBAS) throws AgentException, EIException {
    // The superclass is built from the real BAS source and the device's realDevice, so the getters
    // used for the table read the same data as realBAS.
    super(realBAS.getSource(), dummyDevice.realDevice);
    this.dummyDevice = dummyDevice;
    dummyMode = dummyMode;
    this.realBAS = realBAS;
    source = realBAS.getSource();
    this.initModels();
  }

  public DummyBAS(long SASUid, long BASUid, long SASFileUid, int ldId, int partIdx, int dataBlkIndex, int maxBat, Device device)
      throws AgentException, EIException {
    super(SASUid, BASUid, SASFileUid, ldId, partIdx, dataBlkIndex, maxBat, device);
  }

  @Override
  public void delMe() throws AgentException, EIException {
    // The real BAS is deleted first; if that throws, the map entry and table row are left in
    // place.
    realBAS.delMe();
    dummyDevice.BASs.remove(this.getBASIdString());
    for (int i = 0; i < dummyDevice.tabmodBAS.getRowCount(); i++) {
      String basid = (String) dummyDevice.tabmodBAS.getValueAt(i, 1); // BAS ID
      if (basid.equals(this.getBASIdString())) {
        dummyDevice.tabmodBAS.removeRow(i);
        break;
      }
    }
  }

  /**
   * Scans column 1 for this BAS ID; on a match only columns 3 to 6 are rewritten, otherwise the
   * loop ends with i equal to the row count, so a new seven-column row is inserted at the end.
   */
  public void initModels() {
    int i = 0;
    String rowBASId;
    for (; i < dummyDevice.tabmodBAS.getRowCount(); i++) {
      rowBASId = (String) dummyDevice.tabmodBAS.getValueAt(i, 1); //BASID
      if (rowBASId.equals(this.getBASIdString())) {
        dummyDevice.tabmodBAS.setValueAt(this.getLdLvIdString(), i, 3); //LDID
        dummyDevice.tabmodBAS.setValueAt(new Integer(this.getPartitionIndex()), i, 4); //PartIndex
        // Column 5 shows actual over maximum BAT count, for example "3 / 8".
        dummyDevice.tabmodBAS.setValueAt(this.getActualNumOfBATs() + " / " + this.getMaximumNumOfBAT(), i, 5); //BATs
        dummyDevice.tabmodBAS.setValueAt(this.isActive() ? "Yes" : "No", i, 6);
        break;
      }
    }
    if (i == dummyDevice.tabmodBAS.getRowCount()) {
      Vector rowData = new Vector();
      rowData.addElement("");
      rowData.addElement(this.getBASIdString());
      rowData.addElement(this.getSASIdString());
      rowData.addElement(this.getLdLvIdString());
      rowData.addElement(new Integer(this.getPartitionIndex())); //Partition Index
      rowData.addElement(this.getActualNumOfBATs() + " / " + this.getMaximumNumOfBAT());
      rowData.addElement(this.isActive() ? "Yes" : "No");
      dummyDevice.tabmodBAS.insertRow(i, rowData);
    }
  }
}
