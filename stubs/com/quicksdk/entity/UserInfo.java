// Stand-in for QuickSDK's user entity; the channel token is the token the adapter set.
package com.quicksdk.entity;

public class UserInfo {
	private String uid = "";
	private String token = "";
	private String userName = "";

	public void setUID(String uid) {
		this.uid = uid;
	}

	public String getUID() {
		return uid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public String getChannelToken() {
		return token;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
