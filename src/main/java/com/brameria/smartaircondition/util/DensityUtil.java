/*
 * Static wrappers that pass every density and screen-size question to ScreenUtil and return its
 * answer unchanged.
 */
package com.brameria.smartaircondition.util;

import android.content.Context;

import cn.eldario.common.util.ScreenUtil;

/**
 * Density and screen size helpers; the conversions are ScreenUtil's.
 */
public final class DensityUtil {

	private DensityUtil() {
	}

	public static float getDensity(Context context) {
		return ScreenUtil.getDensity(context);
	}

	/**
	 * dip2px, dipToPx and dpToPx all make the same ScreenUtil.dpToPx call, so any of the three may
	 * be used.
	 */
	public static int dip2px(Context context, float dp) {
		return ScreenUtil.dpToPx(context, dp);
	}

	public static int dipToPx(Context context, float dp) {
		return ScreenUtil.dpToPx(context, dp);
	}

	public static int dpToPx(Context context, float dp) {
		return ScreenUtil.dpToPx(context, dp);
	}

	/**
	 * Width and height are read from ScreenUtil on every call; nothing here stores or rotates
	 * them.
	 */
	public static int getWidth(Context context) {
		return ScreenUtil.getScreenWidth(context);
	}

	public static int getHeight(Context context) {
		return ScreenUtil.getScreenHeight(context);
	}

	/**
	 * Width and height in pixels, in that order.
	 */
	public static int[] getSrceenPixels(Context context) {
		return ScreenUtil.getScreenSize(context);
	}
}
