/*
 * Turns drawable resource names into Drawables, keeping each decoded Bitmap for reuse, and builds
 * solid-colour GradientDrawable backgrounds with optional corners and borders. One shared
 * instance, created on the first getInstance call, owns the cache; the colour helpers use no
 * state.
 */
package com.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名称加载应用的 drawable 图片并缓存位图；另提供纯色圆角背景。
 */
public class BitmapCache {
	private static BitmapCache instance;
	/**
	 * Entries are never removed, so every bitmap looked up stays in memory as long as the instance
	 * lives.
	 */
	private Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	public static BitmapCache getInstance() {
		if (instance == null)
			instance = new BitmapCache();
		return instance;
	}

	/**
	 * 每次返回新的 Drawable，位图共用；找不到该名称的图片时返回 null。
	 */
	public Drawable getdraw(Context context, String name) {
		Bitmap bitmap = bitmaps.get(name);
		if (bitmap == null) {
			// getIdentifier returns 0 when the app's package has no drawable of that name; null is
			// returned then and nothing is cached, so a later call looks the name up again.
			int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
			if (id == 0)
				return null;
			bitmap = BitmapFactory.decodeResource(context.getResources(), id);
			bitmaps.put(name, bitmap);
		}
		// A new BitmapDrawable wraps the shared Bitmap on each call, so one caller changing its
		// Drawable's bounds or alpha does not affect another.
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	public Drawable getDrawable(Context context, String name) {
		return getdraw(context, name);
	}

	/**
	 * 带 1px 边框的纯色背景。
	 */
	public Drawable getDrawableColor(int strokeColor, int color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		// The border width is fixed at one pixel; setStroke takes pixels, not dp.
		drawable.setStroke(1, strokeColor);
		return drawable;
	}

	/**
	 * 按下时为 pressed 色，其余为 normal 色的圆角背景。
	 */
	public static StateListDrawable getStateListDrawableColor(int pressed, int normal, int radius, int stroke) {
		StateListDrawable listDrawable = new StateListDrawable();
		// StateListDrawable uses the first state set that matches, so the pressed entry must come
		// before the empty set, which matches every state.
		listDrawable.addState(new int[] { android.R.attr.state_pressed }, SampleViewUtil.getCorner(pressed, radius, stroke));
		listDrawable.addState(new int[] {}, SampleViewUtil.getCorner(normal, radius, stroke));
		return listDrawable;
	}

	public static class SampleViewUtil {
		public static Drawable getCorner(int color, int radius, int stroke) {
			GradientDrawable drawable = new GradientDrawable();
			drawable.setColor(color);
			drawable.setCornerRadius(radius);
			// A stroke of zero or less leaves the shape without a border; a positive stroke is
			// drawn in the fill colour, so it shows no contrasting edge.
			if (stroke > 0)
				drawable.setStroke(stroke, color);
			return drawable;
		}
	}
}
