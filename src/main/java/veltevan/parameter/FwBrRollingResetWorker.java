/*
 * Starts an FwBrRollingResetThread with the same reset-controller thread type as FwBrResetWorker,
 * so the two differ only in which thread class runs. construct returns at once.
 */
package veltevan.parameter;

import veltevan.job.SystemFunctionThread;

import tool.SwingWorker;

class FwBrRollingResetWorker extends SwingWorker
{
    private final FwBrDownloadThread downloadThread;

    FwBrRollingResetWorker(FwBrDownloadThread downloadThread)
    {
        super();
        this.downloadThread = downloadThread;
    }

    public Object construct()
    {
        SystemFunctionThread jobthread = new FwBrRollingResetThread(this, downloadThread.launcher.panel.parent, SystemFunctionThread.THREAD_TYPE_RESET_CONTROLLER);
        jobthread.start();
        return this;
    }
}
