/*
 * Sends a logout request through MSDKRequest using the app id, key and version from AppConfig, and
 * reports the result to the caller's Handler as a Message: what 11 with the Msg on success, or
 * what 20 with a text on failure.
 */
package com.sdk.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sdk.common.MSDK;
import com.sdk.config.AppConfig;
import com.sdk.http.ApiAsyncTask;
import com.sdk.http.ApiRequestListener;
import com.sdk.model.Msg;

public class Loginout {

	public static ApiAsyncTask loginouttask = null;

	public static void ExitLoginout(Context context, Handler handler){

		if (AppConfig.ver_id == "") {

			MSDK.getagent(context); // 获取渠道来源

		}

		// The returned task is kept in the static loginouttask. A null result is treated as a
		// network failure, the same as onError.
		loginouttask = MSDKRequest.get().startLoginout(context,
				AppConfig.appId, AppConfig.appKey, AppConfig.ver_id,
				new ApiRequestListener() {

					@Override
					public void onSuccess(Object result) {

						if (result != null) {
							Msg msg = (Msg) result;
							if (msg.getResult()) {
								sendData(11, result, handler);
							} else {
								sendData(20, msg.getMsg(), handler);
							}
						} else {
							sendData(20, "网络连接失败，请检查您的网络连接!", handler);
						}

					}

					@Override
					public void onError(int errorCode) {
						sendData(20, "网络连接失败，请检查您的网络连接!", handler);
					}

				});
	}

	public static void sendData(int num, Object data, Handler callback) {
		Message msg = callback.obtainMessage();
		msg.what = num;
		msg.obj = data;
		msg.sendToTarget();
	}

}
