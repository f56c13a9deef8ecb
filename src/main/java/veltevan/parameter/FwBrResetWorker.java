/*
 * Starts an FwBrResetThread of the reset-controller type on the main frame, which it reaches
 * through the download thread. It returns without waiting.
 */
package veltevan.parameter;

import veltevan.job.SystemFunctionThread;

import tool.SwingWorker;

class FwBrResetWorker extends SwingWorker
{
    private final FwBrDownloadThread downloadThread;

    FwBrResetWorker(FwBrDownloadThread downloadThread)
    {
        super();
        this.downloadThread = downloadThread;
    }

    public Object construct()
    {
        SystemFunctionThread jobthread = new FwBrResetThread(this, downloadThread.launcher.panel.parent, SystemFunctionThread.THREAD_TYPE_RESET_CONTROLLER);
        jobthread.start();
        return this;
    }
}
