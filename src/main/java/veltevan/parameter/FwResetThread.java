/*
 * Reset-controller job thread started by FwResetWorker. Its jobFinish is empty, so nothing is
 * shown after the reset.
 */
package veltevan.parameter;

import veltevan.MainFrame;
import veltevan.job.SystemFunctionThread;

class FwResetThread extends SystemFunctionThread
{
    private final FwResetWorker launcher;

    FwResetThread(FwResetWorker launcher, MainFrame mainFrame, int threadType)
    {
        super(mainFrame, threadType);
        this.launcher = launcher;
    }

    public void jobFinish()
    {
    }
}
