/*
 * Reads the screen width in pixels through the application-wide WindowManager, so callers need no
 * Context of their own. On API 13 and later it uses Display.getSize, and on earlier versions it
 * uses Display.getWidth.
 */
package com.brameria.smartaircondition.usericonjar.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.brameria.smartaircondition.application.SoftApplication;

public final class ScreenUtils {
	
	/**
	 *  获取屏幕宽度像素
	 */
	@SuppressLint("NewApi")
	public static int getScreenWidth() {
			WindowManager wm = (WindowManager) SoftApplication.instance.getSystemService(Context.WINDOW_SERVICE);
	        int scrWidth = 0;
	        // 获取屏幕分辨率
	        if (Build.VERSION.SDK_INT >= 13) {
	            Point point = new Point();
	            wm.getDefaultDisplay().getSize(point);
	            scrWidth = point.x;
	        } else {
	        	scrWidth = wm.getDefaultDisplay().getWidth();
	        }
	        return scrWidth;
	}
}
