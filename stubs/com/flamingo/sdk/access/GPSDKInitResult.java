/*
 * Stand-in for the platform SDK's sign-in and billing service (com.flamingo.sdk.access), which
 * can't be had here. See GPApi for what it does.
 */
package com.flamingo.sdk.access;

public class GPSDKInitResult {
	public static final int SUCCESS = 0;
	public int mInitErrCode = SUCCESS;
}
