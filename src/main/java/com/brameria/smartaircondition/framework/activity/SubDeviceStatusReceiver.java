/*
 * Broadcast receiver for SubDeviceStatuesActivity that parses the JSON "body" extra and routes it
 * to the activity's onDeviceEvent. Any message with a non-blank "type" field is passed whole with
 * code 4358. Otherwise the "CMD" value selects which fields are forwarded: the raw text is added
 * to the N1A0 event, N4A0 is only logged, and an accepted N5A0 command is written to the database
 * before it is forwarded.
 */
package com.brameria.smartaircondition.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.codes.ValueDefaults;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

/**
 * 收到消息广播
 * 
 * 
 */
final class SubDeviceStatusReceiver extends BroadcastReceiver {
	/**
	 * Receives the events and supplies the database handle used for the N5A0 update.
	 */
	final SubDeviceStatuesActivity activity;

	SubDeviceStatusReceiver(SubDeviceStatuesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String cmdMsg = intent.getStringExtra("body");
		if(TextUtil.isNotBlank(cmdMsg))
		{
			JSONObject result = null;
			try
			{
				result = JSONObject.parseObject(cmdMsg);
			}
			catch (Exception e)
			{
				return ;
			}
			
			// The type check runs first, so a message that carries both type and CMD is handled
			// only as a 4358 event.
			if (TextUtil.isNotBlank(result.getString("type")))
			{
				activity.onDeviceEvent(4358, cmdMsg);
			}
			else
			{
				
				String uptime = result.getString("uptime");
				String devId = result.getString("devID");
				String msgType = result.getString("CMD");
	
				// 设备状态
				if ("N0A0".equals(msgType)) {
					// Device-status messages are passed on only when
					// SubDeviceStatuesActivity.isWithinStatusTimeout accepts their uptime.
					if(SubDeviceStatuesActivity.isWithinStatusTimeout(uptime)){
						String status = result.getString("devStatus");
						String netStatus = result.getString("level");
						activity.onDeviceEvent(4354, uptime, devId, status,
								netStatus, cmdMsg);
					}
				}
				// 红外变更
				else if ("N1A0".equals(msgType)) {
					AppLog.info("红外变更");
					String devTypeFrom = result.getString("devType");
					String devTypeTo = result.getString("infratype");
					String infraID = result.getString("bigType");
					
					activity.onDeviceEvent(4355, devTypeFrom, devTypeTo, infraID, devId, cmdMsg);
				}
				// 用户变更
				else if ("N2A0".equals(msgType)) {
					
					String userFrom = result.getString("userName");
					String userTo = result.getString("newUserName");
					activity.onDeviceEvent(4356, userFrom, userTo, devId);
				}
				// 红外同步
				else if ("N4A0".equals(msgType)) {
					AppLog.info("红外同步 __ 不处理该消息");
				}
				// 遥控指令查询
				else if ("N5A0".equals(msgType)) {
					AppLog.info(activity.getClass().getSimpleName() + "   -----   " + uptime);
					// A command is stored and forwarded only if
					// SubDeviceStatuesActivity.isWithinStatusTimeout accepts its uptime.
					if(SubDeviceStatuesActivity.isWithinStatusTimeout(uptime)){
						String actionID = result.getString("actionID");
						String remoteDevID = result.getString("inst");
						String infraID = result.getString("bigType");
						String instName = ValueDefaults.valueOrDefault(remoteDevID, actionID);
						if(TextUtil.isNotBlank(instName)){
							// The database update is issued before the activity is notified;
							// SoftApplication.getUserInfo() is dereferenced here, so it must not
							// be null at this point.
							ChatDatabaseHelper.updateFamilyDeviceCmd(activity.database, instName, SoftApplication.getUserInfo().user_id, devId);
							// No infraTypeID is read or passed in this branch, so the event has
							// four arguments.
							activity.onDeviceEvent(4357, instName, devId, infraID);
						}
					}
				}
				
			}

		}
	}
}
