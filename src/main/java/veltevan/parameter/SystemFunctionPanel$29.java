package veltevan.parameter;

import veltevan.job.SystemFunctionThread;

import tool.SwingWorker;

class SystemFunctionPanel$29 extends SwingWorker
{
    private final SystemFunctionPanel$26 downloadThread;

    SystemFunctionPanel$29(SystemFunctionPanel$26 downloadThread)
    {
        super();
        this.downloadThread = downloadThread;
    }

    /**
     * Starts the reset-controller job after both confirmations have been accepted. It returns
     * without waiting.
     */
    public Object construct()
    {
        SystemFunctionThread jobthread = new SystemFunctionPanel$30(this, downloadThread.launcher.panel.parent, SystemFunctionThread.THREAD_TYPE_RESET_CONTROLLER);
        jobthread.start();
        return this;
    }
}
