/*
 * Ends the combined download job. It checks no status; it sets the shared dialog to the
 * flash-programming message and enables the dialog's close and reset buttons.
 */
package veltevan.parameter;

import veltevan.MainFrame;
import veltevan.job.JobThread;

class FwBrDownloadJob extends JobThread
{
    private final FwBrDownloadJobWorker launcher;

    FwBrDownloadJob(FwBrDownloadJobWorker launcher, MainFrame mainFrame, Object jobKey, Object args[])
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
