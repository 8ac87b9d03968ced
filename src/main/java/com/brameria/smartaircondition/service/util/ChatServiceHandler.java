/*
 * Keeps one binding to ChatService per process and tells registered listeners when its ChatBinder
 * is ready. bindChatBinder binds with BIND_AUTO_CREATE when no binder is held, or else dispatches
 * the held binder at once; onServiceConnected stores the binder and dispatches it, and
 * onServiceDisconnected clears both fields. getBinder ties the binding to login state, binding
 * while logged in and unbinding otherwise.
 */
package com.brameria.smartaircondition.service.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brameria.smartaircondition.framework.spfs.SharedPrefHelper;
import com.brameria.smartaircondition.service.ChatBinder;
import com.brameria.smartaircondition.service.ChatService;
import com.brameria.smartaircondition.util.LogUtil;

public class ChatServiceHandler extends BaseServiceHandler {
	/* ChatServiceHandler对象 */
	private static ChatServiceHandler instance = null;

	private ChatServiceHandler() {
		super();
	}

	public static synchronized ChatServiceHandler getInstance() {
		if (instance == null) {
			instance = new ChatServiceHandler();
		}
		return instance;
	}

	private ServiceConnection chatServiceConnect = null;

	private ChatBinder mChatBinder = null;

	private Context context;

	public ChatBinder getBinder() {
		// Binding is asynchronous, so a call made before the service connects can return null, and
		// the binder then reaches callers through bindSucced.
		if (SharedPrefHelper.getInstance().isLogin()) {
			bindChatBinder(context);
		} else {
			removeBind();
		}
		return mChatBinder;
	}

	public void bindChatBinder(Context context) {
		// A bind not yet connected is unbound first, so only one connection stays bound.
		if (mChatBinder == null && chatServiceConnect != null) {
			this.context.unbindService(chatServiceConnect);
		}
		// Stored so that removeBind and the next bindChatBinder unbind through the context that
		// bound.
		this.context = context;
		if (mChatBinder == null) {
			chatServiceConnect = new ServiceConnection() {

				@Override
				public void onServiceDisconnected(ComponentName name) {
					mChatBinder = null;
					chatServiceConnect = null;
				}

				@Override
				public void onServiceConnected(ComponentName name,
						IBinder service) {
					LogUtil.log("Chat服务绑定成功");
					mChatBinder = (ChatBinder) service;
					dispatchSucced(service);

				}
			};
			Intent intent = new Intent(context, ChatService.class);
			context.bindService(intent, chatServiceConnect,
					Context.BIND_AUTO_CREATE);
		} else {
			// Already connected: listeners get the existing binder without a new bind.
			dispatchSucced(mChatBinder);
		}
	}

	public void removeBind() {
		// Only a connected binding is unbound here; a bind still waiting for onServiceConnected is
		// left in place.
		if (mChatBinder != null) {
			context.unbindService(chatServiceConnect);
			mChatBinder = null;
			chatServiceConnect = null;
		}
	}

}
