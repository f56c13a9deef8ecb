package veltevan.parameter;

import veltevan.MainFrame;
import veltevan.job.SystemFunctionThread;

/**
 * Engage-firmware job thread of the combined download; its jobFinish is empty, the download
 * thread has reported already.
 */
class FwBrEngageThread extends SystemFunctionThread
{
    private final FwBrEngageWorker launcher;

    FwBrEngageThread(FwBrEngageWorker launcher, MainFrame mainFrame, int threadType)
    {
        // Only the thread type selects the job; there is no job key or arguments.
        super(mainFrame, threadType);
        this.launcher = launcher;
    }

    public void jobFinish()
    {
    }
}
