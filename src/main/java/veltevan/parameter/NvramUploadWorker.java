/*
 * Starts the NVRAM upload on a real device: construct builds an NvramUploadThread of the
 * upload-NVRAM type with the chosen file, starts it and returns this worker. The thread's
 * jobFinish uses this worker's panel and dialog.
 */
package veltevan.parameter;

import java.io.File;

import veltevan.job.FreezedDialog;
import veltevan.job.JobKeyObject;
import veltevan.job.SystemFunctionThread;

import tool.SwingWorker;

class NvramUploadWorker extends SwingWorker {
    final SystemFunctionPanel systemFunctionPanel;
    final FreezedDialog dlg;

	private final File nvram;
	private final Object[] obj;
	private final JobKeyObject jobKey;

	NvramUploadWorker(
			final SystemFunctionPanel panel,
			final JobKeyObject jobKey,
			final Object[] obj,
			final File nvram,
			final FreezedDialog dlg)
	{
		this.systemFunctionPanel = panel;
		this.jobKey = jobKey;
		this.obj = obj;
		this.nvram = nvram;
		this.dlg = dlg;
    }

	public Object construct()
    {
        // The three nulls fill the slots that come before the NVRAM file.
        SystemFunctionThread jobThread = new NvramUploadThread(this, systemFunctionPanel.parent, jobKey, obj, SystemFunctionThread.THREAD_TYPE_UPLOAD_NVRAM, null, null, null, nvram);

        jobThread.start();
        
    	return this;
    }
}
