/*
 * Ends the NVRAM download job. It sets the worker's dialog to the NVRAM success message and
 * enables close and reset, with no status check.
 */
package veltevan.parameter;

import veltevan.MainFrame;
import veltevan.job.JobThread;

class NvramDownloadJob extends JobThread {
	private final NvramDownloadJobWorker worker;

	NvramDownloadJob(
			final NvramDownloadJobWorker worker,
			final MainFrame mainFrame,
			final Object jobKey,
			final Object[] obj)
	{
		super(mainFrame, jobKey, obj);
		this.worker = worker;
	}

	public void jobFinish()
    {
        worker.dlg.setMsg(worker.systemFunctionPanel.parent.getProperty("SysFunNvramDownloadSuccess"));
        worker.dlg.setCloseButtonState(true);
        worker.dlg.setResetButtonState(true);
    }
}
