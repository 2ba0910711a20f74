/*
 * Runs the SDK login screen: it fills the account form from saved preferences or, failing that,
 * from a user file. It sends account logins, visitor registrations and logouts through async
 * requests. Each request listener stores the returned session data in AppConfig statics, reports a
 * result object to MSDK.handler, and posts a code to the activity's own handler, which shows text
 * or finishes the screen on the main thread. It also builds a floating icon with a three-button
 * menu, placed by a WindowManager overlay. A background thread swaps the icon's image after an
 * idle period, sharing the volatile msgflag and stop fields with the icon's click listener.
 */
package com.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sdk.common.Logger;
import com.sdk.common.MApplication;
import com.sdk.common.MSDK;
import com.sdk.config.AppConfig;
import com.sdk.http.ApiAsyncTask;
import com.sdk.http.ApiRequestListener;
import com.sdk.model.LoginMessage;
import com.sdk.model.LoginMessageinfo;
import com.sdk.model.Msg;
import com.sdk.sdk.MSDKRequest;
import com.sdk.sdk.PopupWinAdapter;
import com.sdk.sdk.SDKUri;
import com.sdk.ui.FloatView;
import com.sdk.ui.LoginLayout;
import com.sdk.utils.BitmapCache;
import com.sdk.utils.DimensionUtil;
import com.sdk.utils.SharedPreferencesUtils;
import com.sdk.utils.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLoginActivity extends MBaseActivity implements OnClickListener {

	private LoginLayout loginLayout;
	private ApiAsyncTask mLoginTask;
	private ApiAsyncTask mRegisterTask;
	private static ApiAsyncTask loginouttask;
	private SharedPreferencesUtils mPreferences;
	private UserInfo mUserinfo;
	private String user;
	private String password;
	/**
	 * Snapshot of the saved accounts from preferences, each map keyed "account", "password" and
	 * "uid"; replaced whenever insertDataFromPreferences runs.
	 */
	private List<HashMap<String, String>> contentList = new ArrayList<HashMap<String, String>>();
	/**
	 * Parallel lists: index i of moreCountList, morePwdList and moreUidList belong to the same
	 * saved account, so they are cleared and filled together.
	 */
	private List<String> moreCountList = new ArrayList<String>();
	private List<String> morePwdList = new ArrayList<String>();
	private List<String> moreUidList = new ArrayList<String>();
	/**
	 * Main-thread dispatcher for codes posted by the request listeners and the timer thread: 11
	 * raises the logout callback, 20 shows obj as text, 4 ends a visitor login, 5 ends an account
	 * login, 118 acts as back, and 1 restyles the floating icon.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 11:
				MSDK.userlistenerinfo.onLogout("logout");
				break;
			case 20:
				String resultmsg = (String) msg.obj;
				showMsg(resultmsg);
				break;
			case 4: // 游客注册登录成功
				// Visitor login only marks the SDK as shown and closes; the account was already
				// saved by the register listener.
				MSDK.isShow = true;
				finish();

				break;
			case 5: // 账号登录成功
				LoginMessage loginMessage = (LoginMessage) msg.obj;
				showMsg(loginMessage.getMsg());
				MSDK.isShow = true;
				// An account login also writes the user to storage through MSDK before the screen
				// closes.
				MSDK.saveUserToSd(MLoginActivity.this);
				finish();
				break;
			case 118:
				onBackPressed();
				break;
			case 1:
				if (msg.what == 1) {
					int[] l = new int[2];
					floatView.getLocationOnScreen(l);// 获取在整个屏幕内的绝对坐标
					// Under 50 px from the left screen edge counts as docked left; anything else
					// gets the right-side images for both icon and menu background.
					if (l[0] < 50) {
						floatView.setImageDrawable(BitmapCache
								.getInstance().getdraw(MLoginActivity.this,
										"img_float_left"));
						btnswindow
								.setBackgroundDrawable(BitmapCache
										.getInstance().getdraw(
												MLoginActivity.this,
												"img_float_leftb"));
					} else {
						floatView.setImageDrawable(BitmapCache
								.getInstance().getdraw(MLoginActivity.this,
										"img_float_right"));
						btnswindow
								.setBackgroundDrawable(BitmapCache
										.getInstance().getdraw(
												MLoginActivity.this,
												"img_float_rightb"));
					}
					// Setting "10002" makes the next icon tap only reset flag to "10001" rather
					// than open the menu, so after the icon restyles, opening the menu takes a
					// second tap.
					flag = "10002";
				} else {
					floatView.setImageDrawable(BitmapCache
							.getInstance().getdraw(MLoginActivity.this,
									"img_float"));
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginLayout = new LoginLayout(this);
		loginLayout.setmButtonClickListener(this);
		mPreferences = new SharedPreferencesUtils(this);
		mUserinfo = new UserInfo();
		String temUser = null;
		String temPwd = null;
		String temUid = null;
		// Preferences win over the user file; the file is read only when no preference data
		// exists.
		if (mPreferences.isExistData()) {
			temUser = mPreferences.getPreferenceData(
					"account_file_name",
					"account_1");
			temPwd = mPreferences
					.getContentPW("password_1");
			temUid = mPreferences.getPreferenceData(
					"account_file_name",
					"uid_1");
			loginLayout.setEditAccount(temUser);
			loginLayout.setEditPwd(temPwd);
			loginLayout.getEditPwd().setInputType(
					InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			// Records the first saved account in AppConfig so onResume can refill the form from
			// loginMap.
			AppConfig.saveMap(temUser, temPwd, temUid);
			insertDataFromPreferences();

		} else if (mUserinfo.isFile()) {
			// This first call parses the file into the parallel lists and also writes every
			// well-formed entry into preferences.
			insertDataFromFile();
			// A file without a well-formed account shows no account.
			if (moreCountList.size() > 0) {
				temUser = moreCountList.get(0);
				temPwd = morePwdList.get(0);
				temUid = moreUidList.get(0);
				loginLayout.setEditAccount(temUser);
				loginLayout.setEditPwd(temPwd);
				loginLayout.getEditPwd().setInputType(
						InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				AppConfig.saveMap(temUser, temPwd, temUid);
				// Re-parses the same file, refilling the lists and saving the entries to
				// preferences again.
				insertDataFromFile();// 加到sharedpreference
			}

		}
		// The layout is shown through the base class's view stack rather than setContentView.
		pushView2Stack(loginLayout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Logs in with whatever the two fields hold at tap time, with no local check for empty
		// input.
		case LoginLayout.ID_STARTLOGIN:
			login(loginLayout.getUserAccount(), loginLayout.getPassword());
			break;
		case LoginLayout.ID_FORGETPASSWOR:
			Intent i = new Intent();
			// NEW_TASK with SINGLE_TOP reuses an existing forgot-password screen on top instead of
			// stacking another.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			i.putExtra("url", AppConfig.FPWD);
			i.setClass(this, MForgetpasswordActivity.class);
			startActivity(i);
			break;
		case LoginLayout.ID_TOREGET:
			Intent intent = new Intent();
			intent.setClass(this, MRegisterActivity.class);
			// Request code 1; onActivityResult does nothing with it, so a finished registration
			// reaches the form only through the AppConfig maps read in onResume.
			startActivityForResult(intent, 1);
			break;
		case LoginLayout.ID_ACCOUNTLIST:
			showPopupwindow();
			break;
		case LoginLayout.ID_GOTOLOGIN:// 游客账号
			// Visitor mode: empty name, password and code, with visitor flag "1"; the server
			// supplies the credentials.
			getRegister("", "", "", "1");
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// tempMap (keys "user" and "password") takes precedence over loginMap (keys "user" and
		// "pwd"); when both are empty the form keeps its current text.
		if (AppConfig.tempMap.size() != 0) {
			loginLayout.setEditAccount(AppConfig.tempMap.get("user"));
			loginLayout.setEditPwd(AppConfig.tempMap.get("password"));
			user = loginLayout.getUserAccount();
			password = loginLayout.getPassword();
			// isFirst lets the auto-login fire once; clearing it before login keeps later resumes
			// from logging in again.
			if (AppConfig.isFirst) {
				AppConfig.isFirst = false;
				login(user, password);
			}

		} else if (AppConfig.loginMap.size() != 0) {
			loginLayout.setEditAccount(AppConfig.loginMap.get("user"));
			loginLayout.setEditPwd(AppConfig.loginMap.get("pwd"));
		}

	}

	/**
	 * Sends the login request; the listener maps a true result to code 5, and a false result, null
	 * response or error status to code 20 with text.
	 */
	private void login(final String userName, final String passWord) {
		mLoginTask = MSDKRequest.get().startLogon(this, AppConfig.appId,
				AppConfig.appKey, AppConfig.ver_id, userName, passWord,
				new ApiRequestListener() {

					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							LoginMessage result = (LoginMessage) obj;
							// A false result carries the server's reason in getMsg, which is shown
							// as is.
							if (result.getResult()) {
								// Session values go into AppConfig statics first, so everything
								// that reads AppConfig afterwards sees the new login.
								AppConfig.gametoken = result.getGametoken();
								AppConfig.time = result.getTime();

								AppConfig.uid = result.getUid();
								AppConfig.userName = userName;
								AppConfig.USERURL = result.getUserurl();
								AppConfig.ORDERURL = result.getOrderurl();
								// The success report to MSDK.handler is sent before the account is
								// saved and before this screen closes.
								wrapLoginInfo("success", result.getMsg(),
										userName, result.getUid(),
										result.getTime(), result.getGametoken(),
										AppConfig.Sessid);
								// Saves the typed password, not a server value, so the next start
								// refills the same credentials.
								mPreferences.saveAccount(userName, passWord,
										result.getUid());
								AppConfig.saveMap(userName, passWord,
										result.getUid());
								sendData(5, obj,
										handler);
							} else {
								wrapLoginInfo("fail", "", "", "", "", "", "");
								sendData(20,
										result.getMsg(), handler);
							}
						} else {
							wrapLoginInfo("fail", "", "", "", "", "", "");
							sendData(20, "网络连接失败，请检查您的网络连接!", handler);
						}
					}

					@Override
					public void onError(final int statusCode) {
						// An error status posts only the message with the status code appended,
						// for example a trailing 500; MSDK.handler gets no result object here.
						sendData(20,
								"网络连接失败，请检查您的网络连接!" + statusCode, handler);
					}
				});
	}

	/**
	 * Packs a result into a LoginMessageinfo and always posts it as what 1 to MSDK.handler;
	 * failures pass "fail" with empty strings, and back passes "back" as msg.
	 */
	private void wrapLoginInfo(String result, String msg, String userName,
			String uid, String time, String gametoken, String sessid) {

		LoginMessageinfo login = new LoginMessageinfo();
		login.setMsg(msg);
		login.setResult(result);
		login.setTime(time);
		login.setGametoken(gametoken);
		login.setUid(uid);
		login.setSessid(sessid);
		Message mssg = new Message();
		mssg.obj = login;
		mssg.what = 1;
		MSDK.handler.sendMessage(mssg);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports a "fail" result with msg "back" and clears isShow, then still lets the
		// superclass handle the key and close the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MSDK.isShow = false;
			wrapLoginInfo("fail", "back", "", "", "", "", "");
		}
		return super.onKeyDown(keyCode, event);
	}

	// 游客账号登录
	public void getRegister(String username, String password, String verifycode,
			String visitor) {
		// Visitor registration and login in one request; on success the account name and password
		// come from the response's getMsgname and getMsgpwd.
		mRegisterTask = MSDKRequest.get().startRegister(this, AppConfig.appId,
				AppConfig.appKey, AppConfig.ver_id, username, password,
				verifycode, visitor, new ApiRequestListener() {
					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							Logger.d("=========", obj.toString());
							LoginMessage result = (LoginMessage) obj;
							if (result.getResult()) {
								AppConfig.gametoken = result.getGametoken();
								AppConfig.time = result.getTime();

								AppConfig.uid = result.getUid();
								AppConfig.USERURL = result.getUserurl();
								AppConfig.ORDERURL = result.getOrderurl();

								AppConfig.userName = result.getMsgname();
								AppConfig.userpwd = result.getMsgpwd();
								// The reported message is fixed local text, not the server's
								// getMsg.
								wrapLoginInfo("success", "登录成功", "",
										result.getUid(), result.getTime(),
										result.getGametoken(),
										AppConfig.Sessid);
								// Code 4 is posted before the account is saved; both steps run in
								// this callback regardless.
								sendData(4, obj,
										handler);
								mPreferences.saveAccount(AppConfig.userName,
										AppConfig.userpwd, result.getUid());
								AppConfig.saveMap(AppConfig.userName,
										AppConfig.userpwd, result.getUid());

							} else {
								wrapLoginInfo("fail", "", "", "", "", "", "");
								sendData(20,
										result.getMsg(), handler);
							}
						} else {
							wrapLoginInfo("fail", "", "", "", "", "", "");
							sendData(20, "网络连接失败，请检查您的网络连接!", handler);
						}

					}

					@Override
					public void onError(final int statusCode) {
						// Unlike login's error path, the register error also reports "fail" to
						// MSDK.handler.
						wrapLoginInfo("fail", "", "", "", "", "", "");
						sendData(20,
								"网络连接失败，请检查您的网络连接!" + statusCode, handler);
					}
				});
	}

	/**
	 * Drop-down of saved accounts; reassigned each time showPopupwindow runs.
	 */
	PopupWindow pWindow;

	public void dismissPopupWin() {
		// Checking isShowing first keeps a second dismiss from acting on a window that is already
		// closed.
		if (pWindow != null && pWindow.isShowing()) {
			pWindow.dismiss();
		}
	}

	// 显示选中时的popupwindow
	public void showPopupwindow() {
		// A fresh list and adapter over moreCountList are built on every open, so the list shows
		// whatever the last insert call loaded.
		ListView listView = new ListView(this);
		PopupWinAdapter adapter = new PopupWinAdapter(moreCountList, this,
				loginLayout);
		listView.setAdapter(adapter);
		listView.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
		listView.setFocusable(true);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				loginLayout.setEditAccount(moreCountList.get(position));
				// The password is looked up by name, as a deleted row shifts the names but not
				// morePwdList.
				for (HashMap<String, String> saved : mPreferences.getContentList())
					if (saved.get("account").equals(moreCountList.get(position)))
						loginLayout.setEditPwd(saved.get("password"));
				dismissPopupWin();
			}
		});

		// Width is the account row minus the user icon and the arrow, so the list spans just the
		// text field; for example 600 − 60 − 40 = 500 px.
		pWindow = new PopupWindow(listView,
				(loginLayout.layoutAccount.getWidth()
						- loginLayout.image_user.getWidth() - loginLayout.idownView
							.getWidth()), 
					 LayoutParams.WRAP_CONTENT);
		pWindow.setOutsideTouchable(true); // 这行代码为点击窗体外围popupwindow消失
		// The background is set before showing, so that a tap outside dismisses the popup.
		pWindow.setBackgroundDrawable(new BitmapDrawable());

		// The x offset of icon width plus 15 dp lines the list up under the text field rather than
		// under the icon.
		pWindow.showAsDropDown(loginLayout.layoutAccount,
				loginLayout.image_user.getWidth() + DimensionUtil.dip2px(this, 15),
				0);
	}
	/**
	 * 从文件里面获取保存的内容
	 */
	private void insertDataFromFile() {
		String tempUser;
		String tempPwd;
		String tempUid;
		// 清空操作
		moreCountList.clear();
		morePwdList.clear();
		moreUidList.clear();

		Map<String, String> map = mUserinfo.userMap(); // 获得map
		// Keys are read as "user0" up to "user" + (size − 1), so an entry is found only if the
		// file numbers keys densely from zero.
		for (int i = 0; i < map.size(); i++) {
			String userEntry = map.get("user" + i);
			// An entry must split on ':' into exactly three parts, name:password:uid;
			// "alice:pw:42" gives alice, pw and 42, while "bob:pw" or a missing key yields "empty"
			// for all three.
			if (userEntry != null && userEntry.split(":").length == 3) {
				tempUser = userEntry.split(":")[0];
			} else {
				tempUser = "empty";
			}
			if (userEntry != null && userEntry.split(":").length == 3) {
				tempPwd = userEntry.split(":")[1]; // user内容解析
			} else {
				tempPwd = "empty";
			}
			if (userEntry != null && userEntry.split(":").length == 3) {
				tempUid = userEntry.split(":")[2];
			} else {
				tempUid = "empty";
			}
			// Entries with any "empty" part are dropped, so the three lists stay the same length.
			if (!tempUid.equals("empty") && !tempUser.equals("empty")
					&& !tempPwd.equals("empty")) {
				moreCountList.add(tempUser);
				morePwdList.add(tempPwd);
				moreUidList.add(tempUid);
			}
		}
		// The second pass walks the same keys from the highest index down to "user0" and saves
		// each valid entry to preferences in that order.
		for (int i = map.size() - 1; i >= 0; i--) {
			String userEntry = map.get("user" + i);
			if (userEntry != null && userEntry.split(":").length == 3) {
				tempUser = userEntry.split(":")[0];
			} else {
				tempUser = "empty";
			}
			if (userEntry != null && userEntry.split(":").length == 3) {
				tempPwd = userEntry.split(":")[1]; // user内容解析
			} else {
				tempPwd = "empty";
			}
			if (userEntry != null && userEntry.split(":").length == 3) {
				tempUid = userEntry.split(":")[2];
			} else {
				tempUid = "empty";
			}
			if (!tempUser.equals("empty") && !tempPwd.equals("empty")
					&& !tempUid.equals("empty")) {
				mPreferences.saveAccount(tempUser, tempPwd, tempUid); 
			}

		}

	}

	/**
	 * 从存储设备获取保存的内容
	 */
	public boolean insertDataFromPreferences() {
		moreCountList.clear();
		morePwdList.clear();
		moreUidList.clear();
		// Replaces the lists with the preference content list; on null the lists stay empty and
		// false is returned.
		contentList = mPreferences.getContentList();
		if (contentList != null) {
			for (int i = 0; i < contentList.size(); i++) {
				moreCountList.add(contentList.get(i).get("account"));
				morePwdList.add(contentList.get(i).get("password"));
				moreUidList.add(contentList.get(i).get("uid"));

			}
			return true;
		} else {
			return false;

		}
	}

	/**
	 * Shared with timerThread: msgflag 0 means the 2 s idle stage is still due, 1 means it has
	 * passed; a click resets it to 0.
	 */
	volatile int msgflag = 0;
	/**
	 * False means the icon was just tapped, which makes the timer's wait loops exit early; the
	 * timer sets it back to true after each cycle.
	 */
	volatile boolean stop = true;
	/**
	 * "10001" lets an icon tap open the menu; "10002" is set when the icon restyles and makes the
	 * next tap only reset it.
	 */
	String flag="10001";
	/**
	 * Static, so once one instance has built the overlay, createView does nothing in any later
	 * instance.
	 */
	private static WindowManager windowManager = null; // 窗口管理者
	FloatView floatView; // 浮动栏
	private WindowManager.LayoutParams windowManagerParams = null;
	LinearLayout popSuperView;

	MyThread timerThread = new MyThread();

	@SuppressWarnings("deprecation")
	public void createView(final Context ctx) {
		// Builds the floating icon, its menu and the overlay windows only once, and starts the
		// idle timer here.
		if (windowManager == null) {
			floatView = new FloatView(ctx);
			int W = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int H = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			// Measured with UNSPECIFIED specs so its size is known before it is attached.
			floatView.measure(W, H);
			floatView.setImageDrawable(BitmapCache.getInstance().getdraw(ctx,
					"img_float_left"));
			floatView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (floatView != null) {
						floatView.setImageDrawable(BitmapCache.getInstance()
								.getdraw(ctx, "img_float"));
						// A tap restarts the idle cycle: msgflag 0 brings back the 2 s stage and
						// stop false breaks any wait in progress.
						msgflag = 0;
						stop = false;
						if(flag.equals("10001")){
							showBtns(v, (Activity) ctx);
							Log.e("00000", "应该已经换了才对");
						}else{
							flag="10001";
						}
					}
				}
			});
			buttonLayout = new LinearLayout(ctx);

			// 显示个人信息按钮
			but1 = new ImageView(ctx);
			but1.setImageDrawable(BitmapCache.getInstance().getdraw(ctx,
					"img_float_user"));
			// 显示充值记录和游戏信息按钮
			but2 = new ImageView(ctx);
			but2.setImageDrawable(BitmapCache.getInstance().getdraw(ctx,
					"img_float_booking"));

			// These ids are the cases clickListener switches on.
			but1.setId(10000);
			but2.setId(10001);

			// 用户登出
			but3 = new ImageView(ctx);
			but3.setImageDrawable(BitmapCache.getInstance().getdraw(ctx,
					"img_float_exit"));
			but3.setId(10003);

			// 设置水平显示
			buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

			// 将元素各自添加到线性布局中
			buttonLayout.addView(but1);
			buttonLayout.addView(but2);
			buttonLayout.addView(but3);
			btnswindow = buttonLayout;
			btnswindow.setBackgroundDrawable(BitmapCache.getInstance()
					.getdraw(ctx, "img_float_leftb"));

			initBtnEvent();

			// The final true makes the menu popup take focus.
			popupWindow = new PopupWindow(buttonLayout,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true); // 前面的参数是view，也就是弹出窗体里面显示的东西，后面依次是宽度、高度和是否获取焦点

			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);

			// A background drawable is set before showing so an outside tap can dismiss the menu.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());

			timerThread.start();

			windowManager = (WindowManager) ctx.getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
			// Shares the layout params from MApplication, so the icon's x and y live there and
			// showBtns reads them.
			windowManagerParams = MApplication.getWindowParams();
			windowManagerParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
			// 设置flags
			windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			// FLAG_NOT_FOCUSABLE标志：不影响后面的事件响应
			// FLAG_NOT_TOUCH_MODAL标志：不影响后面的事件响应

			windowManagerParams.type = WindowManager.LayoutParams.TYPE_TOAST;
			windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
			windowManagerParams.x = 0;
			windowManagerParams.y = 0;

			// 设置悬浮窗体长宽
			windowManagerParams.width = LayoutParams.WRAP_CONTENT;
			windowManagerParams.height = LayoutParams.WRAP_CONTENT;

			// The icon sits at the screen's top-left corner and, as not focusable and not
			// touch-modal, lets touches elsewhere reach the app below.
			windowManager.addView(floatView, windowManagerParams);
			popSuperView = new LinearLayout(ctx);
			// Same flags as the icon but sized to the full display; this invisible layer only
			// serves as the anchor for showAtLocation.
			WindowManager.LayoutParams wps = new WindowManager.LayoutParams();
			wps.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
			// 设置flags
			wps.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			// FLAG_NOT_FOCUSABLE标志：不影响后面的事件响应
			// FLAG_NOT_TOUCH_MODAL标志：不影响后面的事件响应

			wps.type = WindowManager.LayoutParams.TYPE_TOAST;
			wps.gravity = Gravity.LEFT | Gravity.TOP;
			wps.x = 0;
			wps.y = 0;

			// 设置悬浮窗体长宽
			wps.width = windowManager.getDefaultDisplay().getWidth();
			wps.height = windowManager.getDefaultDisplay().getHeight();
			popSuperView.setVisibility(View.INVISIBLE);
			windowManager.addView(popSuperView, wps);
		}
	}

	PopupWindow popupWindow;
	ImageView but1, but2, but3;

	LinearLayout btnswindow, buttonLayout;

	// 悬浮图标在左侧时按钮显示在其右边，否则显示在其左边
	private void showBtns(View v, Activity ctx) {
		// 540 px is the split: an icon left of it gets the menu on its right, otherwise on its
		// left.
		if (windowManagerParams.x < 540) {

			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			btnswindow.measure(w, h);
			// Before its first layout the menu has only been measured, so its measured size places it.
			popupWindow.showAtLocation(
					popSuperView,
					Gravity.NO_GRAVITY,
					v.getWidth(),
					windowManagerParams.y
							- (btnswindow.getMeasuredHeight() - v.getHeight()) / 2);
		} else {
			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			btnswindow.measure(w, h);
			// The menu goes to the icon's left: x = 900, icon width 80 and menu width 240 give 900
			// − 80 − 240 = 580.
			popupWindow.showAtLocation(popSuperView, Gravity.NO_GRAVITY,
					windowManagerParams.x - v.getWidth() - btnswindow.getMeasuredWidth(), windowManagerParams.y
							- (btnswindow.getMeasuredHeight() - v.getHeight()) / 2);
		}

	}

	class MyThread extends Thread {
		/**
		 * Loops forever, spinning on the clock instead of sleeping, and acts only while the menu
		 * is closed and stop is true.
		 */
		public void run() {
			while (true) {

				if (popupWindow != null) {
					if (!popupWindow.isShowing() && stop) {
						// First idle stage: wait up to 2 s, leaving early on a tap or when the
						// menu opens, then post what 0 if still idle.
						if (msgflag == 0 && stop) {
							long time = System.currentTimeMillis();
							while (true) {
								if ((System.currentTimeMillis() - time >= 2000)
										|| !stop || popupWindow.isShowing()) {// 2s
									break;
								}
							}
							if (stop && !popupWindow.isShowing()) {
								Message msg = new Message();
								msg.what = 0;
								handler.sendMessage(msg);
							}

						}
						// Second stage: wait 1 s more, then post what 1 to restyle the icon and
						// set msgflag so later cycles skip the 2 s stage; a tap at t = 0 thus
						// restyles near t = 3 s.
						long time = System.currentTimeMillis();
						while (true) {
							if ((System.currentTimeMillis() - time >= 1000)
									|| !stop) {// 1s
								break;
							}
						}
						if (stop && !popupWindow.isShowing()) {
							Message msg = new Message();
							msg.what = 1;
							msgflag = 1;
							handler.sendMessage(msg);
						}
						// Re-arms stop after every cycle, so the idle count resumes even if a tap
						// had cleared it.
						stop = true;

					}
				}
			}
		}
	}

	private void initBtnEvent() {
		but1.setOnClickListener(clickListener);
		but2.setOnClickListener(clickListener);
		but3.setOnClickListener(clickListener);
	}

	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case 10000:
				// Hides both overlay views before opening the user page, with AppConfig.USERURL
				// passed as "url".
				popSuperView.setVisibility(View.GONE);
				floatView.setVisibility(View.GONE);
				floatView.setFocusable(false);
				popSuperView.setFocusable(false);
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("url", AppConfig.USERURL);
				intent.setClass(MLoginActivity.this, MUserinfoActivity.class);
				startActivity(intent);
				break;
			case 10001:
				// The order page goes through floatView.turnToIntent with ORDERURL instead of
				// building the intent here.
				floatView.turnToIntent(AppConfig.ORDERURL, MLoginActivity.this,
						MUserinfoActivity.class);
				break;

			case 10003:
				Loginout();
				break;
			}
		}
	};

	/**
	 * Sends the logout request; a true result posts code 11, which calls
	 * MSDK.userlistenerinfo.onLogout, and anything else posts code 20 with text.
	 */
	public void Loginout() {
		// With an empty ver_id, MSDK.getagent runs first, before the request is built from
		// AppConfig.ver_id.
		if ("".equals(AppConfig.ver_id)) {
			MSDK.getagent(MLoginActivity.this);
		}

		loginouttask = SDKUri.get().startLoginout(MLoginActivity.this,
				AppConfig.appId, AppConfig.appKey, AppConfig.ver_id,
				new ApiRequestListener() {

					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							Msg result = (Msg) obj;
							if (result.getResult()) {
								sendData(11, obj, handler);
							} else {
								sendData(20,
										result.getMsg(), handler);
							}
						} else {
							sendData(20, "网络连接失败，请检查您的网络连接!",
									handler);
						}
					}

					@Override
					public void onError(final int statusCode) {
						// Unlike login's error path, the status code is not appended here.
						sendData(20, "网络连接失败，请检查您的网络连接!", handler);
					}
				});
	}
}
