package veltevan.parameter;

import veltevan.job.SystemFunctionThread;

import tool.SwingWorker;

class SystemFunctionPanel$19 extends SwingWorker
{
	private final SystemFunctionPanel$16 downloadThread; 

	SystemFunctionPanel$19(SystemFunctionPanel$16 downloadThread)
	{
		super();
		this.downloadThread = downloadThread;
	}

	/**
	 * Starts the reset-controller job once both confirmations have been accepted, and returns
	 * without waiting for it.
	 */
	public Object construct()
	{
		SystemFunctionThread jobthread = new SystemFunctionPanel$20(this,
				downloadThread.launcher.panel.parent,
				SystemFunctionThread.THREAD_TYPE_RESET_CONTROLLER);
		jobthread.start();
		return this;
	}
}
