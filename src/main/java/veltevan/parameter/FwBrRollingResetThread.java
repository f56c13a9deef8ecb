/*
 * Job thread started by FwBrRollingResetWorker with the reset-controller type. Its jobFinish is
 * empty, so nothing is shown when it ends.
 */
package veltevan.parameter;

import veltevan.MainFrame;
import veltevan.job.SystemFunctionThread;

class FwBrRollingResetThread extends SystemFunctionThread
{
    private final FwBrRollingResetWorker launcher;

    FwBrRollingResetThread(FwBrRollingResetWorker launcher, MainFrame mainFrame, int threadType)
    {
        super(mainFrame, threadType);
        this.launcher = launcher;
    }

    public void jobFinish()
    {
    }
}
