/*
 * Holds one static WindowManager.LayoutParams, created once with the class, so every floating
 * window reads and changes the same parameters through getWindowParams.
 */
package com.sdk.common;

import android.app.Application;
import android.view.WindowManager;

/**
 * SDK 的 Application，保存悬浮窗共用的窗口参数。
 */
public class MApplication extends Application {
	private static WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

	public static WindowManager.LayoutParams getWindowParams() {
		return windowParams;
	}
}
