/*
 * Holds one group room's display settings: identifier, name, alert and background style codes,
 * image location and announcement. On a new instance both int styles are 0 and every string is
 * null.
 */
package com.brameria.smartaircondition.groupchat.bean;

public class UcRoom {
	private String roomJid;// 群房间ID号
	private String roomName;// 群昵称
	/**
	 * An unset instance has 0, the first of the two styles listed.
	 */
	private int roomMsgStyle;// 被@消息提醒风格
							// 0 有人@你 ，1 有消息提醒
	private int roomImgStyle;// 背景主题
	/**
	 * Kept as a plain string; it is not parsed or checked as a Uri here.
	 */
	private String roomTitle;// 群头像 , Uri(String)格式 eg: file:///mnt/sdcard/111111.jpg
	private String roomAnnouncement;// 群公告
	public int getRoomMsgStyle() {
		return roomMsgStyle;
	}
	public void setRoomMsgStyle(int roomMsgStyle) {
		this.roomMsgStyle = roomMsgStyle;
	}
	public int getRoomImgStyle() {
		return roomImgStyle;
	}
	public void setRoomImgStyle(int roomImgStyle) {
		this.roomImgStyle = roomImgStyle;
	}
	public void setRoomJid(String roomJid) {
		this.roomJid = roomJid;
	}
	public String getRoomJid() {
		return roomJid;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
	public String getRoomName() {
		return roomName;
	}
	public void setRoomTitle(String roomTitle) {
		this.roomTitle = roomTitle;
	}
	public String getRoomTitle() {
		return roomTitle;
	}
	public void setRoomAnnouncement(String roomAnnouncement) {
		this.roomAnnouncement = roomAnnouncement;
	}
	public String getRoomAnnouncement() {
		return roomAnnouncement;
	}
	
	
}
