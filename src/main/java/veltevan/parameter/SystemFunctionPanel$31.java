package veltevan.parameter;

import veltevan.job.SystemFunctionThread;

import tool.SwingWorker;

class SystemFunctionPanel$31 extends SwingWorker
{
    private final SystemFunctionPanel$26 downloadThread;

    SystemFunctionPanel$31(SystemFunctionPanel$26 downloadThread)
    {
        super();
        this.downloadThread = downloadThread;
    }

    /**
     * Reset starter for the rolling-upgrade branch of the combined download. It returns without
     * waiting for the job.
     */
    public Object construct()
    {
        SystemFunctionThread jobthread = new SystemFunctionPanel$32(this, downloadThread.launcher.panel.parent, SystemFunctionThread.THREAD_TYPE_RESET_CONTROLLER);
        jobthread.start();
        return this;
    }
}
