/*
 * Serializable holder that carries one chat group's details, one member's details and a few extra
 * identifier strings together in a single object. Every field starts as an empty string, so a
 * getter returns "" rather than null until a setter stores something else. Nothing is parsed or
 * checked here: values such as MaxUsers stay text, and callers convert them as needed.
 */
package com.brameria.smartaircondition.groupchat.bean;

import java.io.Serializable;

/**
 * 
 * 群组（简单）资料信息
 * 
 */
public class CKRgroups implements Serializable {

	/**
	 * Fixed serialization version; if it changes, previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 6801899155106148471L;

	// clientGroupName

	private String GroupJid = "";

	private String GroupName = "";

	private String GroupMsg = "";

	private String NaturalName = "";

	/**
	 * Kept as text; a caller that needs a number must parse it and handle the empty default.
	 */
	private String MaxUsers = "";

	// clientGroupMember 相关

	private String jid = "";

	private String role = "";

	private String nickname = "";

	// 自创附加项目

	private String groupJid2 = "";

	private String doJid = "";

	/**
	 * One string, not a collection; no splitting is done in this class.
	 */
	private String tagetJids = "";

	private String type = "";
	
	/**
	 * @return the groupJid2
	 */
	public String getGroupJid2() {
		return groupJid2;
	}

	/**
	 * @param groupJid2
	 *            the groupJid2 to set
	 */
	public void setGroupJid2(String groupJid2) {
		this.groupJid2 = groupJid2;
	}

	/**
	 * @return the doJid
	 */
	public String getDoJid() {
		return doJid;
	}

	/**
	 * @param doJid
	 *            the doJid to set
	 */
	public void setDoJid(String doJid) {
		this.doJid = doJid;
	}

	/**
	 * @return the tagetJids
	 */
	public String getTagetJids() {
		return tagetJids;
	}

	/**
	 * @param tagetJids
	 *            the tagetJids to set
	 */
	public void setTagetJids(String tagetJids) {
		this.tagetJids = tagetJids;
	}

	/**
	 * @return the serialVersionUID
	 */
	public static long getSerialversionuid() {
		// Static, so the serialization constant can be read without an instance.
		return serialVersionUID;
	}

	public String getMaxUsers() {
		return MaxUsers;
	}

	public void setMaxUsers(String maxUsers) {
		MaxUsers = maxUsers;
	}

	public String getNaturalName() {
		return NaturalName;
	}

	public void setNaturalName(String naturalName) {
		NaturalName = naturalName;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}


	public String getGroupJid() {
		return GroupJid;
	}

	public void setGroupJid(String groupJid) {
		GroupJid = groupJid;
	}

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public String getGroupMsg() {
		return GroupMsg;
	}

	public void setGroupMsg(String groupMsg) {
		GroupMsg = groupMsg;
	}

	@Override
	public String toString() {
		// Lists every field, including type, so a logged instance shows its whole state.
		return "CKRgroups [GroupJid=" + GroupJid + ", GroupName=" + GroupName
				+ ", GroupMsg=" + GroupMsg + ", NaturalName=" + NaturalName
				+ ", MaxUsers=" + MaxUsers + ", jid=" + jid + ", role=" + role
				+ ", nickname=" + nickname + ", groupJid2=" + groupJid2
				+ ", doJid=" + doJid + ", tagetJids=" + tagetJids + ", type="
				+ type + "]";
	}

}
