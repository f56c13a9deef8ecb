/*
 * Starts a FailOverThread of the fail-controller type. The target array is passed to the thread
 * and also kept here, where the thread's jobFinish reads its first element.
 */
package veltevan.parameter;

import veltevan.job.SystemFunctionThread;

import tool.SwingWorker;

class FailOverWorker extends SwingWorker
{
	final SystemFunctionPanel panel; 
	final Object target[];

	FailOverWorker(SystemFunctionPanel panel, Object target[])
	{
		super();
		this.panel = panel;
		this.target = target;
	}

	public Object construct()
	{
		SystemFunctionThread jobthread = new FailOverThread(this,
				panel.parent, SystemFunctionThread.THREAD_TYPE_FAIL_CONTROLLER,
				target);
		jobthread.start();
		return this;
	}
}
