/*
 * Runs the SDK's built-in initialization. The constructor posts an INIT message to its own
 * handler, which sends the app id, key and channel id through MSDKRequest. The request callback
 * turns the reply into handler messages, so results are handled on the handler's thread. A valid
 * reply is copied into AppConfig's static session fields and reported through
 * InitListener.Success; any failure shows a toast and calls fail.
 */
package com.sdk.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sdk.config.AppConfig;
import com.sdk.http.ApiAsyncTask;
import com.sdk.http.ApiRequestListener;
import com.sdk.model.InitMsg;
import com.sdk.sdk.MSDKRequest;
import com.sdk.utils.SharedPreferencesUtils;
import com.sdk.utils.UserInfo;

public class InitData {
	private ApiAsyncTask iniTask;
	private Context context;
	private InitListener listener;
	private SharedPreferencesUtils preferences;
	private UserInfo userInfo;
	private static final int INIT_SUCCESS = 0x26;
	private static final int FLAG_PUSH = 0x67;
	private static final int UPDATE_FAILED = 0x21;
	private static final int INIT = 0x22;
	private int isAutoReg;

	public InitData(Context context, Boolean isFirstInituser,
			InitListener listener) {
		this.context = context;
		this.listener = listener;
		preferences = new SharedPreferencesUtils(context);
		userInfo = new UserInfo();
		// isAutoReg becomes 1 only when neither the shared preferences nor the user file hold
		// account data, otherwise 0.
		if (!preferences.isExistData() && !userInfo.isFile()) {
			// 本地无账号数据
			isAutoReg = 1;
		} else {
			isAutoReg = 0;
		}
		// The request starts from the handler rather than here, so it runs after the constructor
		// returns; the handler field is already set because field initializers run before this
		// body.
		handler.sendEmptyMessage(INIT);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// ===初始化开始
			case INIT:
				Init();
				break;
			// ===初始化成功
			case INIT_SUCCESS:
				// setInit must run before the log line, because the log prefixes it with the
				// session id that setInit has just stored.
				InitMsg init = (InitMsg) msg.obj;
				setInit(init);
				Logger.d(AppConfig.Sessid + "InitData", init.toString());
				break;
			// ===初始化失败
			case 20:
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
				listener.fail("fail");
				break;
			// Code 2 only shows the message; the listener is not notified.
			case 2:
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	public void Init() {
		initHttp();
	}

	public void sendData(int type, Object data, Handler hander) {
		// Wraps the type and payload in a message taken from the given handler and queues it on
		// that handler.
		Message msg = hander.obtainMessage();
		msg.what = type;
		msg.obj = data;
		msg.sendToTarget();
	}

	public void initHttp() {

		iniTask = MSDKRequest.get().startInit(context, AppConfig.appId,AppConfig.appKey,
				AppConfig.ver_id, new ApiRequestListener() {
					public void onSuccess(Object obj) {
						if (obj != null) {
							InitMsg result = (InitMsg) obj;
							// A reply that arrives but reports failure passes its own message to
							// code 20; a null reply and a transport error use fixed network
							// messages instead.
							if (result.isResult()) {
								sendData(INIT_SUCCESS, obj, handler);
							} else {
								sendData(20, result.getMsg(),
										handler);
							}
						} else {
							sendData(20, "网络连接失败，请检查您的网络连接!",
									handler);
						}
					}

					@Override
					public void onError(int status) {
						sendData(20, "网络连接出错，请检查您的网络连接!", handler);
					}
				});

	}

	/**
	 * 初始化信息保存到AppConfig.initMap
	 * 
	 * @param result
	 */
	@SuppressWarnings("static-access")
	public void setInit(InitMsg result) {
		try {
			AppConfig.initMap.put("token", String.valueOf(result.getToken()));
			AppConfig.initMap.put("sessid", String.valueOf(result.getSessid()));
			AppConfig.initMap.put("qq", String.valueOf(result.getQq()));
			AppConfig.initMap.put("phone", String.valueOf(result.getPhone()));
			// Token and Sessid are also kept as plain static fields, which MSDK.login and
			// MSDK.payment check before doing anything.
			AppConfig.Token = result.getToken();
			AppConfig.Sessid = result.getSessid();
			AppConfig.FPWD = result.getFpwd();
			// Success is reported only after every field is stored; if any step throws, the
			// exception is printed and the listener gets neither Success nor fail.
			listener.Success("success");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
