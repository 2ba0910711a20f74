/*
 * Default login and payment callbacks that only log the object they get; callers override them to
 * act on the result.
 */
package com.sdk.common;

/**
 * 登录、支付结果回调。
 */
public class ApiListenerInfo {
	public void onSuccess(Object obj) {
		Logger.d("ApiListenerInfo", "onSuccess " + obj);
	}

	public void onFail(Object obj) {
		Logger.d("ApiListenerInfo", "onFail " + obj);
	}
}
