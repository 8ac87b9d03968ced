/*
 * Stores and announces one system-message response on the io scheduler that SystemMsgListener
 * subscribes it on. It works through four optional parts in turn: system messages, device
 * messages, device status notices and health reports. Each part leads to service calls, database
 * saves, broadcasts or notifications.
 */
package com.brameria.smartaircondition.service;

import android.content.Intent;

import com.brameria.smartaircondition.bean.SystemMsgBean;
import com.brameria.smartaircondition.bean.SystemMsgResponse;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.newhome.db.SystemMsgDao;

import cn.eldario.common.util.TextUtil;

import java.util.Iterator;

import rx.Observable;
import rx.Subscriber;

final class SystemMsgOnSubscribe implements Observable.OnSubscribe {

	final SystemMsgListener listener;
	final SystemMsgResponse response;

	SystemMsgOnSubscribe(SystemMsgListener linstener, SystemMsgResponse systemMsgResponse) {
		this.listener = linstener;
		this.response = systemMsgResponse;
	}

	public final void call(Object obj) {
		final Subscriber onSubscribe = (Subscriber) obj;
		// A null response ends the stream with an error that NoOpSubscriber ignores.
		if (response == null) {
			onSubscribe.onError(new Exception());
			return;
		}
		Iterator localItr;
		SystemMsgBean systemMsgResponse1;// 插入数据库或者更新数据库
		if (response.isSystemMsgNotNull()) {
			localItr = response.getListSystemMsg().iterator();
			while (localItr.hasNext()) {
				systemMsgResponse1 = (SystemMsgBean) localItr.next();
				Intent intent;
				// An item with a device id goes to the service on its own. An item without one
				// saves the full system list, sends a broadcast and raises notification 2004.
				// Example: item A has device id d1 and item B has none. A goes to
				// handleSystemMessage, and B causes the list save and notification.
				if (TextUtil.isNotBlank(systemMsgResponse1.getDevId())) {
					listener.service.handleSystemMessage(AppPreferences.getInstance().getCurrentAccount(), systemMsgResponse1);
				} else {
					SystemMsgDao.saveMessages(listener.service.database, response.getListSystemMsg(), AppPreferences.getInstance().getCurrentAccount());
					intent = new Intent("com.sellery.systemmsg");
					listener.service.sendBroadcast(intent);
					listener.service.sendSystemNotification("插空儿有新消息了", 2004);
				}
			}
		}
		if (response.isDeviceMsgNotNull()) {
			// Device messages go to the service as one list.
			listener.service.handleSystemMessages(AppPreferences.getInstance().getCurrentAccount(), response.getListDeviceMsg());
		}
		if (response.isDeviceNotNull()) {
			localItr = response.getListDevice().iterator();
			while (localItr.hasNext()) {
				systemMsgResponse1 = ((SystemMsgBean) localItr.next());
				Intent localIntent = new Intent("com.action.im.push.statues");
				// Each device entry becomes its own status broadcast, with its notify text as
				// body.
				localIntent.putExtra("body", systemMsgResponse1.getNotify());
				listener.service.sendBroadcast(localIntent);
			}
		}
		if (response.isHealthMsgNotNull()) {
			SystemMsgDao.saveMessages(listener.service.database, response.getListHealths(), AppPreferences.getInstance().getCurrentAccount());
			final Intent localIntent = new Intent("com.sellery.systemmsg");
			listener.service.sendBroadcast(localIntent);
			// Health reports use notification id 2015, separate from 2004, so each notification
			// can be shown and cancelled on its own.
			listener.service.sendSystemNotification("插空儿有新的健康报告了", 2015);
		}
		// Reached only when no step above threw.
		onSubscribe.onCompleted();
	}
}
