/*
 * Starts a DeassertResetThread of the deassert-reset type. construct returns itself right after
 * start without waiting, and the thread reaches the panel through this worker.
 */
package veltevan.parameter;

import veltevan.job.SystemFunctionThread;

import tool.SwingWorker;

class DeassertResetWorker extends SwingWorker
{
    final SystemFunctionPanel panel;

    DeassertResetWorker(SystemFunctionPanel panel)
    {
        super();
        this.panel = panel;
    }

    public Object construct()
    {
        SystemFunctionThread jobthread = new DeassertResetThread(this, panel.parent, SystemFunctionThread.THREAD_TYPE_DEASSERT_RESET_CONTROLLER);
        jobthread.start();
        return this;
    }
}
