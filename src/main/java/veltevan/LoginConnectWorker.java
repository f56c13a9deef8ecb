/*
 * Runs the login handshake in a background worker. It opens an agent connection with the dialog's
 * address, port and SSL choice, logs in and counts the devices found. No device ends in the
 * failure message. Several devices close the session and let the user pick from AgentListDialog,
 * then connect to the first pick. Exactly one device records its uid and deviceId on the dialog
 * and opens the main frame. interrupt releases the agent session when the worker is cancelled.
 */
package veltevan;

import autoraidclass.Agent;
import autoraidclass.AgentException;
import autoraidclass.Device;
import autoraidclass.DeviceEntry;
import autoraidclass.IPEntry;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import veltevan.view.AgentListDialog;

import tool.SwingWorker;

@SuppressWarnings("unchecked")
class LoginConnectWorker extends SwingWorker {
	Agent agent;
	private final LoginDialog loginDialog;
	private final String ip;
	
	LoginConnectWorker(LoginDialog loginDialog, String ip) {
		this.loginDialog = loginDialog;
		this.ip = ip;
		agent = null;
	}

	/*
	 * Compute the value to be returned by the <code>get</code> method.
	 */
	public Object construct() {
		try{
			// connectCtlr stays false until the main frame has been created below.
			loginDialog.initscreenpanel.connectCtlr = false;

			MainFrame f = null;
			loginDialog.initscreenpanel.showIt(this);

			try{                    	            
				agent = new Agent(loginDialog.ipTxt.getIp(), Integer.parseInt(loginDialog.portTxt.getText()), (byte) 4, loginDialog.SSLCheckBox.isSelected());
				agent.login();
				agent.getAllComm();
				
				System.err.println("got "+agent.devices.size()+" devices");
				if(agent.devices.size()<1){
					throw new Exception("cannot find device!!");
				}else if(agent.devices.size()!=1){
					ArrayList allDevices = new ArrayList();
					for(int i=0; i<agent.devices.size(); i++){
						allDevices.add(new DeviceEntry(loginDialog.ipTxt.getIp() , Integer.parseInt(loginDialog.portTxt.getText()), 
								((Device)agent.devices.get(i)).deviceID, ((Device) agent.devices.get(i)).uid, loginDialog.SSLCheckBox.isSelected(), "", "", ""));
					}
					
					// The session is closed before the picker is shown; the chosen device is then
					// reached through loginDialog.connect with its ip.
					agent.logout();
					agent.close();
					
					AgentListDialog dlgAgentList = new AgentListDialog(loginDialog, loginDialog.frame, new IPEntry(loginDialog.ipTxt.getIp()), allDevices);
					loginDialog.initShow = false;
					loginDialog.setVisible(false);
					dlgAgentList.show();
					if(dlgAgentList.getDevices().size()>0){
						loginDialog.ipTxt.setData(dlgAgentList.getDevices(),0);
						loginDialog.ipTxt.actionPerformed(null);
						DeviceEntry device = (DeviceEntry)(dlgAgentList.getDevices().iterator().next());
						loginDialog.connect(device.ip);
					}
					dlgAgentList=null;
					loginDialog.setVisible(true);
				}else{
                    //get one uid and deviceId
					loginDialog.uid = ((Device) agent.devices.get(0)).uid;
					loginDialog.deviceId = ((Device) agent.devices.get(0)).deviceID;
					agent.logout();
					agent.close();
					loginDialog.initscreenpanel.setProgress(loginDialog.frame.getProperty("OpenDeviceConnect"));

					f = loginDialog.frame.addMainFrame(loginDialog);                                

					loginDialog.initscreenpanel.connectCtlr = true;

	                                
					// If the splash panel was aborted while the frame was being built, the frame
					// is logged out instead of shown.
					if(loginDialog.initscreenpanel.abort == false){
                        loginDialog.dispose();
						loginDialog.frame.dlgLogin = null;
						f.setVisible(true);
					}else{
						f.actionPerformed_MnuSysLogout(null);
					}
					                                                                        
				}
                                
				loginDialog.okBut.setEnabled(true);
			}catch(Exception ee){

				loginDialog.okBut.setEnabled(true);
				ee.printStackTrace();
				             
				// initShow limits the failure message to once, since clearing it suppresses the
				// message on later failures.
				if (loginDialog.initShow == true){
					loginDialog.initShow = false;
					JOptionPane.showMessageDialog(loginDialog, loginDialog.frame.getProperty("SysConnectFail") + " (" + ip + ")", loginDialog.frame.getProperty("notificationDialogTitle_Info"), JOptionPane.INFORMATION_MESSAGE);
				}
								
				// A frame already created before the failure is logged out rather than left open.
				if(f != null)                        
					f.actionPerformed_MnuSysLogout(null);
				                
			}

			if(f != null && f.isVisible())
				f.getCurrentDevice().getPastEvents();

			// Any exception from this second logout and close, or from elsewhere in the body, is
			// discarded by the outer catch.
			agent.logout();
			agent.close();
	
		}catch (Exception ex) {
		}
		return this;
	}
	
	
	@Override
    public void interrupt() {
		// agent is null until construct creates it, so a cancel before that point only interrupts
		// the worker.
		if(agent!=null) {
			try {
				agent.logout();
				agent.close();
			} catch (AgentException ex) {
				ex.printStackTrace();
			}
		}
		super.interrupt();
	}
}
