/*
 * Reports the end of a deassert job started by DeassertResetWorker. It shows the deassert message,
 * then shows jPanel9 and jPanel10 and hides jPanel11, which is the reverse of what FailOverThread
 * sets.
 */
package veltevan.parameter;

import veltevan.MainFrame;
import veltevan.job.SystemFunctionThread;

class DeassertResetThread extends SystemFunctionThread
{
    private final DeassertResetWorker launcher;

    DeassertResetThread(DeassertResetWorker launcher, MainFrame mainFrame, int threadType)
    {
        super(mainFrame, threadType);
        this.launcher = launcher;
    }

    public void jobFinish()
    {
        launcher.panel.msg1.showMessageDialog(launcher.panel.parent.getProperty("SysFunMsgFailOverDeassert"));
        launcher.panel.jPanel9.setVisible(true);
        launcher.panel.jPanel10.setVisible(true);
        launcher.panel.jPanel11.setVisible(false);
    }
}
