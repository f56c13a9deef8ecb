/*
 * Starts an FwEngageThread of the engage-firmware type on the main frame, which it reaches through
 * the download thread's launcher. It returns at once, and the thread reports nothing.
 */
package veltevan.parameter;

import veltevan.job.SystemFunctionThread;

import tool.SwingWorker;

class FwEngageWorker extends SwingWorker
{
    private final FwDownloadThread downloadThread;

    FwEngageWorker(FwDownloadThread downloadThread)
    {
        super();
        this.downloadThread = downloadThread;
    }

    public Object construct()
    {
        SystemFunctionThread jobthread = new FwEngageThread(this, downloadThread.launcher.panel.parent, SystemFunctionThread.THREAD_TYPE_ENGAGE_FIRMWARE);
        jobthread.start();
        return this;
    }
}
