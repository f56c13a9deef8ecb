/*
 * Starts an FwBrEngageThread of the engage-firmware type on the main frame, which it reaches
 * through the download thread's launcher. It returns at once, and the engage thread reports
 * nothing.
 */
package veltevan.parameter;

import veltevan.job.SystemFunctionThread;

import tool.SwingWorker;

class FwBrEngageWorker extends SwingWorker
{
    private final FwBrDownloadThread downloadThread;

    FwBrEngageWorker(FwBrDownloadThread downloadThread)
    {
        super();
        this.downloadThread = downloadThread;
    }

    public Object construct()
    {
        SystemFunctionThread jobthread = new FwBrEngageThread(this, downloadThread.launcher.panel.parent, SystemFunctionThread.THREAD_TYPE_ENGAGE_FIRMWARE);
        jobthread.start();
        return this;
    }
}
