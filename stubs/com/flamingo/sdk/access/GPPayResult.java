/*
 * Stand-in for the platform SDK's sign-in and billing service (com.flamingo.sdk.access), which
 * can't be had here. See GPApi for what it does.
 */
package com.flamingo.sdk.access;

public class GPPayResult {
	public static final int SUCCESS = 0;
	/** The player left the cashier without paying. */
	public static final int NOT_PAID = 1;
	public int mErrCode;

	@Override
	public String toString() {
		return "GPPayResult{mErrCode=" + mErrCode + "}";
	}
}
