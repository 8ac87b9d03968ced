/*
 * Binder through which clients drive ChatService. Its methods work on the bound service's fields.
 * For polling they also work on the static HeartbeatTask held in ChatService.instance and on the
 * service's single-thread executor. startPolling keeps one poll task for the current account and
 * rebuilds it after an account switch or when it looks stuck. setFriendListener stores the
 * callback that PresenceListener calls after friend changes.
 */
package com.brameria.smartaircondition.service;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Binder;

import com.brameria.smartaircondition.executor.ExecutorManager;
import com.brameria.smartaircondition.framework.config.AppPreferences;

import java.util.concurrent.Executors;

public final class ChatBinder extends Binder {

	final ChatService service;

	public ChatBinder(ChatService service) {
		this.service = service;
	}

	/**
	 * Static, so it works without a bound service. stop() only raises a flag, so the loop ends at
	 * its next check rather than at once.
	 */
	public static void releaseHeartbeat() {
		if (ChatService.instance != null) {
			ChatService.instance.stop();
			ChatService.instance = null;
		}
	}

	public final void reconnect() {
		service.runRefreshTask();
		service.registerNetworkReceiver();
	}

	/**
	 * Synchronized so that concurrent callers on this binder can't build two tasks or two
	 * executors.
	 */
	public final synchronized void startPolling(boolean recreate) {
		if (ChatService.instance != null) {
			// 是否切换用户
			if (!ChatService.instance.userId.equals(AppPreferences.getInstance().getCurrentAccount())) {
				// A task built for another account triggers a session reset and is then torn down
				// below.
				ChatService.resetSession(service);
				recreate = true;
			}
		}
		// 重置后台线程
		if (recreate) {
			if (ChatService.instance != null) {
				ChatService.instance.stop();
				ChatService.instance = null;
			}
			if (service.executor != null) {
				service.executor.shutdownNow();
				service.executor = null;
			}
		}
		// 创建后台线程
		if (service.executor == null) {
			service.executor = Executors.newSingleThreadExecutor();
		}
		// 创建heatbertTask
		if (ChatService.instance == null) {
			ChatService.instance = new HeartbeatTask(service);
		}
		if (ChatService.instance.running) {
			// 300000 ms is five minutes. Example: the last state change was six minutes ago, so
			// the call recurses with recreate true. That stops the old task and executor and
			// builds new ones whose running is false, which ends the recursion.
			if (System.currentTimeMillis() - ChatService.instance.stateTime <= 300000L) {
				return;
			}
			// 阻塞
			startPolling(true);
			return;
		}
		// Cleared because a task that stopped itself, for example on lost network, is reused here.
		ChatService.instance.stopRequested = false;
		service.executor.execute(ChatService.instance);

	}

	public final void startIfIdle() {
		if (!service.fetching) {
			service.startMessageSync();
		}
	}

	public final void resume() {
		service.runRefreshTask();
	}

	public final void clearPending() {
		service.pendingMessages.clear();
		service.senderIds.clear();
		service.allPendingMessages.clear();
	}

	public final void clearMessageListener() {
		service.offlineSender = null;
	}

	public final void syncRoster() {
		ExecutorManager.getExecutor().execute(new RosterSyncTask(service));
	}

	public final void clearSystemNotification() {
		NotificationManager nMgr = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// 2004 is the id under which SystemMsgOnSubscribe posts its system-message notification.
		nMgr.cancel(2004);
	}

	public final void cancelNotification(int paramInt) {
		try {
			if (service.notificationManager != null) {
				service.notificationManager.cancel(paramInt);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	public final void setFriendListener(FriendChangeListener paramUserMsgChangeListener) {
		service.packetHelper = paramUserMsgChangeListener;
	}

	public final void setMessageListener(MessageCallback paramMessageListener) {
		service.offlineSender = paramMessageListener;
	}
}
