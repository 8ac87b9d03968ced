/*
 * All values come from the display metrics of the given context's resources, read afresh on each
 * call. dpToPx is the one conversion; dp2px, dip2px and dipToPx are other names for it.
 */
package cn.eldario.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density conversions, read from the display metrics of the given context.
 */
public final class ScreenUtil {

	private ScreenUtil() {
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * dp to pixels, rounded to the nearest pixel: 10 dp at density 3 gives 30.
	 */
	public static int dpToPx(Context context, float dp) {
		// The cast truncates, so adding 0.5 first rounds to the nearest pixel: 3 dp at density 1.5
		// gives 4.5 + 0.5 = 5.0, hence 5.
		return (int) (dp * getDensity(context) + 0.5F);
	}

	/**
	 * Same result as dpToPx.
	 */
	public static int dp2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dip2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dipToPx(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Width and height in pixels, in that order.
	 */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	/**
	 * Height of the system status bar, or 0 when the system does not define it.
	 */
	public static int getStatusBarHeight(Context context) {
		// getIdentifier returns 0 when the system has no such dimen, and the test then gives 0
		// instead of looking up that id.
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
	}
}
