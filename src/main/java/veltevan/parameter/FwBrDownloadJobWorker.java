/*
 * Starts an FwBrDownloadJob with the given job key and argument array and returns at once. panel
 * and dlg are package-visible so that the job can update the same dialog when it ends.
 */
package veltevan.parameter;

import veltevan.job.FreezedDialog;
import veltevan.job.JobKeyObject;
import veltevan.job.JobThread;

import tool.SwingWorker;

class FwBrDownloadJobWorker extends SwingWorker
{
	final SystemFunctionPanel panel; 
	final FreezedDialog dlg;
	private final JobKeyObject jobKey;
	private final Object obj[];

	FwBrDownloadJobWorker(SystemFunctionPanel panel,
			JobKeyObject jobKey, Object obj[], FreezedDialog dlg)
	{
		super();
		this.panel = panel;
		this.jobKey = jobKey;
		this.obj = obj;
		this.dlg = dlg;
	}

	public Object construct()
	{
		JobThread jobthread = new FwBrDownloadJob(this, panel.parent, jobKey,
				obj);
		jobthread.start();
		return this;
	}
}
