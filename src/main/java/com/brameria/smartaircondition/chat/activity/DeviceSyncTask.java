/*
 * Saves the device's last known status to the local database as a family device record, built from
 * the chat friend's info for the logged-in user.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.bean.FamilyInfoDevice;
import cn.eldario.common.bean.FamilyInfoDevice$LastInst;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

final class DeviceSyncTask implements Runnable {
	final ChatDeviceActivity activity;

	DeviceSyncTask(ChatDeviceActivity paramChatDeviceActivity) {
		this.activity = paramChatDeviceActivity;
	}

	@Override
	public final void run() {
		// The save is skipped when there is no status text or no logged-in user, because the
		// record needs both.
		if ((TextUtil.isNotBlank(this.activity.deviceStatus))
				&& (SoftApplication.getUserInfo() != null)) {
			FamilyInfoDevice localFamilyInfoDevice = new FamilyInfoDevice();
			localFamilyInfoDevice.bigType = this.activity.friendInfo.bigType;
			localFamilyInfoDevice.brand = this.activity.friendInfo.brand;
			// The friend's id is stored as the device id of the record.
			localFamilyInfoDevice.devID = this.activity.friendInfo.friendId;
			localFamilyInfoDevice.devName = this.activity.friendInfo.nickname;
			localFamilyInfoDevice.devType = this.activity.friendInfo.devType;
			localFamilyInfoDevice.lastInst = new FamilyInfoDevice$LastInst();
			// Only the instruction string of lastInst is filled in; its other fields keep their
			// defaults.
			localFamilyInfoDevice.lastInst.inst = this.activity.deviceStatus;
			ChatDatabaseHelper
					.updateFamilyDevice(this.activity.database,
							SoftApplication.getUserInfo().user_id,
							localFamilyInfoDevice);
		}
	}
}
