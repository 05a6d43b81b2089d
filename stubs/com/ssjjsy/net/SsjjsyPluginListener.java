/*
 * Stand-in for the platform SDK's floating plugin listener.
 */
package com.ssjjsy.net;

public interface SsjjsyPluginListener {
	void onSuccess();
}
