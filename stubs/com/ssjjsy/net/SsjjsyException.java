/*
 * Stand-in for the platform SDK's exception.
 */
package com.ssjjsy.net;

public class SsjjsyException extends Exception {
	public SsjjsyException(String message) {
		super(message);
	}
}
