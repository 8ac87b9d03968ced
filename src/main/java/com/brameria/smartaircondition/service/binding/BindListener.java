package com.brameria.smartaircondition.service.binding;

import android.os.IBinder;

/**
 * 绑定监听器
 * 
 */
public abstract class BindListener {
	/**
	 * 绑定成功时回调
	 * 
	 * @param service
	 *            服务
	 */
	public abstract void onBind(IBinder service);
}
