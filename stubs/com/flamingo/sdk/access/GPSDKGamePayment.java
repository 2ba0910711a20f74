/*
 * Stand-in for the platform SDK's sign-in and billing service (com.flamingo.sdk.access), which
 * can't be had here. See GPApi for what it does.
 */
package com.flamingo.sdk.access;

import android.app.Activity;

public class GPSDKGamePayment {
	public String mItemName;
	public String mPaymentDes;
	public float mItemPrice;
	public int mItemCount;
	public Activity mCurrentActivity;
	public String mSerialNumber;
	public String mItemId;
	public String mReserved;
	public String mPlayerId;
	public String mPlayerNickName;
	public String mServerId;
	public String mServerName;
	public float mRate;
}
