/*
 * Holds a login reply: success flag and message, the game token and time handed to the game, the
 * uid, the user-centre and order page addresses, and msgname and msgpwd. Unlike InitMsg, its flag
 * is read through getResult rather than isResult.
 */
package com.sdk.model;

public class LoginMessage {
	private boolean result;
	private String msg;
	private String gametoken;
	private String time;
	private String uid;
	private String userurl;
	private String orderurl;
	private String msgname;
	private String msgpwd;

	/**
	 * Named getResult, not isResult, so code reading this type must use this name.
	 */
	public boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getGametoken() {
		return gametoken;
	}

	public void setGametoken(String gametoken) {
		this.gametoken = gametoken;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserurl() {
		return userurl;
	}

	public void setUserurl(String userurl) {
		this.userurl = userurl;
	}

	public String getOrderurl() {
		return orderurl;
	}

	public void setOrderurl(String orderurl) {
		this.orderurl = orderurl;
	}

	public String getMsgname() {
		return msgname;
	}

	public void setMsgname(String msgname) {
		this.msgname = msgname;
	}

	public String getMsgpwd() {
		return msgpwd;
	}

	public void setMsgpwd(String msgpwd) {
		this.msgpwd = msgpwd;
	}

}
