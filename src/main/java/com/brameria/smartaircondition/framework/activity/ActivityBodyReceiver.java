/*
 * Broadcast receiver that parses the JSON "body" extra of each received intent and forwards the
 * fields for each message kind to the owning BaseFragmentActivity through onDeviceEvent, with a
 * numeric event code. The "CMD" value chooses which fields are read. Status (N0A0) and
 * remote-command (N5A0) messages are forwarded only when
 * BaseFragmentActivity.isWithinStatusTimeout accepts their uptime. Blank bodies, JSON that cannot
 * be parsed and unknown CMD values are dropped without any event.
 */
package com.brameria.smartaircondition.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.codes.ValueDefaults;

/**
 * 收到消息广播
 * 
 */
final class ActivityBodyReceiver extends BroadcastReceiver
{
	/**
	 * The activity that receives every forwarded event; it is set once in the constructor.
	 */
	final BaseFragmentActivity activity;
	
	ActivityBodyReceiver(BaseFragmentActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		String cmdMsg = intent.getStringExtra("body");
		if(TextUtil.isNotBlank(cmdMsg))
		{
			JSONObject result = null;
			try {
				// A blank body never gets here; malformed JSON throws, and the broadcast is then
				// ignored without logging.
				result = JSONObject.parseObject(cmdMsg);
			} catch (Exception e) {
				return;
			}

			// These three fields are read before branching; a missing key gives null, which is
			// passed on unchanged to the handlers.
			String uptime = result.getString("uptime");
			String devId = result.getString("devID");
			String msgType = result.getString("CMD");

			// 设备状态
			if ("N0A0".equals(msgType)) {
				
				// Device-status messages are passed on only when
				// BaseFragmentActivity.isWithinStatusTimeout accepts their uptime.
				if(BaseFragmentActivity.isWithinStatusTimeout(uptime)){
					String status = result.getString("devStatus");
					String netStatus = result.getString("level");
					// The raw message text is passed as the last argument, after the parsed
					// fields.
					activity.onDeviceEvent(4354, uptime, devId, status, netStatus, cmdMsg);
				}
				
			}
			// 红外变更
			else if ("N1A0".equals(msgType)) {
				AppLog.info("红外变更");
				String devTypeFrom = result.getString("devType");
				String devTypeTo = result.getString("infratype");
				String infraID = result.getString("bigType");
				
				// Argument order is source type, target type, bigType, then device id.
				activity.onDeviceEvent(4355, devTypeFrom, devTypeTo, infraID, devId);
			}
			// 用户变更
			else if ("N2A0".equals(msgType)) {
				
				String userFrom = result.getString("userName");
				String userTo = result.getString("newUserName");
				activity.onDeviceEvent(4356, userFrom, userTo, devId);
			}
			// 红外同步
			else if ("N4A0".equals(msgType)) {
				
				AppLog.info("红外同步");
				String deviceName = result.getString("infraInst");
				String infraID = result.getString("bigType");
				String instID = result.getString("infraTypeID");
				activity.onDeviceEvent(4357, deviceName, devId, infraID, instID);
			}
			// 遥控指令查询
			else if ("N5A0".equals(msgType)) {
				AppLog.infoWithTag(getClass(), "111111111111111111 ---------------");
				if(BaseFragmentActivity.isWithinStatusTimeout(uptime)){
					
					AppLog.infoWithTag(getClass(), "222222222222222222 ---------------");
					String actionID = result.getString("actionID");
					String remoteDevID = result.getString("inst");
					String infraID = result.getString("bigType");
					String instID = result.getString("infraTypeID");
					
					// ValueDefaults.valueOrDefault chooses between inst and actionID, and the
					// event is sent only if the chosen name is not blank.
					String instName = ValueDefaults.valueOrDefault(remoteDevID, actionID);
					AppLog.infoWithTag(getClass(), "333333333333333333 ---------------");
					if(TextUtil.isNotBlank(instName)){
						AppLog.infoWithTag(getClass(), "444444444444444444 ---------------");
						// Uses the same event code and argument order as the N4A0 branch, with the
						// chosen name in place of infraInst.
						activity.onDeviceEvent(4357, instName, devId, infraID, instID);
					}
				}
			}

		}
	}
}
