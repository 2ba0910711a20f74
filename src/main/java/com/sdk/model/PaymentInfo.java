/*
 * Carries every payment parameter, from app id and key through role, server and product details to
 * uid and payself, as a Parcelable so it can travel in an Intent. The private Parcel constructor
 * reads fields in exactly the order writeToParcel writes them: one int, then sixteen strings.
 * Adding, removing or moving a field needs the same change in both places, or every later field is
 * read into the wrong slot.
 */
package com.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付参数，以 "pay_info" 传给 MPaymentActivity。
 */
public class PaymentInfo implements Parcelable {
	/**
	 * The only int field; it is written first with writeInt, so reading must also start with
	 * readInt.
	 */
	private int appid;
	private String appKey;
	private String agent;
	private String amount;
	private String billno;
	private String extrainfo;
	private String gamename;
	private String istest;
	private String roleid;
	private String rolename;
	private String rolelevel;
	private String serverid;
	private String servername;
	private String productId;
	private String productName;
	private String uid;
	private String payself;

	/**
	 * Leaves appid at 0 and every string at null until the setters fill them.
	 */
	public PaymentInfo() {
	}

	/**
	 * Reached only through CREATOR; a Parcel holds values by position, not by name, so each read
	 * here must mirror the write at the same position in writeToParcel.
	 */
	private PaymentInfo(Parcel in) {
		appid = in.readInt();
		appKey = in.readString();
		agent = in.readString();
		amount = in.readString();
		billno = in.readString();
		extrainfo = in.readString();
		gamename = in.readString();
		istest = in.readString();
		roleid = in.readString();
		rolename = in.readString();
		rolelevel = in.readString();
		serverid = in.readString();
		servername = in.readString();
		productId = in.readString();
		productName = in.readString();
		uid = in.readString();
		payself = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(appid);
		// writeString accepts null and readString gives null back for it, so unset strings come
		// through the round trip as null.
		out.writeString(appKey);
		out.writeString(agent);
		out.writeString(amount);
		out.writeString(billno);
		out.writeString(extrainfo);
		out.writeString(gamename);
		out.writeString(istest);
		out.writeString(roleid);
		out.writeString(rolename);
		out.writeString(rolelevel);
		out.writeString(serverid);
		out.writeString(servername);
		out.writeString(productId);
		out.writeString(productName);
		out.writeString(uid);
		out.writeString(payself);
	}

	@Override
	public int describeContents() {
		// Zero means no file descriptors or other special objects are written into the parcel.
		return 0;
	}

	/**
	 * Android requires a public static field named CREATOR on a Parcelable; getParcelableExtra
	 * rebuilds the object through it.
	 */
	public static final Parcelable.Creator<PaymentInfo> CREATOR = new Parcelable.Creator<PaymentInfo>() {
		@Override
		public PaymentInfo createFromParcel(Parcel in) {
			return new PaymentInfo(in);
		}

		@Override
		public PaymentInfo[] newArray(int size) {
			// Gives an array of nulls of the requested size, used when a parcel holds an array of
			// PaymentInfo.
			return new PaymentInfo[size];
		}
	};

	public int getAppid() {
		return appid;
	}

	public void setAppid(int appid) {
		this.appid = appid;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBillno() {
		return billno;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}

	public String getExtrainfo() {
		return extrainfo;
	}

	public void setExtrainfo(String extrainfo) {
		this.extrainfo = extrainfo;
	}

	public String getGamename() {
		return gamename;
	}

	public void setGamename(String gamename) {
		this.gamename = gamename;
	}

	public String getIstest() {
		return istest;
	}

	public void setIstest(String istest) {
		this.istest = istest;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getRolelevel() {
		return rolelevel;
	}

	public void setRolelevel(String rolelevel) {
		this.rolelevel = rolelevel;
	}

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public String getServername() {
		return servername;
	}

	public void setServername(String servername) {
		this.servername = servername;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPayself() {
		return payself;
	}

	public void setPayself(String payself) {
		this.payself = payself;
	}

}
