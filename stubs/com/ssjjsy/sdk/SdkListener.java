/*
 * Stand-in for the platform SDK's plugin callback, asked for screenshots.
 */
package com.ssjjsy.sdk;

public interface SdkListener {
	boolean onScreenShot(String saveName, int startX, int startY, int width, int height);
}
