package veltevan.parameter;

import veltevan.job.SystemFunctionThread;

import tool.SwingWorker;

class SystemFunctionPanel$17 extends SwingWorker
{
    private final SystemFunctionPanel$16 downloadThread;

    SystemFunctionPanel$17(SystemFunctionPanel$16 downloadThread)
    {
        super();
        this.downloadThread = downloadThread;
    }

    /**
     * Starts the engage-firmware job for the download thread's main frame and returns without
     * waiting for it.
     */
    public Object construct()
    {
        SystemFunctionThread jobthread = new SystemFunctionPanel$18(this, downloadThread.launcher.panel.parent, SystemFunctionThread.THREAD_TYPE_ENGAGE_FIRMWARE);
        jobthread.start();
        return this;
    }
}
