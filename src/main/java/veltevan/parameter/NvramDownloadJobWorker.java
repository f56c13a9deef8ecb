/*
 * Starts an NvramDownloadJob with the given job key and argument array and returns at once. The
 * job reads the panel through the field named systemFunctionPanel and the dialog through dlg, so
 * both fields stay package-visible.
 */
package veltevan.parameter;

import veltevan.job.FreezedDialog;
import veltevan.job.JobKeyObject;
import veltevan.job.JobThread;

import tool.SwingWorker;

class NvramDownloadJobWorker extends SwingWorker {
    final SystemFunctionPanel systemFunctionPanel;
    final FreezedDialog dlg;

    private final JobKeyObject jobKey;
	private final Object[] obj;

	NvramDownloadJobWorker(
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
        JobThread jobThread = new NvramDownloadJob(this, systemFunctionPanel.parent, jobKey, obj);

        jobThread.start();
        
    	return this;
	}
}
