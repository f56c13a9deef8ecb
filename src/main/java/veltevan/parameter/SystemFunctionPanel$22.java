package veltevan.parameter;

import veltevan.MainFrame;
import veltevan.job.SystemFunctionThread;

/**
 * Reset-controller job thread; its jobFinish does nothing, so completion gets no further handling
 * here.
 */
class SystemFunctionPanel$22 extends SystemFunctionThread
{
	private final SystemFunctionPanel$21 launcher; 

	SystemFunctionPanel$22(SystemFunctionPanel$21 launcher, MainFrame mainFrame,
			int threadType)
	{
		super(mainFrame, threadType);
		this.launcher = launcher;
	}

	public void jobFinish()
	{
	}
}
