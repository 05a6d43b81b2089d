/*
 * Logs the current network type whenever a broadcast arrives: no network, Wi-Fi, or anything else,
 * which is reported as mobile. It keeps no state and changes nothing.
 */
package com.android.test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class StaticBroadcastReceiver extends BroadcastReceiver{

	public StaticBroadcastReceiver() {
	}
	
	@Override
	public void onReceive(Context context, Intent intent){
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// A null active network means no connection, so the method returns before reading the
		// type.
		if (activeNetInfo == null) {
			this.sLog("无网络状态");
			return;
		}
		
		switch (activeNetInfo.getType()) {
		case ConnectivityManager.TYPE_WIFI:
			this.sLog("WIFI状态");
			break;
		default:
			// Every type other than Wi-Fi, Ethernet included, logs the mobile message.
			this.sLog("3G/2G状态");
			break;
		}
	}
	
	private void sLog(String msg) {
		Log.e("NetworkChangeReceiver", msg);
	}
}
