/*
 * Starts the job-pool NVRAM save: construct builds an NvramSaveJob with the panel's main frame and
 * the job key, starts it and returns this worker. That job's jobFinish uses the package-visible
 * panel and dialog.
 */
package veltevan.parameter;

import veltevan.job.FreezedDialog;
import veltevan.job.JobKeyObject;
import veltevan.job.JobThread;

import tool.SwingWorker;

class NvramSaveJobWorker extends SwingWorker {
    final SystemFunctionPanel systemFunctionPanel;
    final FreezedDialog dlg;

    private final JobKeyObject jobKey;

	NvramSaveJobWorker(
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
        JobThread jobThread = new NvramSaveJob(this, systemFunctionPanel.parent, jobKey, null);

        jobThread.start();

        return this;
    }
}
