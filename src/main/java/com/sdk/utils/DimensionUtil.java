/*
 * Pure arithmetic on the current display metrics; nothing is cached, so results follow screen
 * rotation.
 */
package com.sdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 尺寸换算：dp 转像素，设计稿尺寸（800x480）按屏幕缩放。
 */
public class DimensionUtil {
	private static final float DESIGN_WIDTH = 800f;
	private static final float DESIGN_HEIGHT = 480f;

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 11 dp at density 1.5 is 16.5,
		// plus 0.5 gives 17.0, so 17.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int compatibleToWidth(Context context, int width) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The product is computed as an int before the float division and then truncated: 400 on a
		// 1080-pixel-wide screen is 432000 / 800 = 540.
		return (int) (width * dm.widthPixels / DESIGN_WIDTH);
	}

	public static int compatibleToHeight(Context context, int height) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return (int) (height * dm.heightPixels / DESIGN_HEIGHT);
	}
}
