package com.android.test;

// The crash log and bug upload service, run in its own process (":remote").
interface IRemoteService {
	void setAdditionalInfo(String adInfo);
	int setFTPConfig(String ip, String port, String username, String password);
	void startWriteLog();
	void startUpLoadFile();
}
