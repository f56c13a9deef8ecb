/*
 * Identifies one background job on a storage device and carries its progress metadata;
 * JobStatusPollThread reads these keys from the job pool to decide which progress query to run.
 * The identity is built from the device type, action type, stop code, logical-drive ID and target
 * SCSI channel/ID/LUN. Constructors that take a drive array copy the target address from its first
 * element, and for copy-replace the source address from its second. equals compares only those
 * identifying fields plus the array's elements, so the source address, operation, action and job
 * metadata never make two keys differ.
 */
package veltevan.job;

import java.util.Date;

import veltevan.DummyDrive;

public class JobKeyObject {

    // Device Type Constants
    public static final int DEVICE_TYPE_CONTROLLER = 0;
    /**
     * Device types are stored in deviceType and compared in equals; nothing in this class checks
     * that a key's device type agrees with its action type.
     */
    public static final int DEVICE_TYPE_LOGICAL_DRIVE = 1;
    public static final int DEVICE_TYPE_PHYSICAL_DRIVE = 2;

    // Action Type Constants
    public static final int ACTION_TYPE_LD_REGEN_PARITY = 18;
    /**
     * Action-type codes are what JobStatusPollThread branches on to choose a progress query, and
     * copy-replace is also the one code that makes the drive-array constructors read a second
     * drive.
     */
    public static final int ACTION_TYPE_LD_MEDIA_SCAN = 21;
    public static final int ACTION_TYPE_LD_COPY_REPLACE = 22;
    public static final int ACTION_TYPE_LD_ADD_DRIVE = 20;
    public static final int ACTION_TYPE_LD_EXPAND = 19;
    public static final int ACTION_TYPE_LD_INITIALIZATION = 16;
    public static final int ACTION_TYPE_LD_REBUILD = 17;
    public static final int ACTION_TYPE_DRIVE_LOW_LEVEL_FORMAT = 80;
    public static final int ACTION_TYPE_DRIVE_READ_WRITE_TEST = 82;
    public static final int ACTION_TYPE_DRIVE_READ_ONLY_TEST = 81;

    /**
     * The controller action codes have no branch in JobStatusPollThread, so outside dummy mode a
     * key carrying one of them keeps a percentage of 0 there.
     */
    public static final int ACTION_TYPE_CONTROLLER_SAVE_NVRAM = 52;
    public static final int ACTION_TYPE_CONTROLLER_RESTORE_NVRAM = 53;
    public static final int ACTION_TYPE_CONTROLLER_DOWNLOAD_FW = 48;
    public static final int ACTION_TYPE_CONTROLLER_DOWNLOAD_FWBR = 49;
    public static final int ACTION_TYPE_CONTROLLER_DOWNLOAD_NVRAM = 50;
    public static final int ACTION_TYPE_CONTROLLER_UPLOAD_NVRAM = 51;

    /**
     * Stop codes are kept per key and take part in equals; this class does no other work with
     * them.
     */
    public static final int STOP_CODE_LD_REGEN_PARITY = 0x86;
    public static final int STOP_CODE_LD_MEDIA_SCAN = 0x8C;
    public static final int STOP_CODE_LD_COPY_REPLACE = 0xA2;
    public static final int STOP_CODE_LD_ADD_DRIVE = 0x8A;
    public static final int STOP_CODE_LD_EXPAND = 0x88;
    public static final int STOP_CODE_LD_INITIALIZATION = 0x82;
    public static final int STOP_CODE_LD_REBUILD = 0x84;
    public static final int STOP_CODE_DRIVE_LOW_LEVEL_FORMAT = 0xC2;
    public static final int STOP_CODE_DRIVE_READ_WRITE_TEST = 0xC6;
    public static final int STOP_CODE_DRIVE_READ_ONLY_TEST = 0xC4;

    // Instance Variables
    int actionType = -1;
    /**
     * -1 marks a field the chosen constructor did not set, so two keys built by the same
     * constructor still compare equal on it.
     */
    int stopCode = -1;
    int deviceType = -1;
    /**
     * Defaults to 0 rather than -1, so a key built without a drive ID is equal in this field to
     * one built with ID 0.
     */
    int logicalDriveID = 0;
    int scsiChannelNo = -1;
    int scsiID = -1;
    int scsiLun = -1;
    /**
     * The source address stays -1 except for copy-replace keys, and equals ignores it.
     */
    int srcScsiChlNo = -1;
    int srcScsiId = -1;
    int srcScsiLun = -1;
    /**
     * Set only by the seven-argument constructor; the poll thread passes both values to the format
     * and read/write-test progress query.
     */
    int operation = -1;
    int action = -1;
    /**
     * Job type, abortable flag, times and description are metadata set after construction and are
     * not compared in equals.
     */
    private int jobType = -1;
		private boolean jobAbortable;
    Object[] userObject;
    /**
     * Callback the poll thread notifies with jobFinish or jobAbort when it drops the job; it may
     * be null, which the thread checks before calling.
     */
    public JobCreater creater;
    private Date jobStartTime = null;
    private Date jobPredictTime = null;
    private String jobDescription = null;

