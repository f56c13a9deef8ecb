/*
 * Runs the NVRAM upload through the job pool when parent.dummyMode is set. When the job finishes,
 * jobFinish shows the upload-success text in the worker's waiting dialog and enables its close
 * button.
 */
package veltevan.parameter;

import veltevan.MainFrame;
import veltevan.job.JobThread;

class NvramUploadJob extends JobThread {
	private final NvramUploadJobWorker worker;

	NvramUploadJob(
			final NvramUploadJobWorker worker,
			final MainFrame mainFrame,
			final Object jobKey,
			final Object[] obj)
	{
		super(mainFrame, jobKey, obj);
		this.worker = worker;
	}

	public void jobFinish()
    {
        worker.dlg.setMsg(worker.systemFunctionPanel.parent.getProperty("SysFunNvramUploadSuccess"));
        worker.dlg.setCloseButtonState(true);
    }
}
