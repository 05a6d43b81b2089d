/*
 * Holds constants for the resource list's entry name and the app's reported version; the crash log
 * tests expect both version values in uploaded files.
 */
package com.android.test;

public class Config {
	// the name of the resource version list inside a resource zip
	public static final String resVersionFile = "resversions.xml";
	// android:versionName and android:versionCode of AndroidManifest.xml
	public static final String outputVersionName = "1.0.0";
	public static final int apkVersion = 1;
};
