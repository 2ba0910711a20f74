package com.sdk.model;

public class PayData {
	private long overdrawn;
	private String paychar;
	private String payname;

	public long getOverdrawn() {
		return overdrawn;
	}

	public void setOverdrawn(long overdrawn) {
		this.overdrawn = overdrawn;
	}

	public String getPaychar() {
		return paychar;
	}

	public void setPaychar(String paychar) {
		this.paychar = paychar;
	}

	public String getPayname() {
		return payname;
	}

	public void setPayname(String payname) {
		this.payname = payname;
	}

}
