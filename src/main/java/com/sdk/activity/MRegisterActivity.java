/*
 * Runs the registration screen, which starts on the phone form and can switch to a user-name form
 * and back. Each form's buttons call onClick, which checks the fields and then calls getCode or
 * getRegister. Their network listeners post results to handler, which shows the message. On a
 * successful register it also sets AppConfig.isFirst and closes. Asking for a code starts a thread
 * that posts a tick every 900 ms to myHandler, which counts the disabled button's label down from
 * 60.
 */
package com.sdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.sdk.config.AppConfig;
import com.sdk.http.ApiAsyncTask;
import com.sdk.http.ApiRequestListener;
import com.sdk.model.LoginMessage;
import com.sdk.model.Msg;
import com.sdk.sdk.MSDKRequest;
import com.sdk.ui.LoginLayout;
import com.sdk.ui.RegistLayout;
import com.sdk.ui.RegistphoneLayout;


public class MRegisterActivity extends MBaseActivity implements View.OnClickListener {
	private ApiAsyncTask mRegisterTask, mCodeTask;
	private String user, password, phone, code;
	private String ver_id;
	/**
	 * Code 3 means the SMS code was sent, 4 means a successful register, and 20 carries any
	 * failure text.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				Msg result = (Msg) msg.obj;
				showMsg(result.getMsg());
				break;
			case 4:
				LoginMessage loginMessage = (LoginMessage) msg.obj;
				showMsg(loginMessage.getMsg());
				AppConfig.isFirst = true;
				finish();
				break;
			case 20:
				String resultmsg = (String) msg.obj;
				showMsg(resultmsg);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Keeps the countdown thread posting ticks. It is set to true before each thread starts, and
	 * to false when the countdown hits zero or the screen is destroyed.
	 */
	private volatile boolean flag = true;
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 666:
				// Trace: the first tick sees j=0 and shows 60 again, and each tick adds one. The
				// 61st tick, with j=60 and about 54 seconds after the tap, restores the button and
				// ends the thread's loop.
				if (60 - j == 0) {
					registphoneLayout.getBtncode().setClickable(true);
					flag = false;
					registphoneLayout.getBtncode().setText("获取验证码");
					// The j++ below still runs, so j is 1 when a following countdown starts and
					// its first tick shows 59.
					j = 0;
				} else {
					int c = 60 - j;
					registphoneLayout.getBtncode().setText("发送" + c + "秒");
				}
				j++;
				break;
			}
		}
	};

	/**
	 * Number of ticks handled in the current countdown. Only myHandler reads and writes it.
	 */
	private int j = 0;

	/**
	 * Replaced each time the phone link is tapped. The code request, the phone register and the
	 * countdown all use the latest one.
	 */
	RegistphoneLayout registphoneLayout;
	RegistLayout registLayout;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registphoneLayout = new RegistphoneLayout(this);
		registphoneLayout.setBtnOnClickforgetlisten(this);
		pushView2Stack(registphoneLayout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case LoginLayout.ID_REGISTUSERNAME:
			registLayout = new RegistLayout(this);
			registLayout.setMbtnListener(this);
			pushView2Stack(registLayout);
			break;
		case LoginLayout.ID_REGISTPHONE:
			registphoneLayout = new RegistphoneLayout(this);
			registphoneLayout.setBtnOnClickforgetlisten(this);
			pushView2Stack(registphoneLayout);
			break;
		case RegistLayout.ID_EXIT:
			onBackPressed();
			break;
		case RegistLayout.ID_REGIST:
			// registLayout exists only after the user-name link has pushed it.
			user = registLayout.getUserAccount().trim();
			password = registLayout.getPassword().trim();
			if (TextUtils.isEmpty(user)) {
				Toast.makeText(this, "请输入账号", Toast.LENGTH_LONG).show();
			} else {
				if (TextUtils.isEmpty(password)) {
					Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
				} else {
					getRegister(user, password, "", "");
				}
			}
			break;
		case LoginLayout.ID_FORGET_GETCODE:
			phone = registphoneLayout.getEdtphone().getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
			} else {
				getCode(phone);
				// flag must be true before the thread starts, or its loop would end at once after
				// an earlier countdown finished.
				flag = true;
				// With the button disabled, a second tap cannot start a second counting thread.
				// myHandler enables it again at zero.
				registphoneLayout.getBtncode().setClickable(false);
				registphoneLayout.getBtncode().setText("发送60秒");
				new Thread(new Runnable() {

					@Override
					public void run() {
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
			}
			break;
		// With both fields filled, the phone is registered with the code.
		case LoginLayout.ID_TOREGET:
			phone = registphoneLayout.getEdtphone().getText().toString().trim();
			code = registphoneLayout.getEdtcode().getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
			} else {
				if (TextUtils.isEmpty(code)) {
					Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
				} else {
					// The phone number goes in as the user name with an empty password, so on
					// success the verify code is what gets stored as the password.
					getRegister(phone, "", code, "");
				}
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		flag = false;
	}

	/**
	 * Sends the SMS code request. A Msg with a true result posts code 3, a false one posts its
	 * text under 20, and no data or an error posts a fixed text under 20.
	 */
	public void getCode(String mobile) {
		mCodeTask = MSDKRequest.get().startRequestSMS(this, AppConfig.appId,
				AppConfig.appKey, AppConfig.ver_id, mobile, "1",
				new ApiRequestListener() {

					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							Msg result = (Msg) obj;
							if (result.getResult()) {
								sendData(3, obj, handler);
							} else {
								sendData(20, result.getMsg(), handler);
							}
						} else {
							sendData(20, "请求无数据返回", handler);
						}

					}

					@Override
					public void onError(int statusCode) {
						sendData(20, "请求解析出错", handler);
					}
				});
	}

	/**
	 * Registers either by user name and password or by phone and code. A LoginMessage with a true
	 * result saves the credentials and posts 4. Otherwise its own text or a fixed one posts under
	 * 20, and on error the status code is appended to the text.
	 */
	public void getRegister(final String username, final String password,
			String verifycode, String visitor) {
		mRegisterTask = MSDKRequest.get().startRegister(this, AppConfig.appId,
				AppConfig.appKey, AppConfig.ver_id, username, password,
				verifycode, visitor, new ApiRequestListener() {

					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							LoginMessage result = (LoginMessage) obj;
							if (result.getResult()) {
								// The credentials are kept in AppConfig.tempMap. If the password
								// is empty, the verify code is stored instead. From the user-name screen the
								// password is never empty and the code is "".
								AppConfig.tempMap.put("user", username);
								String pwd = password;
								if (TextUtils.isEmpty(password)) {
									pwd = verifycode;
								}
								AppConfig.tempMap.put("password", pwd);
								sendData(4, obj, handler);
							} else {
								sendData(20, result.getMsg(), handler);
							}
						} else {
							sendData(20, "请求无数据返回", handler);
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(20, "请求解析出错" + statusCode, handler);
					}
				});
	}
}
