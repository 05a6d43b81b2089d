/*
 * Builds a DeviceInfo from the display's pixel width and height, taken from the resources'
 * DisplayMetrics, which follow the current orientation.
 */
package com.sm4399.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceUtils {
	/**
	 * A DeviceInfo holding the resolution of the display.
	 */
	public static DeviceInfo getMobileInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		DeviceInfo info = new DeviceInfo();
		info.setResolutionX(dm.widthPixels);
		info.setResolutionY(dm.heightPixels);
		return info;
	}
}
