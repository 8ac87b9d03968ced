/*
 * Handler for the chat settings screen. Messages 501 and 502 each reload the stored chat setting
 * for friendId and userId, flip one flag, save the row back with the other three fields unchanged,
 * and swap the matching button image. Message 503 puts avatarResId into photoView. Turning the
 * first flag on also stores a fence with radius 500 at the device's stored position, and asks the
 * core service, when it is available, to start fence listening.
 */
package com.brameria.smartaircondition.chat.activity;

import android.os.Handler;
import android.os.Message;

import cn.eldario.common.bean.FamilyInfoDevice;
import cn.eldario.common.bean.FenceBean;
import cn.eldario.common.bean.SingleChatSettingBean;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.fence.FenceDao;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.service.CoreServiceBinder;
import com.brameria.smartaircondition.service.binding.CoreServiceConnector;

final class SingleChatSettingHandler extends Handler {
	final SingleChatSettingActivity activity;

	SingleChatSettingHandler(SingleChatSettingActivity singlechatsettingactivity) {
		super();
		this.activity = singlechatsettingactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		SingleChatSettingBean singlechatsettingbean = null;
		String s = null;
		String s1;
		String s2;
		String s3;
		CoreServiceBinder backgroundparams;
		switch (message.what) {
			case 501:
				singlechatsettingbean = ChatDatabaseHelper.loadChatSetting(activity.database, activity.friendId, activity.userId);
				s = singlechatsettingbean.getIszhiding();
				s1 = singlechatsettingbean.getIsmiandarao();
				s2 = singlechatsettingbean.getChatimages();
				s3 = singlechatsettingbean.getBackgroundimage();
				// This is a toggle. A stored "1" means the flag is currently on, so pinned becomes
				// false; any other value, including null, makes it true.
				if ("1".equals(s)) {
					activity.pinned = false;
				} else {
					activity.pinned = true;
				}
				if (activity.pinned) {
					FenceBean fencebean = new FenceBean();
					fencebean.setDevId(activity.friendId);
					// The fence uses a fixed radius of 500 and the friend id as its device id. Its
					// coordinates come from the family device record loaded next.
					fencebean.setFenceRadius(500L);
					FamilyInfoDevice familyinfodevice = ChatDatabaseHelper.loadFamilyDevice(activity.database, SoftApplication.getUserInfo().user_id, activity.friendId);
					// If there is no such device (a friend's chat) or its position is blank or exactly
					// "0.0", a message is shown and the method returns. Nothing is saved, and
					// super.handleMessage is skipped.
					if (familyinfodevice == null || TextUtil.isBlank(familyinfodevice.position.lat) || "0.0".equals(familyinfodevice.position.lat)) {
						// By this point activity.pinned has already been set to true, and this
						// path does not reset it, while the stored row and the button image keep
						// their old state.
						activity.showMessage("\u672a\u627e\u5230\u8bbe\u5907\u4f4d\u7f6e");
						return;
					} else {
						fencebean.setLatitude(familyinfodevice.position.lat);
						fencebean.setLontitude(familyinfodevice.position.lng);
						// The fence is inserted under the current account from AppPreferences, and
						// this happens before the setting row is saved.
						FenceDao.insertFence(activity.database, fencebean, AppPreferences.getCurrentAccount());
						// Only the first field changes, to "1"; s1, s2 and s3 are written back
						// exactly as they were read.
						ChatDatabaseHelper.saveChatSetting(activity.database, activity.friendId, activity.userId, activity.friendName, "1", s1, s2, s3);
						activity.pinButton.setImageResource(R.drawable.liaotianshezhi_lv);
						// If getService returns null, fence listening is not started here,
						// although the fence and the setting are already saved.
						backgroundparams = CoreServiceConnector.getInstance().getService();
						if (backgroundparams != null) {
							backgroundparams.startFenceListening();
						}
					}
				} else {
					// Turning the flag off writes "0" and does not touch FenceDao, so any stored
					// fence stays in place.
					ChatDatabaseHelper.saveChatSetting(activity.database, activity.friendId, activity.userId, activity.friendName, "0", s1, s2, s3);
					activity.pinButton.setImageResource(R.drawable.liaotianshezhi_bai);
				}
			break;
			case 502:
				singlechatsettingbean = ChatDatabaseHelper.loadChatSetting(activity.database, activity.friendId, activity.userId);
				s = singlechatsettingbean.getIszhiding();
				s1 = singlechatsettingbean.getIsmiandarao();
				s2 = singlechatsettingbean.getChatimages();
				s3 = singlechatsettingbean.getBackgroundimage();
				// Same toggle as 501, applied to the second field: a stored "1" turns muted off,
				// and anything else turns it on.
				if ("1".equals(s1)) {
					activity.muted = false;
				} else {
					activity.muted = true;
				}
				if (activity.muted) {
					// Only the second field changes; s, s2 and s3 are written back as they were
					// read.
					ChatDatabaseHelper.saveChatSetting(activity.database, activity.friendId, activity.userId, activity.friendName, s, "1", s2, s3);
					activity.muteButton.setImageResource(R.drawable.liaotianshezhi_lv);
				} else {
					ChatDatabaseHelper.saveChatSetting(activity.database, activity.friendId, activity.userId, activity.friendName, s, "0", s2, s3);
					activity.muteButton.setImageResource(R.drawable.liaotianshezhi_bai);
				}
			break;
			case 503:
				activity.photoView.setImageResource(activity.avatarResId);
			break;
			default:
		}
		// Reached for every code except the early return in case 501.
		super.handleMessage(message);
	}
}
