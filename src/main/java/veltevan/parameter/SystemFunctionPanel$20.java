package veltevan.parameter;

import veltevan.MainFrame;
import veltevan.job.SystemFunctionThread;

/**
 * Reset-controller job thread; its jobFinish is empty, so completion needs no handling here.
 */
class SystemFunctionPanel$20 extends SystemFunctionThread
{
    private final SystemFunctionPanel$19 launcher;

    SystemFunctionPanel$20(SystemFunctionPanel$19 launcher, MainFrame mainFrame, int threadType)
    {
        super(mainFrame, threadType);
        this.launcher = launcher;
    }

    public void jobFinish()
    {
    }
}
