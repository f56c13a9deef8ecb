/*
 * Opens the main frame in a background worker without contacting an agent first, showing the
 * splash panel only when the dialog has one. If the panel is missing or not aborted, the login
 * dialog is disposed and the frame is shown; otherwise the frame is logged out.
 */
package veltevan;

import javax.swing.JOptionPane;

import tool.SwingWorker;

class LoginFrameWorker extends SwingWorker {
	private final LoginDialog loginDialog;
	private final String ip;
	
	LoginFrameWorker(LoginDialog loginDialog, String ip) {
		this.loginDialog = loginDialog;
		this.ip = ip;
	}

	/*
	 * Compute the value to be returned by the <code>get</code> method.
	 */
	public Object construct() {
		try {
			if(loginDialog.initscreenpanel != null){
				loginDialog.initscreenpanel.showIt(this);
			}
			                        
			MainFrame f = loginDialog.frame.addMainFrame(loginDialog);
					                                

			if(loginDialog.initscreenpanel == null || loginDialog.initscreenpanel.abort == false){
				loginDialog.dispose();
				loginDialog.frame.dlgLogin = null;
				f.setVisible(true);
			}else{
    	        f.actionPerformed_MnuSysLogout(null);
			}
                        
			if(f.isVisible())
				f.getCurrentDevice().getPastEvents();                        
						
		}catch (Exception ee) {
			// On failure the message appears only while initShow is set, and the login dialog is
			// shown again so the user can retry.
			ee.printStackTrace();
			if (loginDialog.initShow == true){
				loginDialog.initShow = false;
				JOptionPane.showMessageDialog(loginDialog, loginDialog.frame.getProperty("SysConnectFail") + " (" + ip + ")", loginDialog.frame.getProperty("notificationDialogTitle_Info"), JOptionPane.INFORMATION_MESSAGE);
			}                    
			loginDialog.setVisible(true);

		}
		return this;
	}
}
