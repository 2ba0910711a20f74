/*
 * Default logout callback that only logs the object it gets.
 */
package com.sdk.common;

/**
 * 用户注销（含切换账号）回调。
 */
public class UserApiListenerInfo {
	public void onLogout(Object obj) {
		Logger.d("UserApiListenerInfo", "onLogout " + obj);
	}
}
