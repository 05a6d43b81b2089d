/*
 * smclient chains its SDK start on onSuccessExecute, and a failure ends the chain.
 */
package com.android.test;

/**
 * One step of a platform call that finishes later: the platform calls back the one or the other.
 */
public interface Command {
	public void onSuccessExecute();

	public void onFailedExecute();
};
