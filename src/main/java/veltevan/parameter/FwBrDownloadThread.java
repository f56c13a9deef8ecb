/*
 * Handles the end of the combined firmware and boot download. It reads status[0] for success and
 * status[1] for the follow-up path, then branches on the main frame's support347Firmware flag and
 * on whether the "Rolling_FW_Upgrade" customization is active. Without the flag it starts an
 * engage worker. With the flag it asks for two confirmations before it starts a plain or a rolling
 * reset worker. Each failure path closes the progress dialog and shows the download-failure
 * message. The follow-up workers are given this thread and reach the main frame through launcher.
 */
package veltevan.parameter;

import java.io.File;

import javax.swing.JOptionPane;

import veltevan.MainFrame;
import veltevan.job.SystemFunctionThread;

import tool.SwingWorker;

class FwBrDownloadThread extends SystemFunctionThread
{
    /**
     * Package-visible so that the engage and reset workers can reach launcher.panel.parent.
     */
    final FwBrDownloadWorker launcher;

    FwBrDownloadThread(FwBrDownloadWorker launcher, MainFrame mainFrame, Object jobKey, Object args[],
            int threadType, File fw, File br, File file, File nvram)
    {
        super(mainFrame, jobKey, args, threadType, fw, br, file, nvram);
        this.launcher = launcher;
    }

    /**
     * Same three-way flow as the firmware-only download, but the engage and reset workers used
     * here are FwBrEngageWorker, FwBrResetWorker and FwBrRollingResetWorker.
     */
    public void jobFinish()
    {
        if (!launcher.panel.parent.support347Firmware) {
            // The engage-firmware worker is started once the download succeeded.
            if (status[0] == 0) {
                SwingWorker worker = new FwBrEngageWorker(this);
                worker.start();
                // The engage worker has already been started and is not waited for. If status[1]
                // is 1, the progress dialog closes and a notice is shown; any other value keeps
                // the dialog open with the reset-controller message and enables its close and
                // reset buttons.
                if (status[1] == 1) {
                    launcher.dlg.dispose();
                    launcher.panel.msg1.showMessageDialog(launcher.panel.parent.getProperty("SysFunConfirm_13"), launcher.panel.parent
                            .getProperty("MessageTitleNotify"), JOptionPane.INFORMATION_MESSAGE);
                } else {
                    launcher.dlg.setMsg(launcher.panel.parent.getProperty("SysFunResetCtlr"));
                    launcher.dlg.setCloseButtonState(true);
                    launcher.dlg.setResetButtonState(true);
                }
            } else {
                launcher.dlg.dispose();
                launcher.panel.msg1.showMessageDialog(launcher.panel.parent.getProperty("SysFunFwBrDownloadFail"));
            }
        } else if (!launcher.panel.parent.isCustomizedActive("Rolling_FW_Upgrade") && launcher.panel.parent.support347Firmware) {
            // Reached only with support347Firmware set and the rolling customization off.
            if (status[0] == 0) {
                int option = 0;
                // The progress dialog is closed before the questions are asked, so it is gone
                // whichever way the user answers.
                launcher.dlg.dispose();
                // Both confirmations are required before the controller is reset
                option = launcher.panel.msg1.showConfirmDialog((new StringBuffer()).append(
                        launcher.panel.parent.getProperty("SysFunConfirm_20")).append(" ?").toString(),
                        launcher.panel.parent.getProperty("MessageTitleQuestion"), JOptionPane.YES_NO_OPTION);
                // Only a YES answer moves on. Any other answer to either prompt ends the flow and
                // no reset is started.
                if (option == JOptionPane.YES_OPTION) {
                    option = launcher.panel.msg1.showConfirmDialog((new StringBuffer()).append(launcher.panel.parent
                            .getProperty("SysFunConfirm_19")).append(" ?").toString(), launcher.panel.parent
                            .getProperty("MessageTitleWarning"), JOptionPane.YES_NO_OPTION);
                    if (option == JOptionPane.YES_OPTION) {
                        SwingWorker resetWorker = new FwBrResetWorker(this);
                        resetWorker.start();
                        // Called right after start, without waiting for the reset job; that job's
                        // jobFinish does nothing.
                        launcher.panel.resetControllerDlg();
                    }
                }
            } else {
                launcher.dlg.dispose();
                launcher.panel.msg1.showMessageDialog(launcher.panel.parent.getProperty("SysFunFwBrDownloadFail"));
            }
        } else if (launcher.panel.parent.isCustomizedActive("Rolling_FW_Upgrade") && launcher.panel.parent.support347Firmware) if (status[0] == 0) {
            // If status[1] is 1, both questions and the reset are skipped, and a new
            // SystemFunctionDlg is stored on the panel instead.
            if (status[1] == 1) {
                launcher.dlg.dispose();
                launcher.panel.sysFuncDlg = new SystemFunctionDlg(launcher.panel.parent, launcher.panel.parent
                        .getProperty("SysFunConfirm_18"), true, 1);
            } else {
                launcher.dlg.dispose();
                int option = 0;
                option = launcher.panel.msg1.showConfirmDialog((new StringBuffer()).append(
                        launcher.panel.parent.getProperty("SysFunConfirm_20")).append(" ?").toString(), launcher.panel.parent
                        .getProperty("MessageTitleQuestion"), JOptionPane.YES_NO_OPTION);
                if (option == JOptionPane.YES_OPTION) {
                    option = launcher.panel.msg1.showConfirmDialog((new StringBuffer()).append(
                            launcher.panel.parent.getProperty("SysFunConfirm_19")).append(" ?").toString(),
                            launcher.panel.parent.getProperty("MessageTitleWarning"), JOptionPane.YES_NO_OPTION);
                    if (option == JOptionPane.YES_OPTION) {
                        // The rolling reset worker uses the same reset-controller thread type as
                        // FwBrResetWorker.
                        SwingWorker resetWorker = new FwBrRollingResetWorker(this);
                        resetWorker.start();
                        launcher.panel.resetControllerDlg();
                    }
                }
            }
        } else {
            // Runs only when the customization is active, support347Firmware is set and status[0]
            // is not 0.
            launcher.dlg.dispose();
            launcher.panel.msg1.showMessageDialog(launcher.panel.parent.getProperty("SysFunFwBrDownloadFail"));
        }
    }
}
