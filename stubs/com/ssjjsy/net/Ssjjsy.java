/*
 * Stand-in for the platform SDK's entry point (sign-in, billing, version update, logs). The real
 * SDK can't be had here; this one records what it is given and opens no screen or connection.
 */
package com.ssjjsy.net;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Ssjjsy {
	private static Ssjjsy _instance = new Ssjjsy();

	/** The consumer key that init was given, null before init. */
	public static String consumerKey;
	/** The names of the calls made, in order; excharge as "excharge <serverId> <money>". */
	public final List<String> calls = new ArrayList<String>();
	public String serverId;
	/** The listener of the login that is open, for a test to answer as the user would. */
	public SsjjsyDialogListener dialogListener;

	public static Ssjjsy getInstance() {
		return _instance;
	}

	public static void init(Context context, String key, String secret) {
		consumerKey = key;
	}

	/** Opens nothing: keeps the listener until it is answered. */
	public void authorize(Activity activity, SsjjsyDialogListener listener) {
		calls.add("authorize");
		Log.i("Ssjjsy", "login opened, waiting for the user's answer");
		dialogListener = listener;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	/** There is no billing here: every charge answers unpaid. */
	public boolean excharge(Activity activity, int money, String ext) {
		calls.add("excharge " + serverId + " " + money);
		return false;
	}

	/** There is no update server, so no new version is ever found. */
	public void versionUpdate(Activity activity, SsjjsyVersionUpdateListener listener) {
		calls.add("versionUpdate");
		Log.i("Ssjjsy", "version check: no new version");
		listener.onNotNewVersion();
	}

	/** The floating plugin is ready at once. */
	public void setPluginListener(SsjjsyPluginListener listener) {
		calls.add("setPluginListener");
		listener.onSuccess();
	}

	public void loginServerLog(Activity activity) {
		calls.add("loginServerLog " + serverId);
	}

	public void cleanLocalData(Activity activity) {
		calls.add("cleanLocalData");
	}

	public void activityBeforeLoginLog(Activity activity) {
		calls.add("activityBeforeLoginLog");
	}

	public void activityOpenLog(Activity activity) {
		calls.add("activityOpenLog");
	}

	public void loginGameCenter(Activity activity) {
		calls.add("loginGameCenter");
	}
}
