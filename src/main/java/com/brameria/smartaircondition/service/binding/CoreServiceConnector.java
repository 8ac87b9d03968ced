/*
 * Singleton that keeps one binding to SmartConditionCoreService and caches the CoreServiceBinder
 * that the package's connection callback fills in. bind() either starts a binding or, when the
 * binder is already cached, notifies listeners immediately; unbind() releases the binding and
 * clears the cache.
 */
package com.brameria.smartaircondition.service.binding;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.brameria.smartaircondition.service.CoreServiceBinder;
import com.brameria.smartaircondition.service.SmartConditionCoreService;

/**
 * 核心服务连接器
 * 
 */
public final class CoreServiceConnector extends BindNotifier {
	/**
	 * 单例
	 */
	private static CoreServiceConnector instance = null;

	private Context context;

	ServiceConnection connection = null;

	/**
	 * SmartConditionCoreService后台服务
	 */
	CoreServiceBinder service = null;

	/**
	 * 私有构造器
	 */
	private CoreServiceConnector() {
	};

	/**
	 * 获取核心服务连接器单例
	 * 
	 * @return 服务连接器单例
	 */
	public synchronized static CoreServiceConnector getInstance() {
		if (instance == null) {
			instance = new CoreServiceConnector();
		}
		return instance;
	}

	/**
	 * 绑定服务，已绑定时直接通知监听器
	 */
	public void bind(Context context) {
		// Unbinding uses the context from the previous bind(), which is why this runs before the
		// context field is overwritten.
		if (this.service == null && this.connection != null) {
			// 上次的绑定还没有连上服务：先解除，只保留一个连接
			this.context.unbindService(this.connection);
		}
		this.context = context;
		if (this.service == null) {
			this.connection = new CoreServiceConnection(this);
			Intent serviceIntent = new Intent(context, SmartConditionCoreService.class);
			context.bindService(serviceIntent, this.connection, Context.BIND_AUTO_CREATE);
		} else {
			this.notifyListeners(this.service);
		}
	}

	/**
	 * Rebinds with the last context on every call, so a cached binder re-notifies all listeners;
	 * the result is null until the asynchronous connection completes.
	 */
	public CoreServiceBinder getService() {
		bind(context);
		return this.service;
	}

	/**
	 * 解绑服务
	 */
	public void unbind() {
		if (this.connection != null) {
			this.context.unbindService(this.connection);
			this.service = null;
			this.connection = null;
		}
	}

}
