/*
 * Holds two flags for a group header in the friend list; the constructor sets both, so a fresh
 * instance never returns null.
 */
package com.brameria.smartaircondition.groupchat.bean;

/**
 * 控制 好友列表界面群组标签头
 * 
 */
public class FriendListadapterZaBean {

	private Boolean isGroupTypeidAlter;// 判断 群地图数据是否改变
	private Boolean isfirstDev;// 判断 群地图中是否有设备 (true否，false是)

	/*
	 * 
	 * 成员变量 getter/setter
	 */
	public Boolean getIsGroupTypeidAlter() {
		return isGroupTypeidAlter;
	}

	public void setIsGroupTypeidAlter(Boolean isgrouptypeidalter) {
		this.isGroupTypeidAlter = isgrouptypeidalter;
	}

	public Boolean getIsfirstDev() {
		return isfirstDev;
	}

	public void setIsfirstDev(Boolean isfirstdev) {
		this.isfirstDev = isfirstdev;
	}

	/*
	 * 
	 * 成员变量 实例化
	 */
	public FriendListadapterZaBean() {
		super();
		// Boxed Booleans would start as null and throw on unboxing, so both get explicit defaults.
		this.isGroupTypeidAlter = false;
		this.isfirstDev = true;
	}

}
