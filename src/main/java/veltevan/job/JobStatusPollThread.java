/*
 * Polls the current device every two seconds for the progress of each job in its job pool until
 * the pool is empty or the thread's status becomes STATUS_STOP. For each job key it picks a device
 * query by action type, or in dummy mode advances the stored progress by 5. A value from 0 to 99
 * is written back to the pool; any other value removes the job and calls its creator's jobFinish,
 * and a thrown exception removes it and calls jobAbort. Device and pool are re-read from the main
 * frame on each cycle.
 */
package veltevan.job;

import autoraidclass.Device;

import java.util.Iterator;
import java.util.Vector;

import veltevan.DummyJobPool;
import veltevan.MainFrame;

import tool.IftThread;

public class JobStatusPollThread extends IftThread{

	  /**
	   * Source of the current device, its job pool and the dummy-mode flag.
	   */
	  MainFrame mainFrame;
    DummyJobPool jobPool;
    Device device;
    boolean stop=false;
    /**
     * Pool size taken at the start of a sweep; a change ends the sweep early.
     */
    int jobCount;

    public JobStatusPollThread(MainFrame mainFrame){
        this.mainFrame=mainFrame;
    }

    private int[] getFormatReadWriteProgress(int logicalChannelNo,int scsiID,int scsiLun, int operation, int action)throws Exception{
        int[] ret=new int[2];
        int[] temp=device.getFormatReadWriteProgress(logicalChannelNo, scsiID, scsiLun, operation, action);
        // Swaps the two device values so ret[0] is the percentage and ret[1] the pass, the layout
        // run expects; a device result of {3, 40} becomes {40, 3}.
        ret[0] = temp[1];
        ret[1] = temp[0];
        return ret;
    }

    private int getLogicalDriveAddDiskStatus(int ldID)throws Exception{
        // The logical-drive helpers map the key's ID to the real drive through the main frame's
        // current device, not through the cached device field.
        return device.getLogicalDriveAddDisksCompletedStatus(mainFrame.getCurrentDevice().getLd(ldID).getRealLogicalDrive());
    }

    private int getLogicalDriveCloneStatus(int logicalChannelNo,int scsiID,int scsiLun)throws Exception{
        return device.getLogicalDriveCloneCompletedStatus(logicalChannelNo, scsiID, scsiLun);
    }

    private int getLogicalDriveExpandStatus(int ldID)throws Exception{
        return device.getLogicalDriveExpandCompletedStatus(mainFrame.getCurrentDevice().getLd(ldID).getRealLogicalDrive());
    }

    private int getLogicalDriveInitializationStatus(int ldID)throws Exception{
        return device.getLogicalDriveInitializationCompletedStatus(mainFrame.getCurrentDevice().getLd(ldID).getRealLogicalDrive());
    }

    private int[] getLogicalDriveMediaScanStatus(int logicalChannelNo,int scsiID,int scsiLun)throws Exception{
        int[] ret = new int[2];
        // The device is queried twice, once for each element, and the two values are swapped into
        // percentage-then-pass order.
        ret[0] = (device.getLogicalMediaScanCompletedStatus(logicalChannelNo, scsiID, scsiLun))[1];
        ret[1] = (device.getLogicalMediaScanCompletedStatus(logicalChannelNo, scsiID, scsiLun))[0];
        return ret;
    }

    private int getLogicalDriveRebuildingStatus(int ldID)throws Exception{
        return device.getLogicalDriveRebuildingCompletedStatus(mainFrame.getCurrentDevice().getLd(ldID).getRealLogicalDrive());
    }

    private int getLogicalDriveRegenParityStatus(int ldID)throws Exception{
        return device.getLogicalDriveRegenerateParityCompletedStatus(mainFrame.getCurrentDevice().getLd(ldID).getRealLogicalDrive());
    }

