/*
 * Starts an FwRollingResetThread with the same reset-controller type as FwResetWorker, so only the
 * thread class differs. construct returns at once.
 */
package veltevan.parameter;

import veltevan.job.SystemFunctionThread;

import tool.SwingWorker;

class FwRollingResetWorker extends SwingWorker
{
	private final FwDownloadThread downloadThread; 

	FwRollingResetWorker(FwDownloadThread downloadThread)
	{
		super();
		this.downloadThread = downloadThread;
	}

	public Object construct()
	{
		SystemFunctionThread jobthread = new FwRollingResetThread(this,
				downloadThread.launcher.panel.parent,
				SystemFunctionThread.THREAD_TYPE_RESET_CONTROLLER);
		jobthread.start();
		return this;
	}
}
