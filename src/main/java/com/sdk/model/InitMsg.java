/*
 * Holds the initialisation reply: a success flag and message, the token and session id that later
 * requests need, the qq and phone contact details and the fpwd page address. Each field has a
 * matching getter and setter and nothing else.
 */
package com.sdk.model;

public class InitMsg {
	private boolean result;
	private String msg;
	private String token;
	private String sessid;
	private String qq;
	private String phone;
	private String fpwd;

	public boolean isResult() {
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

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSessid() {
		return sessid;
	}

	public void setSessid(String sessid) {
		this.sessid = sessid;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFpwd() {
		return fpwd;
	}

	public void setFpwd(String fpwd) {
		this.fpwd = fpwd;
	}

}
