/*
 * Keeps an ordered list of BinderListener callbacks that subclasses notify through dispatchSucced
 * once a service binder is ready, handing each listener its own param back.
 */
package com.brameria.smartaircondition.service.util;

import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseServiceHandler {
	/* 存储所有BinderListener对象的集合 */
	private List<BinderListener> mBinderListeners = new ArrayList<BinderListener>();

	protected BaseServiceHandler() {
	}

	protected void dispatchSucced(IBinder service) {
		if (!mBinderListeners.isEmpty()) {
			for (int i = 0; i < mBinderListeners.size(); i++) {
				BinderListener binderListener = mBinderListeners.get(i);
				binderListener.bindSucced(service, binderListener.param);
			}
		}
	}

	public void registCallBack(BinderListener mBinderListener) {
		// Removing and then re-adding moves an existing listener to the end, so it is held once
		// and notified last.
		if (mBinderListeners.contains(mBinderListener)) {
			mBinderListeners.remove(mBinderListener);
		}
		mBinderListeners.add(mBinderListener);
	}

	public void unregistCallBack(BinderListener mBinderListener) {
		mBinderListeners.remove(mBinderListener);
	}
}
