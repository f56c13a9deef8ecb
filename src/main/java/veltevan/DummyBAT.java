/*
 * Wraps a real BAT so that its state appears as a row in the owning DummyDevice's tabmodBAT table
 * model, matched by the BAT ID string in column 1. The wrapping constructor takes the real BAT
 * source and syncs that row through initModels, and delMe removes the real BAT, its entry in the
 * device's BATs map and its row.
 */
package veltevan;

import autoraidclass.AgentException;
import autoraidclass.Device;
import autoraidclass.EIException;
import autoraidclass.dataService.BAT;

import java.util.Vector;

public class DummyBAT extends BAT {
  DummyDevice dummyDevice;
  public BAT realBAT;
  boolean dummyMode;

  public DummyBAT(DummyDevice dummyDevice, BAT realBAT) throws AgentException, EIException {
    // The superclass shares the real BAT source and the device's realDevice, so the table values
    // come from the same data as realBAT.
    super(realBAT.getSource(), dummyDevice.realDevice);
    this.dummyDevice = dummyDevice;
    dummyMode = dummyMode;
    this.realBAT = realBAT;
    source = realBAT.getSource();
    this.initModels();
  }

  public DummyBAT(long SASUid, long BASUid, long BATUid, Device device)
      throws AgentException, EIException {
    super(BASUid, BATUid, device);
  }

  @Override
  public void delMe() throws AgentException, EIException {
    // The real BAT is deleted before the map entry and row, so a failure there leaves both
    // untouched.
    realBAT.delMe();
    dummyDevice.BATs.remove(this.getBATIdString());
    for (int i = 0; i < dummyDevice.tabmodBAT.getRowCount(); i++) {
      String batid = (String) dummyDevice.tabmodBAT.getValueAt(i, 1); // BAT ID
      if (batid.equals(this.getBATIdString())) {
        dummyDevice.tabmodBAT.removeRow(i);
        break;
      }
    }
  }

  /**
   * A matching row has only columns 3 and 4 rewritten; with no match, i ends at the row count and
   * a five-column row is appended.
   */
  public void initModels() {
    int i = 0;
    String rowBATId;
    for (; i < dummyDevice.tabmodBAT.getRowCount(); i++) {
      rowBATId = (String) dummyDevice.tabmodBAT.getValueAt(i, 1); //BATID
      if (rowBATId.equals(this.getBATIdString())) {
        // Shows the used over total data block entry size, for example "12 / 64".
        dummyDevice.tabmodBAT.setValueAt(this.getDataBlockEntrySize() + " / " + this.getTotalDataBlockEntrySize(), i, 3); //BlockEntry
        dummyDevice.tabmodBAT.setValueAt(this.isActive() ? "Yes" : "No", i, 4);
        break;
      }
    }
    if (i == dummyDevice.tabmodBAT.getRowCount()) {
      Vector rowData = new Vector();
      rowData.addElement("");
      rowData.addElement(this.getBATIdString());
      rowData.addElement(this.getBASIdString());
      rowData.addElement(this.getDataBlockEntrySize() + " / " + this.getTotalDataBlockEntrySize());
      rowData.addElement(this.isActive() ? "Yes" : "No");
      dummyDevice.tabmodBAT.insertRow(i, rowData);
    }
  }
}
