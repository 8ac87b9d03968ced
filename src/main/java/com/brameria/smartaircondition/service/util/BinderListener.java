package com.brameria.smartaircondition.service.util;

import android.os.IBinder;

/**
 * 服务绑定监听器: told by a BaseServiceHandler each time its service binder is available.
 */
public abstract class BinderListener {
	/** Handed back to bindSucced as binderId */
	public String param;

	/**
	 * 绑定成功时回调
	 */
	public abstract void bindSucced(IBinder service, String binderId);
}
