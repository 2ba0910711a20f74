/*
 * Holds a payment-order reply: the success flag, message and payself can be read back, while uid
 * and orderid have setters only.
 */
package com.sdk.model;

public class Fusionpay {
	private boolean result;
	private String msg;
	private String uid;
	private String orderid;
	private String payself;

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

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getPayself() {
		return payself;
	}

	public void setPayself(String payself) {
		this.payself = payself;
	}

}
