/*
 * Holds one multi-user chat message as string fields plus an int message type, accessed through
 * getters and setters, and flattens it into an Android Parcel so it can be passed between
 * components. writeToParcel writes the fields in a fixed order, and MultMsgCreator reads them back
 * in that same order through the setters, so the two sequences must always be changed together.
 * getName/setName back the userName field, and getRead/setRead back isread.
 */
package cn.eldario.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MultMsg implements Parcelable {
	private String content;
	private String isSystemMssage;
	private String inMultSubJid;
	private String isread;
	private String time;
	private String userName;
	private String registRoomJid;
	private String registPersonJid;
	private String protrait;
	private String personName;

	private String followOwner;
	/**
	 * msgType is public and starts at 0. It is the only field written with writeInt, so the
	 * creator must read it with readInt at the same (fourth) position.
	 */
	public int msgType = 0;

	/**
	 * 消息发送方是否为系统消息
	 */
	public void setIsSystemMssage(String isSystemMssage) {
		this.isSystemMssage = isSystemMssage;
	}

	/**
	 * 是否是系统信息
	 */
	public String getIsSystemMssage() {
		return isSystemMssage;
	}

	/**
	 * 设置本地多人聊天，人数，房主，人名信息
	 */
	public void setFollowOwner(String followOwner) {
		this.followOwner = followOwner;
	}

	/**
	 * 获取本地多人聊天，人数，房主，人名信息
	 */
	public String getFollowOwner() {
		return followOwner;
	}

	/**
	 * MultMsgCreator calls this empty constructor and then fills each field through the setters.
	 */
	public MultMsg() {

	}

	public static final String MULTMSG_KEY = "multmsg.key";

	/**
	 * 设置注册人（管理员）的jid
	 */
	public void setRegistPersonJid(String registPersonJid) {
		this.registPersonJid = registPersonJid;
	}

	/**
	 * 设置注册管理员（房主）所在的多人聊天室的信息
	 */
	public void setRegistRoomJid(String registRoomJid) {
		this.registRoomJid = registRoomJid;
	}

	/**
	 * 获取注册管理员（房主）的jid
	 */
	public String getRegistPersonJid() {
		return registPersonJid;
	}

	/**
	 * 获取注册人房间的jid
	 */
	public String getRegistRoomJid() {
		return registRoomJid;
	}

	public String getInMultSubJid() {
		return inMultSubJid;
	}

	public void setInMultSubJid(String inMultSubJid) {
		this.inMultSubJid = inMultSubJid;
	}

	public String getRead() {
		return isread;
	}

	public void setRead(String isread) {
		this.isread = isread;
	}

	public String getProtrait() {
		return protrait;
	}

	public void setProtrait(String protrait) {
		this.protrait = protrait;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel carries only strings and one int, with no file descriptors.
		return 0;
	}

	public String getName() {
		return userName;
	}

	public void setName(String userName) {
		this.userName = userName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String text) {
		this.content = text;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel layout. Reordering, adding or removing a write without the same
		// change in MultMsgCreator shifts every later value into the wrong field. Null strings are
		// written by writeString and come back as null from readString.
		dest.writeString(this.userName);
		dest.writeString(this.inMultSubJid);
		dest.writeString(this.content);
		dest.writeInt(this.msgType);
		dest.writeString(this.protrait);
		dest.writeString(this.time);
		dest.writeString(this.personName);
		dest.writeString(this.isread);
		dest.writeString(this.isSystemMssage);
		dest.writeString(this.registRoomJid);
		dest.writeString(this.registPersonJid);
		dest.writeString(this.followOwner);
	}

	/**
	 * Android looks up this static field by the name CREATOR to rebuild instances; it hands the
	 * work to MultMsgCreator.
	 */
	public static final Parcelable.Creator<MultMsg> CREATOR = new MultMsgCreator();
}
