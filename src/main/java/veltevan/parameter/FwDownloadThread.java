/*
 * Handles the end of a firmware-only download. It reads status[0] for success and status[1] for
 * the follow-up path, and branches on support347Firmware and the "Rolling_FW_Upgrade"
 * customization. Without the flag it starts FwEngageWorker. With the flag it asks for two
 * confirmations and then starts FwResetWorker or FwRollingResetWorker, depending on the
 * customization. Each failure path closes the progress dialog and shows the firmware failure
 * message. The follow-up workers are given this thread and reach the main frame through launcher.
 */
package veltevan.parameter;

import java.io.File;

import javax.swing.JOptionPane;

import veltevan.MainFrame;
import veltevan.job.SystemFunctionThread;

import tool.SwingWorker;

class FwDownloadThread extends SystemFunctionThread
{
	/**
	 * Package-visible so that the engage and reset workers can reach launcher.panel.parent.
	 */
	final FwDownloadWorker launcher; 

	FwDownloadThread(FwDownloadWorker launcher, MainFrame mainFrame,
			Object jobKey, Object args[], int threadType, File fw, File br,
			File file, File nvram)
	{
		super(mainFrame, jobKey, args, threadType, fw, br, file, nvram);
		this.launcher = launcher;
	}

	public void jobFinish()
	{
		// In this branch the engage-firmware worker is started once the download succeeded.
		if (!launcher.panel.parent.support347Firmware)
		{
			if (status[0] == 0)
			{
				SwingWorker worker = new FwEngageWorker(this);
				worker.start();
				// The engage worker runs on its own and is not waited for. If status[1] is 1, the
				// dialog closes and a notice is shown; any other value leaves the dialog open with
				// the reset-controller message and enables close and reset.
				if (status[1] == 1)
				{
					launcher.dlg.dispose();
					launcher.panel.msg1.showMessageDialog(
							launcher.panel.parent.getProperty("SysFunConfirm_13"),
							launcher.panel.parent.getProperty("MessageTitleNotify"), JOptionPane.INFORMATION_MESSAGE);
				} else
				{
					launcher.dlg.setMsg(launcher.panel.parent.getProperty("SysFunResetCtlr"));
					launcher.dlg.setCloseButtonState(true);
					launcher.dlg.setResetButtonState(true);
				}
			} else
			{
				// A failed download closes the progress dialog before the failure message appears.
				launcher.dlg.dispose();
				launcher.panel.msg1.showMessageDialog(launcher.panel.parent.getProperty("SysFunFwDownloadFail"));
			}
		} else if (!launcher.panel.parent.isCustomizedActive("Rolling_FW_Upgrade")
				&& launcher.panel.parent.support347Firmware)
		{
			if (status[0] == 0)
			{
				int option = 0;
				// Closing the progress dialog first means it is gone whichever way the user
				// answers the questions below.
				launcher.dlg.dispose();
				// Both confirmations are required before the controller is reset
				option = launcher.panel.msg1.showConfirmDialog(
						(new StringBuffer())
								.append(
										launcher.panel.parent
												.getProperty("SysFunConfirm_20"))
								.append(" ?").toString(),
						launcher.panel.parent.getProperty("MessageTitleQuestion"), JOptionPane.YES_NO_OPTION);
				// Only a YES answer moves on. Any other answer stops
				// the flow and no reset happens.
				if (option == JOptionPane.YES_OPTION)
				{
					option = launcher.panel.msg1.showConfirmDialog((new StringBuffer())
							.append(
									launcher.panel.parent
											.getProperty("SysFunConfirm_19"))
							.append(" ?").toString(), launcher.panel.parent
							.getProperty("MessageTitleWarning"), JOptionPane.YES_NO_OPTION);
					if (option == JOptionPane.YES_OPTION)
					{
						SwingWorker resetWorker = new FwResetWorker(this);
						resetWorker.start();
						// Called right after start, without waiting for the reset job, whose
						// jobFinish is empty.
						launcher.panel.resetControllerDlg();
					}
				}
			} else
			{
				launcher.dlg.dispose();
				launcher.panel.msg1.showMessageDialog(launcher.panel.parent.getProperty("SysFunFwDownloadFail"));
			}
		} else if (launcher.panel.parent.isCustomizedActive("Rolling_FW_Upgrade")
				&& launcher.panel.parent.support347Firmware)
		{
			// Needs both the customization and support347Firmware. Together with the two tests
			// above, every combination is handled, so no final else is needed.
			if (status[0] == 0)
			{
				// If status[1] is 1, both questions and the reset are skipped, and a new
				// SystemFunctionDlg is stored on the panel instead.
				if (status[1] == 1)
				{
					launcher.dlg.dispose();
					launcher.panel.sysFuncDlg = new SystemFunctionDlg(launcher.panel.parent, launcher.panel.parent
							.getProperty("SysFunConfirm_18"), true, 1);
				} else
				{
					launcher.dlg.dispose();
					int option = 0;
					option = launcher.panel.msg1.showConfirmDialog(
							(new StringBuffer())
									.append(
											launcher.panel.parent
													.getProperty("SysFunConfirm_20"))
									.append(" ?").toString(),
							launcher.panel.parent.getProperty("MessageTitleQuestion"), JOptionPane.YES_NO_OPTION);
					if (option == JOptionPane.YES_OPTION)
					{
						option = launcher.panel.msg1.showConfirmDialog((new StringBuffer())
								.append(
										launcher.panel.parent
												.getProperty("SysFunConfirm_19"))
								.append(" ?").toString(), launcher.panel.parent
								.getProperty("MessageTitleWarning"), JOptionPane.YES_NO_OPTION);
						if (option == JOptionPane.YES_OPTION)
						{
							// Same pair of confirmations as the branch above, but the reset is
							// started through FwRollingResetWorker.
							SwingWorker resetWorker = new FwRollingResetWorker(this);
							resetWorker.start();
							launcher.panel.resetControllerDlg();
						}
					}
				}

			} else
			{
				// A failed download in the rolling branch closes the dialog and shows the firmware
				// failure message.
				launcher.dlg.dispose();
				launcher.panel.msg1.showMessageDialog(launcher.panel.parent.getProperty("SysFunFwDownloadFail"));
			}
		}
	}
}
