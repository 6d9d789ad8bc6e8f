/*
 * Plain holder for a logged-in user's id, name and session id, with getters and setters and no
 * checks.
 */
package com.welbenex.bean;

/**
 * 登录用户信息
 */
public class LoginBean {

	private String userId;
	private String userName;
	private String sessionId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
