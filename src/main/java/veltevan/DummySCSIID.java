/*
 * Models one SCSI id on a channel with a fixed set of LUN slots, indexes lowlun to maxlun, and
 * routes LUN mappings and host filters through it. Each change is first sent to the real device
 * when one is attached, and only if that call succeeds is the local DummyLun slot updated, so a
 * failed device call leaves local state untouched. Without a real device only the local slots
 * change.
 */
package veltevan;

import java.util.ArrayList;

import javax.swing.JOptionPane;

public class DummySCSIID implements Comparable {
	public int scsiid = 0;
	public int channelId = -1;
	public String nodeName="";
	public String portName="";
	public DummyLun[] dummylun;
	private DummyDevice device;

	/**
	 * The static range sizes the slot array as maxlun + 1, so with 0 to 7 there are eight slots
	 * and lunno indexes the array directly.
	 */
	public static int lowlun = 0;
	public static int maxlun = 7;

	public DummySCSIID(DummyDevice device, int channelId, int scsiid) {
		this.scsiid = scsiid;
		this.device = device;
		this.channelId = channelId;
		dummylun = new DummyLun[maxlun + 1];

		for (int i = lowlun; i <= maxlun; i++) {
			dummylun[i] = new DummyLun(device, channelId, scsiid, i);
		}

	}

	/**
	 * The LD and LV branches send the same device call with the respective id. Any other ldlv type
	 * skips the device call but still adds the filter locally.
	 */
	public void addFilter(int lunno, Object ldlv, int channelId,int partitionNo, DummyFilter filter) {
		if (device.realDevice != null) {
			try {
				if(ldlv instanceof DummyLD){
					DummyLD ld = (DummyLD)ldlv;
					device.realDevice.addHostLunFilter(channelId,scsiid, lunno, filter.filtertype,filter.accessmode,ld.getId(),partitionNo,filter.hostidmask, filter.hostid, filter.groupname);
				}else if(ldlv instanceof DummyLV) {
					DummyLV lv = (DummyLV) ldlv;
					device.realDevice.addHostLunFilter(channelId,scsiid, lunno, filter.filtertype, filter.accessmode, lv.getId(), partitionNo, filter.hostidmask, filter.hostid, filter.groupname);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				return;
			}
		}
		DummyLun lun = getLun(lunno);
		lun.addfilter(filter);
	}
	
	/**
	 * Only an LD object reaches the device, and that call uses this object's own channelId field
	 * and passes BasBatId with no LD id or partition number.
	 */
	public void addSnapshotFilter(int lunno, Object ldlv, long BasBatId, DummyFilter filter) {
		if (device.realDevice != null) {
			try {
				if(ldlv instanceof DummyLD){
					DummyLD ld = (DummyLD)ldlv;
					device.realDevice.addSnapshotLunFilter(channelId,scsiid, lunno, filter.filtertype,filter.accessmode, BasBatId,filter.hostidmask,filter.groupname);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				return;
			}
		}
		DummyLun lun = getLun(lunno);
		lun.addfilter(filter);
	}
	
	/**
	 * Returns false when the LV already maps this channel, id, LUN and partition, or when the
	 * device rejects the mapping. Otherwise the slot records the LV id with a zero LD id and RAID
	 * level 0, plus the partition's stored Long value narrowed to int.
	 */
	public boolean addlun(int lunno, DummyLV lv,int channelId, int partitionNo, boolean extended) {
		if (!lv.getIsMap(channelId, scsiid,lunno,partitionNo)) {
			if (device.realDevice != null) {
				try {
					device.realDevice.setHostLun(channelId, scsiid, lunno, -1, -1, lv.getId(), partitionNo);
				} catch (Exception ex) {                    
					return false;
				}

			}
			dummylun[lunno].add(0, lv.getId(), partitionNo, 0, ((Long) lv.getPartition().get(partitionNo)).intValue(), extended);
			return true;
		}
		return false;
	}

	/**
	 * Same flow as the LV form, but records the LD id and its RAID level with a zero LV id.
	 */
	public boolean addlun(int lunno, DummyLD ld, int channelId, int partitionNo, boolean extended) {
		if (!ld.getIsMap(channelId,scsiid,lunno,partitionNo)) {			
			if (device.realDevice != null) {
				try {
					device.realDevice.setHostLun(channelId, scsiid, lunno, -1, -1, ld.getId(), partitionNo);
				} catch (Exception ex) {
					ex.printStackTrace();
					return false;
				}
			}

			dummylun[lunno].add(ld.getId(), 0, partitionNo, ld.getRaidLv(), ((Long) ld.getPartition().get(partitionNo)).intValue(), extended);
			return true;
		}
		return false;
	}

	/**
	 * Ordering and equality use only scsiid and ignore channelId, so ids with the same number on
	 * different channels compare equal; hashCode returns the same field to match.
	 */
	public int compareTo(Object o) {
		return this.scsiid - ((DummySCSIID) o).scsiid;
	}

	public boolean equals(Object o) {
		return (this.scsiid == ((DummySCSIID) o).scsiid);
	}

	public DummyLun getLun(int lunno) {
		return dummylun[lunno];
	}

	public int getscsiid() {
		return scsiid;
	}

	public int hashCode() {
		return scsiid;
	}

	public boolean removeFilter() {
		return false;
	}

	public boolean removelun(int lunno,int channelId, int partNo, MainFrame parent) {

		if (device.realDevice != null) {
			try {
				device.realDevice.deleteHostLun(channelId, scsiid, lunno);
			} catch (Exception ex) {
				parent.msg.showMessageDialog(parent.getProperty("MSG_DelLun") + " " + parent.getProperty("Fail") + "!",
						parent.getProperty("MSG_DelLun"), JOptionPane.ERROR_MESSAGE);

				return false;
			}
		}

		DummyLun lun = dummylun[lunno];
		// Adding the two ids yields one id, which is looked up first as an LD and, if there is
		// none, as an LV.
		int id = lun.logicalDriveID + lun.logicalVolumeID;


		DummyLD ld = device.getLd(id);
		// A negative partNo clears this channel, id and LUN from every LD and LV, passing -1 as
		// the partition, instead of clearing one owner's mapping.
		if (partNo < 0) {
			ArrayList lds = new ArrayList(device.LDs.values());
			for (int i = 0; i < lds.size(); i++) {
				DummyLD myLd = (DummyLD) lds.get(i);
				myLd.delMap(-1, channelId, scsiid, lunno);
			}

			//同时处理LV
			ArrayList lvs = new ArrayList(device.LVs.values());
			for (int i = 0; i < lvs.size(); i++) {
				DummyLV myLv = (DummyLV) lvs.get(i);
				myLv.delMap(-1, channelId, scsiid, lunno);

			}

		} else if (ld != null) {
			ld.delMap(partNo, channelId, scsiid, lunno);
		} else {

			DummyLV lv = device.getLv(id);
			if (lv != null) {
				lv.delMap(partNo, channelId, scsiid, lunno);
			}
		}

		dummylun[lunno].remove();
		return true;
	}

	public void setIdentifier(String nName, String pName) {

		// A null argument keeps the current name.
		if (nName != null) nodeName = nName;
		if (pName != null) portName = pName;

	}

}
