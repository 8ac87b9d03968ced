/*
 * Holds the Context that the group helpers use for toasts and broadcasts; it must be set before
 * they run.
 */
package cn.eldario.xmpp.util;

import android.content.Context;

public final class AppContextHolder {
	/**
	 * 上下文
	 */
	public static Context context;
	
	public static int mode = 0;

}
