package veltevan.parameter;

import veltevan.job.SystemFunctionThread;

import tool.SwingWorker;

class SystemFunctionPanel$21 extends SwingWorker
{
	private final SystemFunctionPanel$16 downloadThread; 

	SystemFunctionPanel$21(SystemFunctionPanel$16 downloadThread)
	{
		super();
		this.downloadThread = downloadThread;
	}

	/**
	 * Reset-controller starter for the rolling-upgrade branch. It returns without waiting for the
	 * job to finish.
	 */
	public Object construct()
	{
		SystemFunctionThread jobthread = new SystemFunctionPanel$22(this,
				downloadThread.launcher.panel.parent,
				SystemFunctionThread.THREAD_TYPE_RESET_CONTROLLER);
		jobthread.start();
		return this;
	}
}
