/*
 * Static holder for FTP settings and a normal-exit flag. startSendMsgToBugFTPServer writes version
 * lines to the message file and passes the settings to smclient.smclient_inst, but only when all
 * four settings are non-empty.
 */
package com.android.test;

public class StackManager {
	
	public static boolean isNormalExit = false;
	
	public static String ftpIp = "";
	public static String ftpPort = "";
	public static String ftpUsername = "";
	public static String ftpPassword = "";
	
	public static void reSetFtpConfigInfo(String ip, String port, String username, String password){
		ftpIp = ip;
		ftpPort = port;
		ftpUsername = username;
		ftpPassword = password;
	}
	
	public static void startSendMsgToBugFTPServer(){
		// Any empty setting skips the whole upload; a null one throws NullPointerException.
		if (ftpIp.length() > 0 && ftpPort.length() > 0 
				&& ftpUsername.length() > 0 && ftpPassword.length() > 0) {
            System.out.println(" Config.apkVersion = " + Config.outputVersionName);
            // parseLog writes these lines only when isFirstInstall is set and a message file name
            // exists.
            parseLog.writeMsgFile("当前版本号：" + Config.outputVersionName + "\n");
            
            parseLog.writeMsgFile("客户端内部版本号：" + Config.apkVersion + "\n");
			smclient.smclient_inst.onStartUploadFile(ftpIp, ftpPort, ftpUsername, ftpPassword);
		}
	}
	
	public static String onWaitForLog()
	{
		System.out.println("stackManager::waitForLog");
		smclient.smclient_inst.onWaitForLog();
		System.out.println("stackManager::waitForLog  end");
		// Returns the same fixed string whatever the wait did.
		return "123";
	}
	
	
	public static void onSetIsNormalExitProcess(boolean isNormal)
	{
		isNormalExit = isNormal;
	}

};
