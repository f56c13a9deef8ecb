package veltevan.parameter;

import veltevan.MainFrame;
import veltevan.job.SystemFunctionThread;

/**
 * Engage-firmware job thread; its jobFinish is empty, the download thread has reported already.
 */
class SystemFunctionPanel$18 extends SystemFunctionThread
{
    private final SystemFunctionPanel$17 launcher;

    SystemFunctionPanel$18(SystemFunctionPanel$17 launcher, MainFrame mainFrame, int threadType)
    {
        super(mainFrame, threadType);
        this.launcher = launcher;
    }

    public void jobFinish()
    {
    }
}
