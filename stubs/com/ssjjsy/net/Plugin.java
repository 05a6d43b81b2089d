/*
 * Stand-in for the platform SDK's floating plugin: records its listener, where it is shown and the
 * activity events that reach it.
 */
package com.ssjjsy.net;

import android.app.Activity;

import com.ssjjsy.sdk.SdkListener;

import java.util.ArrayList;
import java.util.List;

public class Plugin {
	private static Plugin _instance = new Plugin();

	/** The activity events, in order: "onStart", "onResume", ... */
	public final List<String> events = new ArrayList<String>();
	public SdkListener sdkListener;
	public Activity shownOn;

	public static Plugin getInstance() {
		return _instance;
	}

	public void setSdkListener(SdkListener listener) {
		sdkListener = listener;
	}

	public void show(Activity activity) {
		shownOn = activity;
	}

	public void onStart() {
		events.add("onStart");
	}

	public void onResume() {
		events.add("onResume");
	}

	public void onRestart() {
		events.add("onRestart");
	}

	public void onPause() {
		events.add("onPause");
	}

	public void onStop() {
		events.add("onStop");
	}

	public void onDestroy() {
		events.add("onDestroy");
	}
}
