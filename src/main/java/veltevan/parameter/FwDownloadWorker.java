/*
 * Starts an FwDownloadThread of the firmware-only download type. It passes the firmware file and
 * null for the boot, other and NVRAM file slots. construct returns right after start; the thread's
 * jobFinish reads this worker's panel and dlg, and the follow-up workers reach the main frame
 * through it.
 */
package veltevan.parameter;

import java.io.File;

import veltevan.job.FreezedDialog;
import veltevan.job.JobKeyObject;
import veltevan.job.SystemFunctionThread;

import tool.SwingWorker;

class FwDownloadWorker extends SwingWorker
{
    final SystemFunctionPanel panel;
    private final File fw;
    final FreezedDialog dlg;
    private final JobKeyObject jobKey;
    private final Object obj[];

    FwDownloadWorker(SystemFunctionPanel panel, JobKeyObject jobKey, Object obj[], File fw, FreezedDialog dlg)
    {
        super();
        this.panel = panel;
        this.jobKey = jobKey;
        this.obj = obj;
        this.fw = fw;
        this.dlg = dlg;
    }

    public Object construct()
    {
        SystemFunctionThread jobthread = new FwDownloadThread(this, panel.parent, jobKey, obj, SystemFunctionThread.THREAD_TYPE_DOWNLOAD_FW, fw, null, null, null);
        jobthread.start();
        return this;
    }
}
