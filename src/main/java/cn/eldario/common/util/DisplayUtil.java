/*
 * Delegates to ScreenUtil, so the width is the widthPixels of the context's display metrics.
 */
package cn.eldario.common.util;

import android.content.Context;

/**
 * Display size helper for the bind screens.
 */
public final class DisplayUtil {

	private DisplayUtil() {
	}

	public static int getScreenWidth(Context context) {
		return ScreenUtil.getScreenWidth(context);
	}
}
