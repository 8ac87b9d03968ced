/*
 * Singleton that owns a single binding to ChatService and caches its ChatBinder. bind() starts a
 * binding through a ChatServiceConnection, which fills in service and then notifies listeners;
 * once service is set, later bind() calls notify listeners at once with the cached binder.
 * getService() binds or unbinds according to a stored preference.
 */
package com.brameria.smartaircondition.service.binding;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.service.ChatBinder;
import com.brameria.smartaircondition.service.ChatService;

/**
 * Chat服务连接器
 * 
 */
public final class ChatServiceConnector extends BindNotifier {
	/**
	 * 单例
	 */
	private static ChatServiceConnector instance = null;
	private Context context;
	ServiceConnection connection = null;
	/**
	 * Chat后台服务
	 */
	ChatBinder service = null;

	/**
	 * 私有构造器
	 */
	private ChatServiceConnector() {
	};

	/**
	 * 获取Chat服务连接器单例
	 * 
	 * @return 服务连接器单例
	 */
	public synchronized static ChatServiceConnector getInstance() {
		if (instance == null) {
			instance = new ChatServiceConnector();
		}
		return instance;
	}

	/**
	 * 绑定服务，已绑定时直接通知监听器
	 * 
	 */
	public void bind(Context context) {
		// The earlier connection was bound through the previous context, so it is released before
		// this.context is replaced.
		if (service == null && connection != null) {
			// 上次的绑定还没有连上服务：先解除，只保留一个连接
			this.context.unbindService(connection);
		}
		this.context = context;
		if (service == null) {
			connection = new ChatServiceConnection(this);
			Intent serviceIntent = new Intent(context, ChatService.class);
			context.bindService(serviceIntent, connection,
					Context.BIND_AUTO_CREATE);
		} else {
			this.notifyListeners(service);
		}
	}

	/**
	 * The result stays null until onServiceConnected runs; when a binder is already cached, the
	 * bind() call here notifies every listener again.
	 */
	public ChatBinder getService() {
		if (AppPreferences.getInstance().isStoredB()) {
			bind(context);
		} else {
			unbind();
		}
		return service;
	}

	/**
	 * 解绑服务
	 */
	public void unbind() {
		if (connection != null) {
			context.unbindService(connection);
			service = null;
			connection = null;
		}
	}

}
