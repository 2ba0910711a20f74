/*
 * Static holder for one shared WindowManager and at most one FloatWindow logo. createLogoWindow
 * builds and adds the window only while none exists, then always posts a 500 ms delayed
 * reposition. removeLogoWindow detaches it and clears the reference so the next create builds a
 * new one. The layout params are created once and kept, so a recreated window reappears where the
 * last one was left. switchPopupWindow limits calls to one per 500 ms.
 */
package com.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;

import com.sdk.common.Logger;

public class FloatWindowManager {
	private static final String TAG = "FloatWindowManager";
	/**
	 * Cached from the first context passed to getWindowManager; later contexts are ignored.
	 */
	private static WindowManager mWindowManager;
	/**
	 * Shared with the window through setParams, so drags write into it and the position survives
	 * removal.
	 */
	public static WindowManager.LayoutParams logoWindowParams;
	private static FloatWindow logoWindow;
	private static int mChannalId = 0;
	private static Object lock = new Object();
	/**
	 * Starts at class load, so a switchPopupWindow call within 500 ms of loading is rejected.
	 */
	private static long time = System.currentTimeMillis();
	private static int ty;

	/**
	 * Only the first call creates the window; later calls just schedule the delayed reposition.
	 * location is read only when the params are first built and then needs at least two elements.
	 */
	public static void createLogoWindow(final Activity context, int[] location,
			int type) {
		ty = type;
		// 创建Logo悬浮窗口的layoutParam
		try {
			Logger.d(TAG, "createLogoWindow");
			WindowManager windowManager = getWindowManager(context
					.getApplicationContext());
			if (logoWindow == null) {
				// The FloatWindow is built before the params, so viewWidth and viewHeight are
				// already set when read below.
				logoWindow = new FloatWindow(context);
				logoWindow.setClickable(true);
				if (logoWindowParams == null) {
					logoWindowParams = new WindowManager.LayoutParams();
					logoWindowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
					
					logoWindowParams.format = PixelFormat.RGBA_8888;
					// Not focusable keeps key input with the activity; not touch modal lets
					// touches outside the icon reach windows behind it.
					logoWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
					// Top-left gravity makes x and y offsets from the screen corner, matching the
					// raw coordinates FloatWindow uses.
					logoWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
					logoWindowParams.width = FloatWindow.viewWidth;
					logoWindowParams.height = FloatWindow.viewHeight;
					logoWindowParams.x = location[0];
					logoWindowParams.y = location[1];
				}
				logoWindow.setParams(logoWindowParams);
				windowManager.addView(logoWindow, logoWindowParams);
			}
			// new Handler() binds to the calling thread's Looper, so this method must be called on
			// a thread that has one, such as the main thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (logoWindow != null) {
						logoWindow.updateInitWindow(logoWindowParams.x,
								logoWindowParams.y);
					}
				}
			}, 500L);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void switchPopupWindow(final Activity context) {
		long curtime = System.currentTimeMillis();
		// Example: calls at t and t+300 ms, so the second is dropped; a call at t+600 ms is
		// accepted and becomes the new reference time.
		if (curtime - time > 500) {
			time = curtime;
		} else {
			Logger.d(TAG, "点击太频繁，改点击无效");
			return;
		}

	}

	public static void removeLogoWindow(Context context) {

		try {
			if (logoWindow != null) {
				WindowManager windowManager = getWindowManager(context
						.getApplicationContext());
				windowManager.removeView(logoWindow);
				// Clearing the reference lets the next createLogoWindow add a fresh window.
				logoWindow = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 如果WindowManager还未创建，则创建一个新的WindowManager返回。否则返回当前已创建的WindowManager。
	 * 
	 * @param context
	 *            用于获取WindowManager的Context.
	 * @return WindowManager的实例，用于控制在屏幕上添加或移除悬浮窗。
	 */
	public static WindowManager getWindowManager(Context context) {

		try {
			if (mWindowManager == null) {
				mWindowManager = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returns null if the service lookup threw on the first call.
		return mWindowManager;
	}

}
