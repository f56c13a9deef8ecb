package veltevan.parameter;

import veltevan.job.SystemFunctionThread;

import tool.SwingWorker;

class SystemFunctionPanel$27 extends SwingWorker
{
    private final SystemFunctionPanel$26 downloadThread;

    SystemFunctionPanel$27(SystemFunctionPanel$26 downloadThread)
    {
        super();
        this.downloadThread = downloadThread;
    }

    /**
     * Starts the engage-firmware job for the combined download and returns at once, without
     * waiting for it to finish.
     */
    public Object construct()
    {
        SystemFunctionThread jobthread = new SystemFunctionPanel$28(this, downloadThread.launcher.panel.parent, SystemFunctionThread.THREAD_TYPE_ENGAGE_FIRMWARE);
        jobthread.start();
        return this;
    }
}
