/*
 * Process-wide static holders for the running activity, set by smclient.onCreate, and for the
 * single LoginInfo that login results are written into and read from.
 */
package com.android.test;

import android.app.Activity;

public class Global {
	private static Activity _currentActivity;
	private static LoginInfo _loginInfo = new LoginInfo();

	public static Activity getCurrentActivity() {
		return _currentActivity;
	}

	public static void setCurrentActivity(Activity activity) {
		_currentActivity = activity;
	}

	public static LoginInfo getLoginInfo() {
		return _loginInfo;
	}
};