    public synchronized void run(){
        try {
            int pass;
        // Device and pool are read once before the first sweep; an empty pool means the loop body
        // never runs.
        device = mainFrame.getCurrentDevice().realDevice;
        jobPool=mainFrame.getCurrentDevice().JobPool;
        jobCount = jobPool.getJobCount();
        while (jobCount>0) {
            // pass resets once per sweep, not per job.
            pass = 0;
            Iterator iter = jobPool.getJobList().values().iterator();
            while (iter.hasNext()) {
                Vector v=(Vector)iter.next();
                JobKeyObject key=(JobKeyObject) v.get(0);
                int percentage=0;
                try {
                    if(mainFrame.dummyMode)
                    {
                        // Dummy mode advances the stored value by 5; for example 95 becomes 100
                        // and finishes the job, while a negative stored value is left negative and
                        // also ends it.
                        percentage = jobPool.getProgressValue(key);
                        if(percentage>=0)
                                percentage = percentage + 5;
                    }
                    else
                    if (key.getActionType()==JobKeyObject.ACTION_TYPE_LD_REGEN_PARITY){
                        percentage = getLogicalDriveRegenParityStatus(key.getLogicalDriveID());
                    }
                    else if (key.getActionType()==JobKeyObject.ACTION_TYPE_LD_MEDIA_SCAN){
                        int[] ret=getLogicalDriveMediaScanStatus(key.getScsiChannelNumber(),key.getScsiID(),key.getScsiLun());
                          percentage = ret[0];
                          pass = ret[1];
                    }
                    else if (key.getActionType()==JobKeyObject.ACTION_TYPE_LD_COPY_REPLACE){
                        percentage = getLogicalDriveCloneStatus(key.getScsiChannelNumber(), key.getScsiID(), key.getScsiLun());
                    }
                    else if (key.getActionType()==JobKeyObject.ACTION_TYPE_LD_ADD_DRIVE){
                        percentage = getLogicalDriveAddDiskStatus(key.getLogicalDriveID());
                    }
                    else if (key.getActionType()==JobKeyObject.ACTION_TYPE_LD_EXPAND){
                        percentage = getLogicalDriveExpandStatus(key.getLogicalDriveID());
                    }
                    else if (key.getActionType()==JobKeyObject.ACTION_TYPE_LD_INITIALIZATION){
                        percentage = getLogicalDriveInitializationStatus(key.getLogicalDriveID());
                    }
                    else if (key.getActionType()==JobKeyObject.ACTION_TYPE_LD_REBUILD){
                        percentage = getLogicalDriveRebuildingStatus(key.getLogicalDriveID());
                    }
                    else if (key.getActionType()==JobKeyObject.ACTION_TYPE_DRIVE_LOW_LEVEL_FORMAT){
                        int[] ret=getFormatReadWriteProgress(key.getScsiChannelNumber(),key.getScsiID(), key.getScsiLun(), key.getOperation(), key.getAction());
                        percentage = ret[0];
                        pass=ret[1];
                    }
                    else if (key.getActionType()==JobKeyObject.ACTION_TYPE_DRIVE_READ_WRITE_TEST){
                        int[] ret=getFormatReadWriteProgress(key.getScsiChannelNumber(),key.getScsiID(), key.getScsiLun(), key.getOperation(), key.getAction());
                        percentage = ret[0];
                        pass=ret[1];
                    }
                    else if (key.getActionType()==JobKeyObject.ACTION_TYPE_DRIVE_READ_ONLY_TEST){
                        int[] ret=getFormatReadWriteProgress(key.getScsiChannelNumber(),key.getScsiID(), key.getScsiLun(), key.getOperation(), key.getAction());
                        percentage = ret[0];
                        pass=ret[1];
                    }

                    // Only media scan stores its pass count; every other action stores pass 0.
                    if (percentage<100 && percentage>=0) {
                        if (key.getActionType()==JobKeyObject.ACTION_TYPE_LD_MEDIA_SCAN){
                            jobPool.setProgressValue(key, percentage, pass);
                        }
                        else {
                            	jobPool.setProgressValue(key, percentage, 0);
                        }
                    }
                    else {
                        // Values of 100 or more, and negative ones, both count as finished.
                        jobPool.removeJob(key);
                        if(key.creater!=null)
                        				key.creater.jobFinish(key);
                        
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    // A failing status query drops the job and tells its creator that it was
                    // aborted.
                    jobPool.removeJob(key);
                    if(key.creater!=null)
                    				key.creater.jobAbort(key);
                }
                // The sweep stops as soon as the pool's count changes, such as after the removal
                // just made, before the iterator is used again.
                if (jobCount!=jobPool.getJobCount()) {
                    break;
                }
            }	
            if (status == STATUS_RUN) {}
            // The stop status is checked after each sweep, before sleeping.
            if (status == STATUS_STOP) break;
            // An interrupt during this sleep throws InterruptedException, caught outside the loop,
            // which ends run.
            Thread.sleep(2000);

            // Refreshed each cycle so a change of current device applies to the next sweep.
            device = mainFrame.getCurrentDevice().realDevice;
            jobPool=mainFrame.getCurrentDevice().JobPool;
            jobCount = jobPool.getJobCount();
        }
        } catch (InterruptedException ex) {
        }
    }

  /**
   * The interrupt makes Thread.sleep in run throw InterruptedException, which is caught outside
   * the polling loop, so the thread ends without another sweep.
   */
  public void setStop() {
    interrupt();
  }


}
