package veltevan.parameter;

import veltevan.MainFrame;
import veltevan.job.JobThread;

class SystemFunctionPanel$24 extends JobThread
{
    private final SystemFunctionPanel$23 launcher;

    SystemFunctionPanel$24(SystemFunctionPanel$23 launcher, MainFrame mainFrame, Object jobKey, Object args[])
    {
        super(mainFrame, jobKey, args);
        this.launcher = launcher;
    }

    /**
     * Once the job ends, the dialog stays open with a flash-programming message, and its close and
     * reset buttons are enabled.
     */
    public void jobFinish()
    {
        launcher.dlg.setMsg(launcher.panel.parent.getProperty("SysFunFlashProgramming"));
        launcher.dlg.setCloseButtonState(true);
        launcher.dlg.setResetButtonState(true);
    }
}
