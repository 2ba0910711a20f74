/*
 * A floating icon window that the user can drag, added and positioned through FloatWindowManager.
 * Touch events move it by writing into the shared WindowManager.LayoutParams handed over by
 * setParams, so setParams must run before any drag or updateInitWindow. On release the window
 * snaps to the left or right screen edge. A release with little movement counts as a tap, which
 * calls FloatWindowManager.switchPopupWindow at most once per 500 ms. The constructor also sets
 * the static viewWidth and viewHeight, which the manager reads to size the window.
 */
package com.sdk.activity;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sdk.utils.BitmapCache;
import com.sdk.utils.DimensionUtil;

/**
 * 悬浮视窗
 **/
public class FloatWindow extends LinearLayout {
	//视窗的宽度
	public static int viewWidth;
	/**
	 * Tag日志
	 **/
	private static final String TAG = "FloatWindow";

	// 视窗的高度
	public static int viewHeight;
	private String gameId;
	private Activity mContext;
	// 记录系统状态栏的高度
	private static int statusBarHeight;
	// 用于更新小悬浮窗的位置
	private WindowManager windowManager;
	// 小悬浮窗的参数
	private WindowManager.LayoutParams mParams;
	// 记录当前手指位置在屏幕上的横坐标值
	private float xInScreen;
	// 记录当前手指位置在屏幕上的纵坐标值
	private float yInScreen;
	// 记录手指按下时在屏幕上的横坐标的值
	private float xDownInScreen;
	// 记录手指按下时在屏幕上的纵坐标的值
	private float yDownInScreen;
	// 记录手指按下时在小悬浮窗的View上的横坐标的值
	private float xInView;
	private View.OnClickListener mListern;
	// 记录手指按下时在小悬浮窗的View上的纵坐标的值
	private float yInView;
	private int screenWidth;
	/**
	 * Time of the last tap passed to the manager; it starts at 0, so the first tap always passes
	 * the 500 ms check.
	 */
	private long lastMillis;
	ImageView imageView;
	private  String fromId;

	/**
	 * Every new instance overwrites the shared static size; an exception is printed and leaves the
	 * view without its icon.
	 */
	public FloatWindow(Activity context)  {
		super(context);
		try {
			mContext = context;
			windowManager = FloatWindowManager.getWindowManager(context);
			//根据屏幕适配图标大小
			viewWidth = DimensionUtil.compatibleToWidth(mContext, 40);
			// The icon is square: height copies the scaled width.
			viewHeight = viewWidth;

			imageView = new ImageView(context);
			imageView.setLayoutParams(new LayoutParams(FloatWindow.viewWidth,
					FloatWindow.viewHeight));
			imageView.setBackgroundDrawable(BitmapCache.getInstance().getdraw(
					context, "img_float"));
			// The icon is this window's content, so dragging the window moves it.
			addView(imageView, new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Offset of the finger inside the view, kept so the window's corner follows the finger
			// without jumping: down at raw (300, 500) and at (10, 12) in the view gives params
			// (290, 488).
			xInView = event.getX();
			yInView = event.getY();
			xDownInScreen = event.getRawX();
			yDownInScreen = event.getRawY();
			// Current position starts at the down point, so an UP with no MOVE measures zero
			// distance and counts as a tap.
			xInScreen = event.getRawX();
			yInScreen = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			xInScreen = event.getRawX();
			yInScreen = event.getRawY();
			// 手指移动的时候更新小悬浮窗的位置
			imageView.setBackgroundDrawable(BitmapCache.getInstance().getdraw(
					mContext, "img_float"));
			// A MOVE whose raw point equals the down point does not update the layout.
			if (xInScreen == xDownInScreen && yInScreen == yDownInScreen) {
				return true;
			}
			updateViewPosition();
			break;
		case MotionEvent.ACTION_UP:
			// The distance the finger moved is taken before the window snaps to an edge, which sets
			// xInScreen to 0 or the screen width.
			float re1 = Math.abs(xDownInScreen - xInScreen);
			float re1y = Math.abs(yDownInScreen - yInScreen);
			// The width is read again on each release, so the snap uses the display width current
			// at that moment.
			screenWidth = windowManager.getDefaultDisplay().getWidth();
			updateLogoWindow(screenWidth);

			// 移动距离很小时视为点击
			if (re1 < 35.0 && re1y < 35.0) {
				// Tap test example: down at (100, 200) and up at (120, 220) moved 20 on each axis,
				// both under 35, so the popup is toggled.
				createPopupWindow();
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * 将悬浮窗移动到指定位置
	 */

	public void updateInitWindow(int x, int y) {
		try {
			mParams.x = x;
			// mParams is the same object the manager passes x and y from, so each call leaves the
			// window one pixel higher than the stored value.
			mParams.y = y - 1;

			// 更新悬浮窗位置
			windowManager.updateViewLayout(this, mParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 松手后将小悬浮窗吸附到屏幕左侧或右侧。
	 */
	private void updateLogoWindow(int width) {
		try {
			// Snapping happens only if the horizontal position changed; both branches use the same
			// half-width rule, for example with width 1080 a release at 500 sets 0 and one at 600
			// sets 1080, then updateViewPosition subtracts the offset as for a drag.
			if (xDownInScreen > xInScreen) {
				if (xInScreen <= width / 2) {
					xInScreen = 0;
				} else {
					xInScreen = width;
				}
				updateViewPosition();
			} else if (xDownInScreen < xInScreen) {
				if (xInScreen <= width / 2) {
					xInScreen = 0;
				} else {
					xInScreen = width;
				}
				updateViewPosition();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 弹出popup窗口
	 */
	private void createPopupWindow() {
		try {
			int[] locations = new int[2];
			getLocationOnScreen(locations);
			// Taps less than 500 ms after the last accepted one are ignored here, before the
			// manager's own 500 ms check.
			if (System.currentTimeMillis() - lastMillis > 500) {
				FloatWindowManager.switchPopupWindow(mContext);
				lastMillis = System.currentTimeMillis();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置 LayoutParams.
	 * 
	 * @param params
	 */
	public void setParams(WindowManager.LayoutParams params) {
		try {
			mParams = params;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新小悬浮窗在屏幕中的位置。
	 */
	private void updateViewPosition() {
		try {
			// Window corner equals the finger's screen point minus where it touched inside the
			// view.
			mParams.x = (int) (xInScreen - xInView);
			mParams.y = (int) (yInScreen - yInView);
			// 更新悬浮窗位置
			windowManager.updateViewLayout(this, mParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
