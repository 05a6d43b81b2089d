/*
 * The eight login values form one set that setAccount replaces together. All start empty, so
 * before any login getServerId returns an empty string.
 */
package com.android.test;

/**
 * The account of the last completed login.
 */
public class LoginInfo {
	private String token = "";
	private String expiresIn = "";
	private String username = "";
	private String timestamp = "";
	private String signStr = "";
	private String uid = "";
	private String serverId = "";
	private String comeFrom = "";

	/**
	 * Overwrites every field at once; smclient.finishAuth passes its arguments straight through in
	 * this order.
	 */
	public void setAccount(String token, String expiresIn, String username, String timestamp,
			String signStr, String uid, String serverId, String comeFrom) {
		this.token = token;
		this.expiresIn = expiresIn;
		this.username = username;
		this.timestamp = timestamp;
		this.signStr = signStr;
		this.uid = uid;
		this.serverId = serverId;
		this.comeFrom = comeFrom;
	}

	public String getServerId() {
		return serverId;
	}
};
