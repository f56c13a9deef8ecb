package veltevan.parameter;

import veltevan.MainFrame;
import veltevan.job.SystemFunctionThread;

/**
 * Engage-firmware job thread of the combined download; its jobFinish is empty, the download
 * thread has reported already.
 */
class SystemFunctionPanel$28 extends SystemFunctionThread
{
    private final SystemFunctionPanel$27 launcher;

    SystemFunctionPanel$28(SystemFunctionPanel$27 launcher, MainFrame mainFrame, int threadType)
    {
        super(mainFrame, threadType);
        this.launcher = launcher;
    }

    public void jobFinish()
    {
    }
}
