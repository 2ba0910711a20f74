/*
 * Shows a draggable floating button in an overlay window. Tapping it opens a popup row of three
 * image buttons, and those buttons open user-center or order pages through MUserinfoActivity or
 * start a logout request. Touch handling moves the button while dragging and snaps it to the left
 * or right edge on release. A background thread measures idle time and posts messages to a
 * main-thread handler, which swaps in edge-docked icons and sets flag to "10002", so the next tap
 * only restores the icon. The volatile fields msgflag and stop link taps to that thread.
 * defaultView must create the single instance and run initView before show or dissmes can do
 * anything.
 */
package com.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.sdk.activity.MUserinfoActivity;
import com.sdk.common.MApplication;
import com.sdk.common.MSDK;
import com.sdk.config.AppConfig;
import com.sdk.http.ApiAsyncTask;
import com.sdk.http.ApiRequestListener;
import com.sdk.model.Msg;
import com.sdk.sdk.SDKUri;
import com.sdk.utils.BitmapCache;
import com.sdk.utils.DimensionUtil;

public class FloatView extends ImageView {
	/**
	 * 弹窗窗口
	 */
	public PopupWindow popupWindow;
	/**
	 * Singleton created lazily by defaultView and kept for the life of the process.
	 */
	private static FloatView shareFloatView;

	LinearLayout popSuperView;
	/**
	 * 产生背景变化
	 */
	LinearLayout buttonLayout;

	/**
	 * Refers to the same LinearLayout as buttonLayout. The handler swaps its background between
	 * the left and right variants.
	 */
	LinearLayout btnswindow;
	/**
	 * 用户中心、订单、退出
	 */
	ImageView but1, but2, but3;

	private Context context;

	/**
	 * 浮点窗口父节点对象
	 */
	private WindowManager windowManager = (WindowManager) getContext()
			.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	/**
	 * Params object taken from MApplication, so every position change edits the shared object and
	 * then goes through updateViewLayout.
	 */
	private WindowManager.LayoutParams windowManagerParams;
	/**
	 * 用于控制拖动悬浮按钮
	 */
	private float mTouchX, mTouchY;
	/**
	 * 悬浮窗点击事件
	 */
	private View.OnClickListener mClickListener;
	/**
	 * 悬浮窗中三个按钮点击事件
	 */
	private View.OnClickListener clickListener;
	/**
	 * 按下时的坐标
	 */
	private float mStartX, mStartY;
	/**
	 * Latest raw touch point with the status bar height subtracted from y, so it matches window
	 * coordinates under TOP gravity.
	 */
	private float x, y;

	public View.OnClickListener delegate;

	private int screenWidth;
	private int screenHeight;

	/**
	 * Set to 0 by a tap and to 1 once the docking message is sent. MyThread runs its two-second
	 * phase only while this is 0.
	 */
	volatile int msgflag = 0;
	/**
	 * A tap sets this to false, which ends MyThread's current wait loops early. The thread sets it
	 * back to true after each round.
	 */
	volatile boolean stop = true;
	/**
	 * "10001" means the next tap opens the menu. The handler sets "10002" after docking, so the
	 * next tap only resets it to "10001".
	 */
	String flag = "10001";
	MyThread refreshThread = new MyThread();

	public FloatView(Context context) {
		super(context);
		MApplication app = ((MApplication) getContext()
				.getApplicationContext());
		windowManagerParams = app.getWindowParams();

		// Screen size is captured once here. onConfigurationChanged swaps between these two fixed
		// values.
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		this.context = context;

	}

