/*
 * Stand-in for the platform SDK's sign-in and billing service (com.flamingo.sdk.access), which
 * can't be had here. See GPApi for what it does.
 */
package com.flamingo.sdk.access;

public class GPApiFactory {
	private static GPApi api;

	public static synchronized GPApi getGPApi() {
		if (api == null)
			api = new GPApi();
		return api;
	}
}
