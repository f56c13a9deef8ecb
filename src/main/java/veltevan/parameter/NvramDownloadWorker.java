/*
 * Starts an NVRAM download on a real device: construct builds an NvramDownloadThread with the
 * chosen file, the job key and the argument array, starts it and returns this worker. panel and
 * dlg stay package-visible so that the thread can reach them.
 */
package veltevan.parameter;

import java.io.File;

import veltevan.job.FreezedDialog;
import veltevan.job.JobKeyObject;
import veltevan.job.SystemFunctionThread;

import tool.SwingWorker;

class NvramDownloadWorker extends SwingWorker
{
	final SystemFunctionPanel panel; 
	private final File nvram;
	final FreezedDialog dlg;
	private final JobKeyObject jobKey;
	private final Object obj[];

	NvramDownloadWorker(SystemFunctionPanel panel,
			JobKeyObject jobKey, Object obj[], File nvram,
			FreezedDialog dlg)
	{
		super();
		this.panel = panel;
		this.jobKey = jobKey;
		this.obj = obj;
		this.nvram = nvram;
		this.dlg = dlg;
	}

	public Object construct()
	{
		// The three nulls fill the slots that come before the NVRAM file.
		SystemFunctionThread jobthread = new NvramDownloadThread(this, panel.parent, jobKey,
				obj, SystemFunctionThread.THREAD_TYPE_DOWNLOAD_NVRAM, null,
				null, null, nvram);
		jobthread.start();
		return this;
	}
}