	/**
	 * 横竖屏切换时调整悬浮窗位置
	 */
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		System.out.println("configurationChanged");
		// A button docked at the right edge has x equal to one screen dimension, so after rotation
		// it moves to the other. For example, with 1080x1920 captured, x=1080 becomes 1920.
		if (windowManagerParams.x == screenWidth) {
			windowManagerParams.x = screenHeight;
		} else if (windowManagerParams.x == screenHeight) {
			windowManagerParams.x = screenWidth;
		}

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Keeps y at the same fraction of the height. With 1080x1920 captured and y=960, the
			// landscape branch gives 1080*960/1920 = 540.
			windowManagerParams.y = (int) (screenWidth * ((double) windowManagerParams.y / screenHeight));
		} else {
			windowManagerParams.y = (int) (screenHeight * ((double) windowManagerParams.y / screenWidth));
		}

		windowManager.updateViewLayout(this, windowManagerParams);
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 拖动时更新坐标，轻触时触发点击
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch restores the plain icon, replacing an edge-docked variant.
		this.setImageDrawable(BitmapCache.getInstance().getdraw(context,
				"img_float"));
		// 获取状态栏高度
		Rect frame = new Rect();
		this.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		x = event.getRawX();
		y = event.getRawY() - statusBarHeight;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Offset of the finger inside the button, so dragging keeps the same point of the
			// button under the finger.
			mTouchX = event.getX();
			mTouchY = event.getY();
			mStartX = x;
			mStartY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			updateViewPosition();
			break;
		case MotionEvent.ACTION_UP:
			updateViewPositionSide();
			mTouchX = mTouchY = 0;
			// Counts as a tap only if the finger moved less than 10 px on both axes. For example,
			// a 6 px by 4 px drift still fires the click.
			if (Math.abs(x - mStartX) < 10 && Math.abs(y - mStartY) < 10
					&& mClickListener != null) {
				mClickListener.onClick(this);
			}
			break;
		}
		return true;
	}

	/**
	 * Only stores the listener. onTouchEvent returns true without calling super, so the click
	 * fires solely through the tap test above.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		mClickListener = l;
	}

	// 更新
	private void updateViewPosition() {
		// The button's top-left corner follows the finger minus the grab offset.
		windowManagerParams.x = (int) (x - mTouchX);
		windowManagerParams.y = (int) (y - mTouchY);
		windowManager.updateViewLayout(this, windowManagerParams);
	}

	// 停靠
	private void updateViewPositionSide() {
		// The width is read now: the one kept from construction is the other side's after a rotation.
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Snaps by the button's left x against half the width. With width 1080, x=600 docks at
			// 1080 and x=400 docks at 0.
			windowManagerParams.x = ((int) (x - mTouchX)) > screenWidth / 2 ? screenWidth
					: 0;
			windowManagerParams.y = (int) (y - mTouchY);
			windowManager.updateViewLayout(this, windowManagerParams);
		} else {
			windowManagerParams.x = ((int) (x - mTouchX)) > screenWidth / 2 ? screenWidth
					: 0;
			windowManagerParams.y = (int) (y - mTouchY);
			windowManager.updateViewLayout(this, windowManagerParams);
		}
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this start an activity from a non-Activity context such as the
	 * application context.
	 */
	public void turnToIntent(String webURL, Context currentContext,
			Class<?> orginClass) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("url", webURL);
		intent.setClass(currentContext, orginClass);
		currentContext.startActivity(intent);
	}

	public void initView(final Context context) {
		int w = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		int h = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		// Measuring with UNSPECIFIED gives the view a size before it is attached to any window.
		this.measure(w, h);

		this.setImageDrawable(BitmapCache.getInstance().getdraw(context,
		 "img_float_left"));

		this.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Log.v("xxx", "-----" + flag);
				FloatView.this.setImageDrawable(BitmapCache.getInstance().getdraw(context,
						 "img_float"));
				// Resetting both fields makes MyThread start a full idle cycle again after this
				// tap.
				msgflag = 0;
				stop = false;
				if (flag.equals("10001")) {
					Log.v("xxx", "22-----" + flag);
					// The context given to initView must be an Activity, or this cast throws
					// ClassCastException.
					showBtns(v, (Activity) context);
					Log.e("00000", "应该已经换了才对");
				} else {
					flag = "10001";
				}
				
			}
		});

		this.buttonLayout = new LinearLayout(context);
		this.but1 = new ImageView(context);
		but1.setImageDrawable(BitmapCache.getInstance().getdraw(context,
				"img_float_user"));
		this.but2 = new ImageView(context);
		but2.setImageDrawable(BitmapCache.getInstance().getdraw(context,
				"img_float_booking"));
		// These ids are the ones clickListener matches to choose user center, orders or logout.
		this.but1.setId(10000);
		this.but2.setId(10001);
		this.but3 = new ImageView(context);
		but3.setImageDrawable(BitmapCache.getInstance().getdraw(context,
				"img_float_exit"));
		but3.setId(10003);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.buttonLayout.addView(but1);
		this.buttonLayout.addView(but2);
		this.buttonLayout.addView(but3);
		this.btnswindow = buttonLayout;
		btnswindow.setBackgroundDrawable(BitmapCache.getInstance().
				getdraw(context, "img_float_leftb"));

		// clickListener is already set here because the instance initializer runs before any
		// constructor body.
		initBtnEvent();

		// The 50 dp height is the value showBtns uses to center the popup on the button. The final
		// true makes the popup focusable.
		popupWindow = new PopupWindow(buttonLayout, LinearLayout.LayoutParams.WRAP_CONTENT,
				DimensionUtil.dip2px(context, 50), true);
		popupWindow.setTouchable(true);

		popupWindow.setOutsideTouchable(true);
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Started only after popupWindow exists, so the thread's checks see a non-null popup from
		// this point on.
		refreshThread.start();

		windowManager = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		MApplication app = ((MApplication) context.getApplicationContext());
		windowManagerParams = app.getWindowParams();
		windowManagerParams.format = PixelFormat.RGBA_8888;
		windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// TYPE_TOAST places the button in an overlay window above the app's activities.
		windowManagerParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
		windowManagerParams.x = 0;
		windowManagerParams.y = 0;
		windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The view must be added here before any updateViewLayout call on it, from dragging or
		// rotation, can work.
		windowManager.addView(this, windowManagerParams);

		// 一个不可见的window，作为PopupWindow传参之需
		popSuperView = new LinearLayout(context);
		WindowManager.LayoutParams wps = new WindowManager.LayoutParams();
		wps.format = PixelFormat.RGBA_8888;
		wps.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		wps.type = WindowManager.LayoutParams.TYPE_TOAST;
		wps.gravity = Gravity.LEFT | Gravity.TOP;
		wps.x = 0;
		wps.y = 0;
		// Covering the whole display lets showAtLocation coordinates act as screen coordinates.
		wps.width = windowManager.getDefaultDisplay().getWidth();
		wps.height = windowManager.getDefaultDisplay().getHeight();
		popSuperView.setVisibility(View.INVISIBLE);
		windowManager.addView(popSuperView, wps);
	}

	private void showBtns(View v, Activity context) {
		// The button counts as left-docked when its x is below 540 px.
		if (windowManagerParams.x < 540) {// 悬浮按钮靠左时，菜单显示在其右边

			Log.e("www=====", v.getWidth() + "yyy=="
					+ windowManagerParams.y + "========>"
					+ btnswindow.getHeight() + "====>" + v.getHeight()
					+ "=====>"
					+ (windowManagerParams.y - (btnswindow.getHeight() - v
							.getHeight()) / 2));
			int w = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
			int h = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
			btnswindow.measure(w, h);
			// The menu starts just right of the button. y minus (popupHeight - buttonHeight)/2
			// centers it vertically. For example, a 150 px popup, a 120 px button and y=400 give
			// 385.
			popupWindow.showAtLocation(popSuperView, Gravity.NO_GRAVITY,
					v.getWidth(), windowManagerParams.y
							- (DimensionUtil.dip2px(context, 50) - v.getHeight()) / 2);
		} else {
			// 悬浮按钮靠右时，菜单显示在其左边
			int w = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
			int h = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
			btnswindow.measure(w, h);
			// Before its first layout the menu has only been measured, so its measured width and the
			// popup's 50 dp height place it.
			popupWindow.showAtLocation(popSuperView, Gravity.NO_GRAVITY,
					windowManagerParams.x - v.getWidth()
							- btnswindow.getMeasuredWidth(),
					 windowManagerParams.y - (DimensionUtil.dip2px(context, 50) - v
											.getHeight()) / 2);
		}
	}

	/**
	 * Created on the thread that builds the view, so messages from MyThread run their UI changes
	 * on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.what == 1) {

					int[] location = new int[2];
					FloatView.this.getLocationOnScreen(location);
					// A screen x under 50 px picks the left-edge icon and menu background.
					// Otherwise the right-edge pair is used.
					if (location[0] < 50) {
						FloatView.this.setImageDrawable(BitmapCache.getInstance()
								.getdraw(getContext().getApplicationContext(), "img_float_left"));
						btnswindow.setBackgroundDrawable(BitmapCache
								.getInstance().getdraw(
										getContext().getApplicationContext(),
										"img_float_leftb"));
					} else {
						FloatView.this
								.setImageDrawable(BitmapCache.getInstance()
										.getdraw(
												getContext().getApplicationContext(),
												"img_float_right"));
						btnswindow.setBackgroundDrawable(BitmapCache
								.getInstance().getdraw(
										getContext().getApplicationContext(),
										"img_float_rightb"));

					}
					// Makes the next tap on the docked button only restore the icon instead of
					// opening the menu.
					flag = "10002";
				} else {
					FloatView.this.setImageDrawable(BitmapCache.getInstance()
							.getdraw(
									getContext().getApplicationContext(),
									"img_float"));
				}
				break;
			default:
				break;
			}
		};
	};

	private void initBtnEvent() {
		but1.setOnClickListener(clickListener);
		but2.setOnClickListener(clickListener);
		but3.setOnClickListener(clickListener);
	}

	/**
	 * 获取单例悬浮窗，首次调用时创建并初始化
	 */
	public static FloatView defaultView(Context context) {
		// The first context creates the view. Later calls return it and ignore their context.
		if (shareFloatView == null) {
			shareFloatView = new FloatView(context);
			shareFloatView.initView(context);
		}
		return shareFloatView;
	}

	/**
	 * 显示浮点
	 * 
	 * @param context
	 */
	public static void show(Context context) {
		// Creates and attaches the button on first use, then makes it visible.
		defaultView(context).setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏浮点
	 * 
	 * @param context
	 */
	public static void dissmes(Context context) {
		defaultView(context).setVisibility(View.GONE);
	}

	/**
	 * Static holder for the most recent logout task.
	 */
	private static ApiAsyncTask loginouttask;
	/**
	 * 点击事件
	 */
	{
		clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each branch dismisses the popup first, then acts on the pressed button's id.
				if (10000 == v.getId()) {
					popupWindow.dismiss();
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("url", AppConfig.USERURL);
					intent.setClass(getContext().getApplicationContext(), MUserinfoActivity.class);
					getContext().getApplicationContext()
							.startActivity(intent);

				} else if (10001 == v.getId()) {
					popupWindow.dismiss();
					turnToIntent(
							AppConfig.ORDERURL,
							getContext().getApplicationContext(),
							MUserinfoActivity.class);
				} else if (10003 == v.getId()) {
					popupWindow.dismiss();
					Loginout(getContext().getApplicationContext());

				}
			}
		};
	}

	public void Loginout(Context context) {
		// When AppConfig.ver_id is empty, MSDK.getagent runs with the stored context before the
		// request reads ver_id.
		if ("".equals(AppConfig.ver_id)) {
			MSDK.getagent(this.context);
		}
		loginouttask = SDKUri.get().startLoginout(context, AppConfig.appId,
				AppConfig.appKey, AppConfig.ver_id, new ApiRequestListener() {

					@Override
					public void onSuccess(Object obj) {
						String resultmsg;

						// Casting null yields null in Java, so the following null check still
						// catches a missing result.
						Msg result = (Msg) obj;
						if (obj != null) {
							if (result.getResult()) {

								// A successful logout is reported to the SDK's user listener as
								// "logout".
								MSDK.userlistenerinfo.onLogout("logout");
							} else {

								resultmsg = result.getMsg();
								Toast.makeText(context, resultmsg,
										Toast.LENGTH_SHORT).show();
							}
						} else {

							resultmsg = "网络连接失败，请检查您的网络连接!";
							Toast.makeText(context, resultmsg,
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(int statusCode) {
						// Every error status code shows the same network-failure toast.
						Toast.makeText(context, "网络连接失败，请检查您的网络连接!",
								Toast.LENGTH_SHORT).show();
					}

				});
	}

	/**
	 * Polls forever. The timing waits spin on System.currentTimeMillis and read the volatile
	 * fields on every pass.
	 */
	class MyThread extends Thread {
		@Override
		public void run() {
			while (true) {
				if(popupWindow != null){
					// An idle round starts only while the popup is hidden and no tap has cleared
					// stop.
					if (!popupWindow.isShowing() && stop) {
						// The two-second phase runs only after a tap has reset msgflag to 0.
						if (msgflag == 0) {
							if (stop) {
								long start = System.currentTimeMillis();
								while (true) {// 2秒内被触摸或弹出菜单则不发送消息
									long end = System.currentTimeMillis();
									if ((end - start) < 2000 && stop
											&& !popupWindow.isShowing()) {
									} else {
										break;
									}
								}

								// Sends what 0 only if the two seconds passed with no tap and no
								// open popup.
								if (stop && !popupWindow.isShowing()) {
									android.os.Message msg = new android.os.Message();
									msg.what = 0;
									handler.sendMessage(msg);
								}
							}
						}
						// 等待1秒后，切换为贴边图标
						long start = System.currentTimeMillis();
						while (true) {// 1秒内被触摸则不切换
							long end = System.currentTimeMillis();
							if ((end - start) < 1000 && stop) {
							} else {
								break;
							}
						}
	
						// Setting msgflag to 1 means later rounds skip the two-second phase until
						// the next tap.
						if (stop && !popupWindow.isShowing()) {
							android.os.Message msg = new android.os.Message();
							msg.what = 1;
							msgflag = 1;
							handler.sendMessage(msg);
						}
						// Rearms the cycle, so a tap interrupts only the round that was running
						// when it happened.
						stop = true;
					}
				}
			}
		}
	}

}
