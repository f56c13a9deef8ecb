/*
 * Runs the NVRAM save through the job pool when parent.dummyMode is set. When the job finishes,
 * jobFinish puts the save-success text in the worker's waiting dialog and enables its close
 * button.
 */
package veltevan.parameter;

import veltevan.MainFrame;
import veltevan.job.JobThread;

class NvramSaveJob extends JobThread {
	private final NvramSaveJobWorker worker;

	NvramSaveJob(
			final NvramSaveJobWorker worker,
			final MainFrame mainFrame,
			final Object jobKey,
			final Object[] obj)
	{
		super(mainFrame, jobKey, obj);
		this.worker = worker;
	}

	public void jobFinish()
    {
        worker.dlg.setMsg(worker.systemFunctionPanel.parent.getProperty("SysFunNvramSaveSuccess"));
        worker.dlg.setCloseButtonState(true);
    }
}
