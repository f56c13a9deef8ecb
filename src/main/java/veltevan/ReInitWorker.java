package veltevan;

import tool.SwingWorker;

class ReInitWorker extends SwingWorker {
	private final VdsMainFrame vdsMainFrame;
	
	ReInitWorker(VdsMainFrame vdsMainFrame) {
		this.vdsMainFrame = vdsMainFrame;
	}

	/*
	 * Compute the value to be returned by the <code>get</code>
	 * method.
	 */
	public Object construct() {
		vdsMainFrame.reInitAll();

        // Errors while defining the front view are only printed, so reInitAll's results are kept.
        try {
		  vdsMainFrame.initFrontViewDefine();
        } catch(Exception e) {
        	e.printStackTrace();
        }
        
		return this;
	}
}
