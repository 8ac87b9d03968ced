/*
 * Installs a single process-wide handler for uncaught exceptions; once init has run, any thread's
 * uncaught Throwable is printed, every activity tracked by ActivityStack is finished and the
 * process is ended.
 */
package com.brameria.smartaircondition.crash;

import android.content.Context;
import android.os.Process;

import cn.eldario.common.util.ActivityStack;

/**
 * 程序异常捕获类
 *
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance = new CrashHandler();
	
	private Context context;
	
	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public final void init(Context ctx) {
		this.context = ctx;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		// A null Throwable is ignored.
		if (ex != null) {
			ex.printStackTrace();
			ActivityStack.getInstance().finishAll();
			Process.killProcess(Process.myPid());
			System.exit(0);
		}
	}
}
