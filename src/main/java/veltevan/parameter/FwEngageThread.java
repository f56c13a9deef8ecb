package veltevan.parameter;

import veltevan.MainFrame;
import veltevan.job.SystemFunctionThread;

/**
 * Engage-firmware job thread; its jobFinish is empty, the download thread has reported already.
 */
class FwEngageThread extends SystemFunctionThread
{
    private final FwEngageWorker launcher;

    FwEngageThread(FwEngageWorker launcher, MainFrame mainFrame, int threadType)
    {
        // Built from the thread type alone, with no job key or arguments.
        super(mainFrame, threadType);
        this.launcher = launcher;
    }

    public void jobFinish()
    {
    }
}
