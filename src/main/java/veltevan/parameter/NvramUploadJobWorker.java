/*
 * Starts the job-pool NVRAM upload: construct builds an NvramUploadJob with the main frame, the
 * job key and the argument array, starts it and returns this worker.
 */
package veltevan.parameter;

import veltevan.job.FreezedDialog;
import veltevan.job.JobKeyObject;
import veltevan.job.JobThread;

import tool.SwingWorker;

class NvramUploadJobWorker extends SwingWorker {
    final SystemFunctionPanel systemFunctionPanel;
    final FreezedDialog dlg;

    private final JobKeyObject jobKey;
	private final Object[] obj;

	NvramUploadJobWorker(
			final SystemFunctionPanel panel,
			final JobKeyObject jobKey,
			final Object[] obj,
			final FreezedDialog dlg)
	{
		this.systemFunctionPanel = panel;
		this.jobKey = jobKey;
		this.obj = obj;
		this.dlg = dlg;
	}

	public Object construct()
    {
        // The file chosen in the panel is not passed to this job.
        JobThread jobThread = new NvramUploadJob(this, systemFunctionPanel.parent, jobKey, obj);

        jobThread.start();
        
    	return this;
    }
}
