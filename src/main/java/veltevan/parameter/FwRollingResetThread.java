/*
 * Job thread started by FwRollingResetWorker. Its jobFinish is empty, so the reset ends without a
 * message.
 */
package veltevan.parameter;

import veltevan.MainFrame;
import veltevan.job.SystemFunctionThread;

class FwRollingResetThread extends SystemFunctionThread
{
	private final FwRollingResetWorker launcher; 

	FwRollingResetThread(FwRollingResetWorker launcher, MainFrame mainFrame,
			int threadType)
	{
		super(mainFrame, threadType);
		this.launcher = launcher;
	}

	public void jobFinish()
	{
	}
}
