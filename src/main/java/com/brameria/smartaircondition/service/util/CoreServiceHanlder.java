/*
 * Keeps one binding to SmartConditionCoreService per process and passes its CoreServiceBinder to
 * registered listeners. bindCoreBinder starts an auto-create bind when no binder is held and
 * otherwise dispatches the held binder directly; the connection callbacks fill or clear mCoreBind
 * and coreServiceConnect. getCoreBind reuses the stored context, so bindCoreBinder must be called
 * with a context first.
 */
package com.brameria.smartaircondition.service.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brameria.smartaircondition.service.CoreServiceBinder;
import com.brameria.smartaircondition.service.SmartConditionCoreService;
import com.brameria.smartaircondition.util.LogUtil;

/**
 * 核心功能服务处理
 */
public class CoreServiceHanlder extends BaseServiceHandler {

	private static CoreServiceHanlder mCoreServiceHanlder = null;

	/**
	 * Set only in onServiceConnected, so it stays null from the bind request until the service
	 * connects.
	 */
	private CoreServiceBinder mCoreBind;

	public static synchronized CoreServiceHanlder getInstance() {
		if (mCoreServiceHanlder == null) {
			mCoreServiceHanlder = new CoreServiceHanlder();
		}
		return mCoreServiceHanlder;
	}

	private CoreServiceHanlder() {
		super();
	}

	private ServiceConnection coreServiceConnect;

	private Context context;

	public CoreServiceBinder getCoreBind() {
		// When already bound, each call notifies every listener again, since bindCoreBinder
		// re-dispatches the held binder.
		bindCoreBinder(context);
		return mCoreBind;
	}

	public void bindCoreBinder(Context context) {
		// A second call before connection finishes unbinds the pending connection before binding
		// again, so only one connection stays bound.
		if (mCoreBind == null && coreServiceConnect != null) {
			this.context.unbindService(coreServiceConnect);
		}
		this.context = context;
		if (mCoreBind == null) {
			coreServiceConnect = new ServiceConnection() {

				@Override
				public void onServiceConnected(ComponentName name,
						IBinder service) {
					LogUtil.log("Core服务绑定成功");
					// The cast requires the service's onBind to return a CoreServiceBinder.
					mCoreBind = (CoreServiceBinder) service;
					/* 服务绑定成功后，通知所有BinderListener */
					dispatchSucced(service);
				}

				@Override
				public void onServiceDisconnected(ComponentName name) {
					mCoreBind = null;
					coreServiceConnect = null;
				}
			};
			Intent intent = new Intent(context, SmartConditionCoreService.class);
			context.bindService(intent, coreServiceConnect,
					Context.BIND_AUTO_CREATE);
		} else {
			dispatchSucced(mCoreBind);
		}
	}

	/**
	 * 移除绑定
	 */
	public void removeBind() {
		// The connection is checked rather than the binder, so a bind still waiting to connect is
		// unbound too.
		if (coreServiceConnect != null) {
			context.unbindService(coreServiceConnect);
			mCoreBind = null;
			coreServiceConnect = null;
		}
	}
}
