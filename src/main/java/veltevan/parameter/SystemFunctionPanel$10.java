package veltevan.parameter;

import veltevan.MainFrame;
import veltevan.job.SystemFunctionThread;

/**
 * Job thread started by SystemFunctionPanel$9; its jobFinish does nothing, so the job's completion
 * gets no follow-up in this class.
 */
class SystemFunctionPanel$10 extends SystemFunctionThread
{
    private final SystemFunctionPanel$9 launcher;

    SystemFunctionPanel$10(SystemFunctionPanel$9 launcher, MainFrame mainFrame, int threadType)
    {
        super(mainFrame, threadType);
        this.launcher = launcher;
    }

    public void jobFinish()
    {
    }
}
