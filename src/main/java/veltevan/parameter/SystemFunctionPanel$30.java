package veltevan.parameter;

import veltevan.MainFrame;
import veltevan.job.SystemFunctionThread;

/**
 * Reset-controller job thread; its jobFinish is empty, so completion needs no handling here.
 */
class SystemFunctionPanel$30 extends SystemFunctionThread
{
    private final SystemFunctionPanel$29 launcher;

    SystemFunctionPanel$30(SystemFunctionPanel$29 launcher, MainFrame mainFrame, int threadType)
    {
        super(mainFrame, threadType);
        this.launcher = launcher;
    }

    public void jobFinish()
    {
    }
}
