/*
 * Runs the NVRAM save on a real device and reports the result. The constructor passes every
 * argument to SystemFunctionThread. jobFinish closes the worker's waiting dialog, then picks a
 * message from the two inherited status words.
 */
package veltevan.parameter;

import java.io.File;

import javax.swing.JOptionPane;

import veltevan.MainFrame;
import veltevan.job.SystemFunctionThread;

class NvramSaveThread extends SystemFunctionThread {
	private final NvramSaveWorker worker;

	NvramSaveThread(
			final NvramSaveWorker worker,
			final MainFrame mainFrame,
			final Object jobKey,
			final Object[] obj,
			final int threadType,
			final File fw,
			final File br,
			final File file,
			final File nvram,
			final boolean ifRestore,
			final int type)
	{
		super(mainFrame, jobKey, obj, threadType, fw, br, file, nvram, ifRestore, type);
		this.worker = worker;
	}

	public void jobFinish()
    {
        // The dialog is disposed first, so the result box does not open over the waiting dialog.
        worker.dlg.dispose();

        // Example: status {0, 0} shows success and {0, 65535} shows the warning. {0, 1} and {5, 0}
        // both fall to the error box, as does any nonzero status[0].
        if (status[0] == 0 && status[1] == 0)
        {
        	worker.systemFunctionPanel.msg1.showMessageDialog(worker.systemFunctionPanel.parent.getProperty("SysFunNvramSaveSuccess"), worker.systemFunctionPanel.parent.getProperty("notificationDialogTitle_Notify"), JOptionPane.INFORMATION_MESSAGE);
        }
        else if (status[0] == 0 && status[1] == 65535)
        {
        	worker.systemFunctionPanel.msg1.showMessageDialog(worker.systemFunctionPanel.parent.getProperty("SysFunNvramSaveWithError"), worker.systemFunctionPanel.parent.getProperty("notificationDialogTitle_Warning"), JOptionPane.WARNING_MESSAGE);
        }
        else
        {
        	worker.systemFunctionPanel.msg1.showMessageDialog(worker.systemFunctionPanel.parent.getProperty("SysFunNvramSaveFail"), worker.systemFunctionPanel.parent.getProperty("notificationDialogTitle_Error"), JOptionPane.ERROR_MESSAGE);
        }
    }
}
