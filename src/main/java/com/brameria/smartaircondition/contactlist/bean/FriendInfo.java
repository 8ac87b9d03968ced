/*
 * Contact-list entry that can stand for a person or a device, told apart by type, which defaults
 * to the person code. Besides profile fields it carries device fields and list-only state such as
 * a checked flag and a row background resource. getNickname falls back to friendId when the
 * nickname is empty. getJid builds a chat address from friendId and the IM address read from
 * shared preferences. Equality compares friendId alone.
 */
package com.brameria.smartaircondition.contactlist.bean;

import android.text.TextUtils;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.spfs.SharedPrefHelper;
import cn.eldario.common.bean.BaseModel;

import java.io.Serializable;

/**
 * 联系人实体
 */
public class FriendInfo extends BaseModel implements Serializable {
	public String level;
	public String imageUrl;
	public String mood;
	public String brand;
	public String friendId;
	public String nickname;

	// 自定义信息
	public String group_name;
	public String bigType;
	public String devType;
	/**
	 * Boxed Boolean that defaults to false but can still be set to null through the setter.
	 */
	public Boolean setted = false;
	public String devStatusID;
	public String lastInst;
	private Boolean ischencked = false;
	/**
	 * Holds a color resource id, not a color value, and defaults to white.
	 */
	private int item_bg = R.color.white;

	public int getItem_bg() {
		return item_bg;
	}

	public void setItem_bg(int item_bg) {
		this.item_bg = item_bg;
	}

	/**
	 * Type codes for the type field. Besides FRIEND_TYPE_PERSON, the device codes are only ever
	 * stored here through setType.
	 */
	public static final int FRIEND_TYPE_PERSON = 0x1101;
	public static final int FRIEND_TYPE_DEVICE = 0x1102;
	public static final int FRIEND_TYPE_SETTING_DEVICE = 0x1103;

	public int unreadMsgCount;
	public String lastChatTime;

	public int type = FRIEND_TYPE_PERSON;

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getMood() {
		return mood;
	}

	public void setMood(String mood) {
		this.mood = mood;
	}

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public String getNickname() {
		// A null or empty nickname yields friendId. For example, nickname "" with friendId "1001"
		// returns "1001".
		return TextUtils.isEmpty(nickname) ? friendId : nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getJid() {
		if (this.friendId == null)
			return null;
		else {
			// The IM address is read on every call, so the result follows the current preference
			// value. For example, "1001" becomes "1001@" plus that address.
			String imaddr = SharedPrefHelper.getInstance().getIMAddress();
			return this.friendId + "@" + imaddr;
		}

	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

	public String getLastChatTime() {
		return lastChatTime;
	}

	public void setLastChatTime(String lastChatTime) {
		this.lastChatTime = lastChatTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getBigtype() {
		return bigType;
	}

	public void setBigtype(String bigtype) {
		this.bigType = bigtype;
	}

	public String getDevType() {
		return devType;
	}

	public void setDevType(String devType) {
		this.devType = devType;
	}

	public Boolean getSetted() {
		return setted;
	}

	public void setSetted(Boolean setted) {
		this.setted = setted;
	}

	public String getDevStatusID() {
		return devStatusID;
	}

	public void setDevStatusID(String devStatusID) {
		this.devStatusID = devStatusID;
	}

	public Boolean getIschencked() {
		return ischencked;
	}

	public void setIschencked(Boolean ischencked) {
		this.ischencked = ischencked;
	}

	@Override
	public boolean equals(Object o) {
		// Requires o to be a FriendInfo and this.friendId to be non-null. Any other argument type
		// throws ClassCastException.
		FriendInfo temp = (FriendInfo) o;
		return this.friendId.equals(temp.friendId);
	}

	@Override
	public String toString() {
		return "FriendInfo [friendId=" + friendId + ", nickname=" + nickname
				+ ", mood=" + mood + ", imageUrl=" + imageUrl
				+ ", unreadMsgCount=" + unreadMsgCount + ", lastChatTime="
				+ lastChatTime + ", group_name=" + group_name + ", bigType="
				+ bigType + ", devType=" + devType + ", setted=" + setted
				+ ", devStatusID=" + devStatusID + ", ischencked="
				+ ischencked + ", type=" + type + "]";
	}
}
