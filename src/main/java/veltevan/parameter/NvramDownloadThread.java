/*
 * Reports the end of an NVRAM download run for its launcher. If status[0] is 0, the progress
 * dialog stays open with the success message and its close and reset buttons are enabled. Any
 * other value closes the dialog and shows the failure message.
 */
package veltevan.parameter;

import java.io.File;

import veltevan.MainFrame;
import veltevan.job.SystemFunctionThread;

class NvramDownloadThread extends SystemFunctionThread
{
	private final NvramDownloadWorker launcher; 

	NvramDownloadThread(NvramDownloadWorker launcher, MainFrame mainFrame,
			Object jobKey, Object args[], int threadType, File fw, File br,
			File file, File nvram)
	{
		super(mainFrame, jobKey, args, threadType, fw, br, file, nvram);
		this.launcher = launcher;
	}

	public void jobFinish()
	{
		if (status[0] == 0)
		{
			launcher.dlg.setMsg(launcher.panel.parent.getProperty("SysFunNvramDownloadSuccess"));
			launcher.dlg.setCloseButtonState(true);
			launcher.dlg.setResetButtonState(true);
		} else
		{
			// The dialog is disposed first so the failure message is not shown behind it.
			launcher.dlg.dispose();
			launcher.panel.msg1.showMessageDialog(launcher.panel.parent.getProperty("SysFunNvramDownloadFail"));
		}
	}
}
