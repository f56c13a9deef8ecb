/*
 * Ends the firmware download job. It sets the shared dialog to the flash-programming message and
 * enables close and reset, without checking any status.
 */
package veltevan.parameter;

import veltevan.MainFrame;
import veltevan.job.JobThread;

class FwDownloadJob extends JobThread
{
    private final FwDownloadJobWorker launcher;

    FwDownloadJob(FwDownloadJobWorker launcher, MainFrame mainFrame, Object jobKey, Object args[])
    {
        super(mainFrame, jobKey, args);
        this.launcher = launcher;
    }

    public void jobFinish()
    {
        launcher.dlg.setMsg(launcher.panel.parent.getProperty("SysFunFlashProgramming"));
        launcher.dlg.setCloseButtonState(true);
        launcher.dlg.setResetButtonState(true);
    }
}
