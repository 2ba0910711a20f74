/*
 * Holds the payment configuration reply: success flag and message, three long values (glod, money,
 * rate) and a list of PayData entries. Only result and msg can be read back; the other fields have
 * setters only.
 */
package com.sdk.model;

import java.util.List;

public class PayConfig {
	private boolean result;
	private String msg;
	private long glod;
	private long money;
	private long rate;
	private List<PayData> paylist;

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

	public void setGlod(long glod) {
		this.glod = glod;
	}

	public void setMoney(long money) {
		this.money = money;
	}

	public void setRate(long rate) {
		this.rate = rate;
	}

	public void setPaylist(List<PayData> paylist) {
		this.paylist = paylist;
	}

}
