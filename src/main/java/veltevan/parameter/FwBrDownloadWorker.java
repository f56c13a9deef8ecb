/*
 * Starts an FwBrDownloadThread of the combined download type. It passes both the firmware and boot
 * files and null for the other two file slots. construct returns right after start, and the
 * thread's jobFinish handles the result using this worker's panel and the progress dialog kept in
 * dlg.
 */
package veltevan.parameter;

import java.io.File;

import veltevan.job.FreezedDialog;
import veltevan.job.JobKeyObject;
import veltevan.job.SystemFunctionThread;

import tool.SwingWorker;

class FwBrDownloadWorker extends SwingWorker
{
    final SystemFunctionPanel panel;
    private final File br;
    private final File fw;
    final FreezedDialog dlg;
    private final JobKeyObject jobKey;
    private final Object obj[];

    FwBrDownloadWorker(SystemFunctionPanel panel, JobKeyObject jobKey, Object obj[], File fw, File br, FreezedDialog dlg)
    {
        super();
        this.panel = panel;
        this.jobKey = jobKey;
        this.obj = obj;
        this.fw = fw;
        this.br = br;
        this.dlg = dlg;
    }

    public Object construct()
    {
        SystemFunctionThread jobthread = new FwBrDownloadThread(this, panel.parent, jobKey, obj, SystemFunctionThread.THREAD_TYPE_DOWNLOAD_FWBR, fw, br, null, null);
        jobthread.start();
        return this;
    }
}
