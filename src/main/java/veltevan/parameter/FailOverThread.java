/*
 * Reports the end of a fail-over job. It sets the panel's visibility the opposite way to
 * DeassertResetThread: jPanel9 and jPanel10 are hidden and jPanel11 is shown.
 */
package veltevan.parameter;

import veltevan.MainFrame;
import veltevan.job.SystemFunctionThread;

class FailOverThread extends SystemFunctionThread
{
	private final FailOverWorker launcher; 

	FailOverThread(FailOverWorker launcher, MainFrame mainFrame,
			int threadType, Object target[])
	{
		super(mainFrame, threadType, target);
		this.launcher = launcher;
	}

	public void jobFinish()
	{
		// target[0] must be a Boolean; true picks the primary message key and false the secondary
		// one.
		launcher.panel.msg1.showMessageDialog(launcher.panel.parent.getProperty(((Boolean) launcher.target[0])
				.booleanValue() ? "SysFunMsgFailOverPrimary"
				: "SysFunMsgFailOverSecondary"));
		launcher.panel.jPanel9.setVisible(false);
		launcher.panel.jPanel10.setVisible(false);
		launcher.panel.jPanel11.setVisible(true);
	}
}
