/*
 * Keeps an ordered list of BindListener objects and calls each one's onBind with whatever binder a
 * subclass passes to notifyListeners.
 */
package com.brameria.smartaircondition.service.binding;

import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定状态通知者
 * 
 */
public abstract class BindNotifier {
	private List<BindListener> listeners;

	protected BindNotifier() {
		listeners = new ArrayList<BindListener>();
	}

	/**
	 * 向所有观察者通知绑定成功
	 */
	protected final void notifyListeners(IBinder service) {
		if (!listeners.isEmpty()) {
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get(i).onBind(service);
			}
		}
	}

	/**
	 * 注册绑定通知器
	 */
	public final void addListener(BindListener listener) {
		// Re-adding a listener moves it to the end instead of duplicating it, so each listener
		// gets one callback per notification.
		if (this.listeners.contains(listener)) {
			this.listeners.remove(listener);
		}
		this.listeners.add(listener);
	}

	/**
	 * 注销绑定通知器
	 */
	public final void removeListener(BindListener listener) {
		this.listeners.remove(listener);
	}

}
