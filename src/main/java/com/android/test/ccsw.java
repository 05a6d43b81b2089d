/*
 * An interface with one method, test, that returns an int.
 */
package com.android.test;

public interface ccsw {
	public int test();
};
