/*
 * Callbacks that MApiTask invokes from its worker thread once a request ends.
 */
package com.sdk.http;

public interface ApiRequestListener {
	public void onError(int status);
	public void onSuccess(Object data);
}
