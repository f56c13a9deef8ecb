package veltevan.parameter;

import veltevan.MainFrame;
import veltevan.job.SystemFunctionThread;

/**
 * Job thread started by ResetControllerWorker; its jobFinish does nothing, so the job's completion
 * gets no follow-up in this class.
 */
class ResetControllerThread extends SystemFunctionThread
{
    private final ResetControllerWorker launcher;

    ResetControllerThread(ResetControllerWorker launcher, MainFrame mainFrame, int threadType)
    {
        // Uses the two-argument super constructor, because a reset carries no job key, arguments
        // or files.
        super(mainFrame, threadType);
        this.launcher = launcher;
    }

    public void jobFinish()
    {
    }
}
