/*
 * Starts the NVRAM save on a real device: construct builds an NvramSaveThread of the save-NVRAM
 * type, starts it and returns this worker. The thread's jobFinish uses this worker's panel and
 * dialog.
 */
package veltevan.parameter;

import veltevan.job.FreezedDialog;
import veltevan.job.JobKeyObject;
import veltevan.job.SystemFunctionThread;

import tool.SwingWorker;

class NvramSaveWorker extends SwingWorker {
    final SystemFunctionPanel systemFunctionPanel;
    final FreezedDialog dlg;

	private final JobKeyObject jobKey;

	NvramSaveWorker(
			final SystemFunctionPanel panel,
			final JobKeyObject jobKey,
			final FreezedDialog dlg)
	{
		this.systemFunctionPanel = panel;
		this.jobKey = jobKey;
		this.dlg = dlg;
	}

	public Object construct()
    {
        // ifRestore is the parent.isFwSupport answer for If_Restore_NVRAM_and_Password. obj and
        // all four file slots are null, and type is -1.
        SystemFunctionThread jobThread = new NvramSaveThread(this, systemFunctionPanel.parent, jobKey, null, SystemFunctionThread.THREAD_TYPE_SAVE_NVRAM, null, null, null, null, systemFunctionPanel.parent.isFwSupport("If_Restore_NVRAM_and_Password"), -1);

        jobThread.start();
        
    	return this;
    }
}
