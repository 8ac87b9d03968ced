/*
 * Relays Android bind callbacks for SmartConditionCoreService into CoreServiceConnector. A connect
 * stores the binder on the owner and notifies its listeners. A disconnect clears the binder and
 * the connection, so the next bind() starts over.
 */
package com.brameria.smartaircondition.service.binding;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.eldario.common.util.AppLog;

import com.brameria.smartaircondition.service.CoreServiceBinder;

/**
 * 核心服务绑定
 * 
 */
final class CoreServiceConnection implements ServiceConnection {
	/**
	 * 服务连接器
	 */
	final CoreServiceConnector owner;

	/**
	 * @param owner
	 *            服务连接器
	 */
	CoreServiceConnection(CoreServiceConnector owner) {
		this.owner = owner;
	}

	/**
	 * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName,
	 *      android.os.IBinder)
	 */
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
	    AppLog.info("Core服务绑定成功");
		// The cast has no type check, so the service must hand back a CoreServiceBinder or this
		// throws ClassCastException.
		this.owner.service = (CoreServiceBinder) service;
		this.owner.notifyListeners(service);
	}

	/**
	 * @see android.content.ServiceConnection#onServiceDisconnected(android.content.ComponentName)
	 */
	@Override
	public final void onServiceDisconnected(ComponentName name) {
		this.owner.service = null;
		this.owner.connection = null;
	}

}
