/*
 * Starts the controller reset: construct builds a ResetControllerThread of the reset type on the
 * panel's main frame, starts it and returns this worker right after.
 */
package veltevan.parameter;

import veltevan.job.SystemFunctionThread;

import tool.SwingWorker;

class ResetControllerWorker extends SwingWorker {

	private final SystemFunctionPanel systemFunctionPanel;
	
	ResetControllerWorker(
			final SystemFunctionPanel panel)
	{
		this.systemFunctionPanel = panel;
	}

	public Object construct()
    {
		SystemFunctionThread jobThread = new ResetControllerThread(this, systemFunctionPanel.parent, SystemFunctionThread.THREAD_TYPE_RESET_CONTROLLER);
	
        jobThread.start();
    	
    	return this;
    }
}
