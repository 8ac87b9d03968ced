/*
 * Plain holder for a chat room's descriptive fields, all kept as strings, including the creation
 * date and the member number. The eight Room fields are public, so callers can read or write them
 * without the accessors. followOwner is private and reachable only through its getter and setter.
 * No field has a default, so every getter returns null until it is set.
 */
package com.brameria.smartaircondition.groupchat.bean;

/**
* 聊天室信息类
*
*/

public class RoomInformation {

	public String RoomJid;
	public String RoomSubject;
	public String RoomDescription;
	/**
	 * Stored as text with no format enforced; callers parse it if they need a date.
	 */
	public String RoomCreationDate;
	public String RoomId;
	public String RoomNumber;
	public String RoomOwner;
	public String RoomName;
	public void setRoomJid(String roomJid) {
		this.RoomJid = roomJid;
	}
	public String getRoomJid() {
		return RoomJid;
	}
	public void setRoomSubject(String subject) {
		this.RoomSubject = subject;
	}
	public String getRoomSubject() {
		return RoomSubject;
	}
	public void setRoomDescription(String roomDescription) {
		this.RoomDescription = roomDescription;
	}
	public String getRoomDescription() {
		return RoomDescription;
	}
	public void setRoomCreationDate(String roomCreationDate) {
		this.RoomCreationDate = roomCreationDate;
	}
	public String getRoomCreationDate() {
		return RoomCreationDate;
	}
	public void setRoomId(String roomId) {
		this.RoomId = roomId;
	}
	public String getRoomId() {
		return RoomId;
	}
	public void setRoomNumber(String roomNumber) {
		this.RoomNumber = roomNumber;
	}
	public String getRoomNumber() {
		return RoomNumber;
	}
	public void setRoomOwner(String roomOwner) {
		this.RoomOwner = roomOwner;
	}
	public String getRoomOwner() {
		return RoomOwner;
	}
	public void setRoomName(String roomName) {
		this.RoomName = roomName;
	}
	public String getRoomName() {
		return RoomName;
	}

	/**
	 * Declared after the accessors, but part of the same object and the only private field.
	 */
	private String followOwner;


	public String getFollowOwner() {
		return followOwner;
	}

	public void setFollowOwner(String followOwner) {
		this.followOwner = followOwner;
	}

	
}
