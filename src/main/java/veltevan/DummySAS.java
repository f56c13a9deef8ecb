/*
 * Keeps a SAS in step with the device's SAS table model. Building from a real SAS fills or
 * refreshes that SAS's row. delMe deletes the real SAS and then drops its map entry and row.
 * getBelongBAS filters the device's BAS map by SAS id. Rows are matched by the SAS id string in
 * column 1, with columns 2 to 4 holding ME count, DAS size and inode table size.
 */
package veltevan;

import autoraidclass.AgentException;
import autoraidclass.Device;
import autoraidclass.EIException;
import autoraidclass.dataService.SAS;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class DummySAS extends SAS{
	
	DummyDevice dummyDevice;
	boolean dummyMode;
	public SAS realSAS;
	
	/**
	 * Builds on the real SAS's source and the real device behind dummyDevice, then publishes the
	 * row; initModels needs dummyDevice set first.
	 */
	public DummySAS(DummyDevice dummyDevice, SAS realSAS) throws AgentException, EIException {
		super(realSAS.getSource(),dummyDevice.realDevice);
		this.dummyDevice = dummyDevice;
		this.dummyMode = dummyMode;
		this.realSAS = realSAS;

		initModels();
	}
	
	public DummySAS(long SASUid, long SASMEUid, int ldID, int partIdx, long MEOffset, long MESize, Device device) throws AgentException, EIException{
		super(SASUid,  SASMEUid, ldID, partIdx, MEOffset, MESize, device);
	}
	
	/**
	 * The real SAS is deleted first, so if that throws, the map entry and table row are left
	 * unchanged.
	 */
	public void delMe() throws AgentException, EIException{
		realSAS.delMe();
		dummyDevice.SASs.remove(getSASIdString());
		for(int i = 0; i< dummyDevice.tabmodSAS.getRowCount(); i ++){
			String sasid = (String) dummyDevice.tabmodSAS.getValueAt(i, 1);
			if(sasid.equals(getSASIdString())){
				dummyDevice.tabmodSAS.removeRow(i);
				break;
			}
		}
	}
	
	public ArrayList getBelongBAS(){
        ArrayList rc = new ArrayList();
        Iterator i = dummyDevice.BASs.values().iterator();
        while(i.hasNext()){
        	DummyBAS bas = (DummyBAS) i.next();
        	if(bas.getSASIdString().equals(getSASIdString()))
        		rc.add(bas);
        }
        return rc;    
    }
	
	public void initModels(){

		int i;
		for (i = 0; i < dummyDevice.tabmodSAS.getRowCount(); i++){
			String rowSASId = (String)dummyDevice.tabmodSAS.getValueAt(i, 1);
			if (rowSASId.equals(getSASIdString())){
				dummyDevice.tabmodSAS.setValueAt(String.valueOf(getActualMECount()), i, 2);
				dummyDevice.tabmodSAS.setValueAt(String.valueOf(getDASsize()), i, 3);
				dummyDevice.tabmodSAS.setValueAt(String.valueOf(getInodeTableSize()), i, 4);
				break;
			}
		}

		// The loop only leaves i equal to the row count when no row matched, because a match
		// breaks out early. For example, 3 rows and no match give i = 3, so the new row is
		// appended at the end with an empty first column.
		if (i == dummyDevice.tabmodSAS.getRowCount()){
			Vector rowData = new Vector();
			rowData.addElement("");
			rowData.addElement(getSASIdString());
			rowData.addElement(String.valueOf(getActualMECount()));
			rowData.addElement(String.valueOf(getDASsize()));
			rowData.addElement(String.valueOf(getInodeTableSize()));
			dummyDevice.tabmodSAS.insertRow(i, rowData);
		}
		
		
	}
	
}
