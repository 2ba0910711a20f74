/*
 * Forgot-password screen built on ForgetPassWordLayout. A get-code click checks the phone,
 * requests an SMS code, disables the button and starts a thread that posts message 666 about every
 * 900 ms while the volatile flag is set. myHandler turns these ticks into a 60-step countdown and
 * re-enables the button at the end. A reset click sends the phone and the code; request results
 * come back to myHandler as codes 3, 13 or 20, which show a message, and a successful reset closes
 * the screen.
 */
package com.sdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.sdk.config.AppConfig;
import com.sdk.http.ApiAsyncTask;
import com.sdk.http.ApiRequestListener;
import com.sdk.model.Msg;
import com.sdk.sdk.MSDKRequest;
import com.sdk.ui.ForgetPassWordLayout;
import com.sdk.ui.LoginLayout;

/**
 * 忘记密码
 */
public class MForgetpasswordActivity extends MBaseActivity implements
		View.OnClickListener {
	// 忘记密码布局
	ForgetPassWordLayout forgetPassWordLayout;
	// 为true时持续倒计时
	private volatile boolean flag = true;
	// 标记倒计时
	private int j = 0;
	// 用户输入电话号码
	private String phone;
	// 重置密码请求
	private ApiAsyncTask mResetTask;
	private ApiAsyncTask mCodeTask;
	// 验证码
	private String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		forgetPassWordLayout = new ForgetPassWordLayout(this);
		forgetPassWordLayout.setBtnOnClickforgetlisten(this);
		pushView2Stack(forgetPassWordLayout);
	}

	/**
	 * 点击手机后退键时返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			// consumed, so the key release does not go back a second time
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 获取验证码
		case LoginLayout.ID_FORGET_GETCODE:
			// The trimmed number is kept in the field that the reset request also sends.
			phone = forgetPassWordLayout.getEdtphone().getText().toString()
					.trim();
			Log.e("==重置密码==", phone);
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
				return;
			}
			// The countdown starts right away, whether or not the code request later succeeds.
			getCode(phone);
			// Set before the thread starts; the loop runs until the handler clears it at the end
			// of the countdown, or the screen is destroyed.
			flag = true;
			// 防止用户多次快速点击
			forgetPassWordLayout.getBtncode().setClickable(false);
			forgetPassWordLayout.getBtncode().setText("发送60秒");
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Ticks come every 900 ms, so the 60 steps take about 54 seconds, not 60.
					while (flag) {
						myHandler.sendEmptyMessage(666);
						try {
							Thread.sleep(900);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
			break;
		// 重置密码
		case LoginLayout.ID_FORGET_PWDRESET:
			// Overwrites the phone field just before getResetPwd sends it, so the reset uses the
			// number typed now.
			phone = forgetPassWordLayout.getEdtphone().getText().toString().trim();
			getResetPwd(phone, forgetPassWordLayout.getEdtcode().getText().toString().trim());
			break;
		default:
			break;
		}
	}

	public void getCode(String mobile) {
		mCodeTask = MSDKRequest.get().startRequestSMS(this, AppConfig.appId,
				AppConfig.appKey, AppConfig.ver_id, mobile, "3",
				new ApiRequestListener() {
					@Override
					public void onSuccess(Object obj) {
						// A null result is reported as a network failure, as onError is.
						if (obj != null) {
							Msg result = (Msg) obj;
							if (result.getResult()) {
								// Success passes the Msg object as code 3; failures pass plain
								// text as code 20, which the handler casts to String.
								sendData(3, obj, myHandler);
							} else {
								sendData(20, result.getMsg(),
										myHandler);
							}
						} else {
							sendData(20, "网络连接失败，请检查您的网络连接!",
									myHandler);
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(20, "网络连接失败，请检查您的网络连接!", myHandler);
					}
				});
	}

	// 离开界面时停止倒计时
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the flag ends the ticker loop at its next check, within about 900 ms.
		flag = false;
	}

	// 重置密码请求
	public void getResetPwd(String mobile, String code) {
		// Sends the phone field set by the last get-code click, not the mobile argument.
		mResetTask = MSDKRequest.get().startResetPwd(this, AppConfig.appId,
				AppConfig.appKey, AppConfig.ver_id, phone, code,
				new ApiRequestListener() {
					@Override
					public void onSuccess(Object obj) {
						// Unlike getCode, a null reset result sends nothing, so no message is
						// shown.
						if (obj != null) {
							Msg msg = (Msg) obj;
							if (msg.getResult()) {
								sendData(13, obj, myHandler);
							} else {
								sendData(20, msg.getMsg(), myHandler);
							}
						}

					}

					@Override
					public void onError(int statusCode) {
						sendData(20, "网络连接失败，请检查您的网络连接!", myHandler);
					}
				});
	}

	/**
	 * 处理请求结果和倒计时
	 */
	private Handler myHandler = new Handler() {
		// Created in a field initializer with the no-argument constructor, so it runs on the
		// thread that built the activity, where the layout may be touched.
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 获取验证码成功
			case 3:
				// Cases 3 and 13 expect a Msg in obj; case 20 expects a String.
				Msg result = (Msg) msg.obj;
				showMsg(result.getMsg());
				break;
			// 重置密码成功
			case 13:
				Msg resetmsg = (Msg) msg.obj;
				showMsg(resetmsg.getMsg());
				// Closes the screen only after the server message has been shown.
				finish();
				break;
			// 请求失败
			case 20:
				String resultmsg = (String) msg.obj;
				showMsg(resultmsg);
				break;
			case 666:
				// 倒计时
				if ((60 - j) == 0) {
					forgetPassWordLayout.getBtncode().setClickable(true);
					flag = false;
					forgetPassWordLayout.getBtncode().setText("获取验证码");
					j = 0;
				} else {
					forgetPassWordLayout.getBtncode().setText(
							"发送" + (60 - j) + "秒");
				}
				j++;
				break;
			default:
				break;
			}
		}
	};
}
