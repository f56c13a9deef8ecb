/*
 * Runs the NVRAM upload on a real device. The constructor hands every argument to
 * SystemFunctionThread, and jobFinish closes the waiting dialog, then shows a success or an error
 * box.
 */
package veltevan.parameter;

import java.io.File;

import javax.swing.JOptionPane;

import veltevan.MainFrame;
import veltevan.job.SystemFunctionThread;

class NvramUploadThread extends SystemFunctionThread {
	private final NvramUploadWorker worker;

	NvramUploadThread(
			final NvramUploadWorker worker,
			final MainFrame mainFrame,
			final Object jobKey,
			final Object[] obj,
			final int threadType,
			final File fw,
			final File br,
			final File file,
			final File nvram)
	{
		super(mainFrame, jobKey, obj, threadType, fw, br, file, nvram);
		this.worker = worker;
	}

	public void jobFinish()
    {
        // The dialog is disposed before the result box opens.
        worker.dlg.dispose();

        // Only status[0] decides here: 0 means success and any other value means failure. Unlike
        // the save, status[1] is not read.
        if (status[0] == 0)
        {
            worker.systemFunctionPanel.msg1.showMessageDialog(worker.systemFunctionPanel.parent.getProperty("SysFunNvramUploadSuccess"), worker.systemFunctionPanel.parent.getProperty("notificationDialogTitle_Notify"), JOptionPane.INFORMATION_MESSAGE);
        }
        else
        {
        	worker.systemFunctionPanel.msg1.showMessageDialog(worker.systemFunctionPanel.parent.getProperty("SysFunNvramUploadFail"), worker.systemFunctionPanel.parent.getProperty("notificationDialogTitle_Error"), JOptionPane.ERROR_MESSAGE);
        }
    }
}