    // Constructors
    public JobKeyObject(int deviceType, int actionType, int stopCode, Object[] userObject, JobCreater creater, int operation, int action) {
        // The array's runtime type must be DummyDrive[] or the cast below throws
        // ClassCastException, and it needs at least one element (two for copy-replace) or indexing
        // throws.
        this.jobAbortable=false;
        this.deviceType = deviceType;
        this.actionType = actionType;
        this.stopCode = stopCode;
        this.userObject = userObject;

        this.scsiChannelNo = ((DummyDrive[])userObject)[0].logicalChlNum;
        this.scsiID = ((DummyDrive[])userObject)[0].scsiID;
        this.scsiLun = ((DummyDrive[])userObject)[0].lun;

        // Copy-replace keys also record a source drive, taken from the array's second element.
        if(actionType==ACTION_TYPE_LD_COPY_REPLACE){
            this.srcScsiChlNo=((DummyDrive[])userObject)[1].logicalChlNum;
            this.srcScsiId=((DummyDrive[])userObject)[1].scsiID;
            this.srcScsiLun=((DummyDrive[])userObject)[1].lun;
        }
        
        this.creater = creater;
        this.operation=operation;
        this.action=action;
    }
		
		/**
		 * Same as the constructor above, except operation and action stay -1.
		 */
		public JobKeyObject(int deviceType, int actionType, int stopCode, Object[] userObject, JobCreater creater) {
        this.jobAbortable=false;
        this.deviceType = deviceType;
        this.actionType = actionType;
        this.stopCode = stopCode;
        this.userObject = userObject;
				
        this.scsiChannelNo = ((DummyDrive[])userObject)[0].logicalChlNum;
        this.scsiID = ((DummyDrive[])userObject)[0].scsiID;
        this.scsiLun = ((DummyDrive[])userObject)[0].lun;

        if(actionType==ACTION_TYPE_LD_COPY_REPLACE){
            this.srcScsiChlNo=((DummyDrive[])userObject)[1].logicalChlNum;
            this.srcScsiId=((DummyDrive[])userObject)[1].scsiID;
            this.srcScsiLun=((DummyDrive[])userObject)[1].lun;
        }
        
        this.creater = creater;
    }
    
    /**
     * Logical-drive keys store the array without casting it, so the SCSI address fields stay -1
     * and the array may hold any objects.
     */
    public JobKeyObject(int deviceType, int actionType, int stopCode, int logicalDriveID, Object[] userObject, JobCreater creater) {
        this.jobAbortable=false;
        this.deviceType = deviceType;
        this.actionType = actionType;
        this.stopCode = stopCode;
        this.logicalDriveID = logicalDriveID;
        this.userObject = userObject;
        this.creater = creater;
    }

    /**
     * userObject stays null, so in equals this key only matches another key whose array is also
     * null.
     */
    public JobKeyObject(int deviceType, int actionType, int stopCode, int logicalDriveID, JobCreater creater) {
        this.jobAbortable=false;
        this.deviceType = deviceType;
        this.actionType = actionType;
        this.stopCode = stopCode;
        this.logicalDriveID = logicalDriveID;
        this.creater = creater;
    }

    /**
     * Stop code stays -1 and logical-drive ID stays 0, so such keys are told apart only by device
     * and action type.
     */
    public JobKeyObject(int deviceType, int actionType, JobCreater creater) {
        this.jobAbortable=false;
        this.deviceType = deviceType;
        this.actionType = actionType;
        this.creater = creater;
    }

    /**
     * Returns false at the first differing identifying field; an argument that is not a
     * JobKeyObject, including null, is never equal.
     */
    public boolean equals(Object obj) {
        if (obj instanceof JobKeyObject) {
            JobKeyObject key = (JobKeyObject) obj;
            if (key.deviceType != deviceType) {
                return false;
            }
            if (key.actionType != actionType) {
                return false;
            }
            if (key.stopCode != stopCode) {
                return false;
            }
            if (key.logicalDriveID != logicalDriveID) {
                return false;
            }
            if (key.scsiChannelNo != scsiChannelNo) {
                return false;
            }
            if (key.scsiID != scsiID) {
                return false;
            }
            if (key.scsiLun != scsiLun) {
                return false;
            }
            // Two null arrays make the keys equal, while one null array makes them differ.
            Object[] userObj = key.userObject;
            if ((userObj == null) && (userObject == null)) {
                return true;
            }
            if ((userObj == null) || (userObject == null)) {
                return false;
            }
            if (userObj.length != userObject.length) {
                return false;
            }
            // Each element of the argument's array is the receiver of equals, so that array must
            // hold no null entries.
            for (int i = 0; i < userObj.length; i++) {
                if (!userObj[i].equals(userObject[i])) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public int getAction() {
        return action;
    }

    public int getActionType() {
        return actionType;
    }

    public String getDescription() {
        return this.jobDescription;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getLogicalDriveID() {
        return logicalDriveID;
    }

    public int getOperation() {
        return operation;
    }

    public Date getPredictTime() {
        return jobPredictTime;
    }

    public int getScsiChannelNumber() {
        return scsiChannelNo;
    }

    public int getScsiID() {
        return scsiID;
    }

    public int getScsiLun() {
        return scsiLun;
    }

    public int getSrcScsiChannelNumber() {
        return this.srcScsiChlNo;
    }

    public int getSrcScsiID() {
        return this.srcScsiId;
    }

    public int getSrcScsiLun() {
        return this.srcScsiLun;
    }

    public Date getStartTime() {
        return jobStartTime;
    }

    public int getStopCode() {
        return stopCode;
    }

    public int getType() {
        return jobType;
    }

    /**
     * Returns the stored array itself, typed as Object.
     */
    public Object getUserObject() {
        return userObject;
    }
		
		public boolean isAbortable() {
			return this.jobAbortable;
		}
		
		public void setAbortable(boolean _abortable) {
				this.jobAbortable=_abortable;
		}

    public void setDescription(String _desc) {
        this.jobDescription = _desc;
    }

    public void setPredictTime(Date _time) {
        this.jobPredictTime = _time;
    }

    public void setStartTime(Date _time) {
        this.jobStartTime = _time;
    }

    public void setType(int _type) {
        this.jobType = _type;
    }
}
