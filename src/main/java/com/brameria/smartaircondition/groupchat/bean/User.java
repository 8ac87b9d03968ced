/*
 * Describes one contact or group member, and can be passed between components as a Parcelable or
 * duplicated with clone(). writeToParcel writes all 26 fields, three of them as ints. CREATOR
 * reads them back in that same order, which differs from the order of the declarations. clone()
 * copies the same 26 fields through the setters. A new field must be added to all three places at
 * matching positions, or parceled data shifts and copies lose the value.
 */
package com.brameria.smartaircondition.groupchat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 联系人实体类
 */
public class User implements Parcelable {

	/**
	 * Constant key string for storing a User as an extra; the writer and the reader must use the
	 * same key.
	 */
	public static final String userKey = "lovesong_user";
	private String JID;
	private int imgId;
	private String name;
	private String sortLetters; // 拼音
	private int size;// 在线人数
	private String groupName;// 组名
	private String from;
	/**
	 * A primitive boolean, so a new User is not available until setAvailable(true) is called.
	 */
	private boolean available;// 在线状态
	/**
	 * Exposed as getUrl and setUrl, not through accessors named after the field.
	 */
	private String uri;// ICON
	private String status;
	private String show;

	private String id;// 群组alert标识
	private String memberid;// 群组成员Jid标识
	private String memberName;// 成员姓名
	private String groupID;// 群组标识
	private String ucGroup;// 签到项目标识
	private String ucRole;// 签到项目角色
	private String ucId;// 签到项目id
	private String followOwner; // 按关注对象字段进行人员排序
	private String isSubscribWaiting; // 是否申请加好友-等待验证
	private String subscribReason; // 申请原因

	private String officeTel;// Office Tel
	private String homeTel;// Home Tel
	private String mobile1;// mobile 1
	private String mobile2;// mobile 2

	private String resource;

	public String getGroupID() {
		return groupID;
	}

	public String getId() {
		return id;
	}

	/**
	 * Backed by memberid; the accessor spelling differs from the field.
	 */
	public String getMemberID() {
		return memberid;
	}

	/**
	 * The getter lacks the "Is" that its setter setIsSubscribWaiting has; both use
	 * isSubscribWaiting.
	 */
	public String getSubscribWaiting() {
		return isSubscribWaiting;
	}

	public String getSubscribReason() {
		return subscribReason;
	}

	public String getMemberName() {
		return memberName;
	}

	public String getResource() {
		return resource;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMemberID(String mid) {
		this.memberid = mid;
	}

	public void setIsSubscribWaiting(String isSubscribWaiting) {
		this.isSubscribWaiting = isSubscribWaiting;
	}

	public void setSubscribReason(String subscribReason) {
		this.subscribReason = subscribReason;
	}

	public void setMemberName(String name) {
		this.memberName = name;
	}

	public void setGroupID(String groupid) {
		this.groupID = groupid;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getOfficeTel() {
		return officeTel;
	}

	public void setOfficeTel(String officeTel) {
		this.officeTel = officeTel;
	}

	public String getHomeTel() {
		return homeTel;
	}

	public void setHomeTel(String homeTel) {
		this.homeTel = homeTel;
	}

	public String getMobile1() {
		return mobile1;
	}

	public void setMobile1(String mobile1) {
		this.mobile1 = mobile1;
	}

	public String getMobile2() {
		return mobile2;
	}

	public void setMobile2(String mobile2) {
		this.mobile2 = mobile2;
	}

	public int getImgId() {
		return imgId;
	}

	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUcId() {
		return ucId;
	}

	public void setUcId(String ucId) {
		this.ucId = ucId;
	}

	public String getUcGroup() {
		return ucGroup;
	}

	public void setUcGroup(String ucGroup) {
		this.ucGroup = ucGroup;
	}

	public String getUcRole() {
		return ucRole;
	}

	public void setUcRole(String ucRole) {
		this.ucRole = ucRole;
	}

	public String getJID() {
		return JID;
	}

	public void setJID(String jID) {
		JID = jID;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getShow() {
		return show;
	}

	public void setShow(String show) {
		this.show = show;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getUrl() {
		return uri;
	}

	public void setUrl(String bs) {
		uri = bs;
	}

	public String getFollowOwner() {
		return followOwner;
	}

	public void setFollowOwner(String followOwner) {
		this.followOwner = followOwner;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the wire format; CREATOR mirrors it value by value.
		dest.writeString(JID);
		dest.writeString(name);
		// imgId and size go third and fourth as ints, so the reader uses readInt at exactly these
		// positions.
		dest.writeInt(imgId);
		dest.writeInt(size);
		dest.writeString(groupName);
		dest.writeString(from);
		dest.writeString(status);
		dest.writeString(show);
		dest.writeString(id);
		dest.writeString(memberid);
		// The boolean is encoded as an int: true becomes 1, false becomes 0.
		dest.writeInt(available ? 1 : 0);
		dest.writeString(memberName);
		dest.writeString(groupID);
		dest.writeString(isSubscribWaiting);
		dest.writeString(subscribReason);
		dest.writeString(uri);
		dest.writeString(ucGroup);
		dest.writeString(ucRole);
		dest.writeString(ucId);
		dest.writeString(followOwner);
		dest.writeString(officeTel);
		dest.writeString(homeTel);
		dest.writeString(mobile1);
		dest.writeString(mobile2);
		dest.writeString(resource);
		dest.writeString(sortLetters);

	}

	public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
		@Override
		public User createFromParcel(Parcel source) {
			// Fields are assigned directly, without setters, which the anonymous class can do
			// because it is nested in User.
			User user = new User();
			user.JID = source.readString();
			user.name = source.readString();
			user.imgId = source.readInt();
			user.size = source.readInt();
			user.groupName = source.readString();
			user.from = source.readString();
			user.status = source.readString();
			user.show = source.readString();
			user.id = source.readString();
			user.memberid = source.readString();
			// Only 1 reads back as true and any other int gives false; the writer only ever
			// produces 0 or 1.
			user.available = source.readInt() == 1 ? true : false;
			user.memberName = source.readString();
			user.groupID = source.readString();
			user.isSubscribWaiting = source.readString();
			user.subscribReason = source.readString();
			user.uri = source.readString();
			user.ucGroup = source.readString();
			user.ucRole = source.readString();
			user.ucId = source.readString();
			user.followOwner = source.readString();
			user.officeTel = source.readString();
			user.homeTel = source.readString();
			user.mobile1 = source.readString();
			user.mobile2 = source.readString();
			user.resource = source.readString();
			// sortLetters is last on both sides, although it is declared fourth.
			user.sortLetters = source.readString();
			return user;
		}

		@Override
		public User[] newArray(int size) {
			// Typed array used by Parcel for arrays of User; its elements start null.
			return new User[size];
		}
	};

	/**
	 * Builds a new User through the setters instead of calling super.clone(), so it needs no
	 * Cloneable and throws no CloneNotSupportedException. It copies all 26 fields, and since each
	 * is a String, an int or a boolean, the copy shares no mutable state with the original.
	 */
	@Override
	public User clone() {
		User user = new User();
        user.setAvailable(available);
        user.setFrom(from);
        user.setGroupName(groupName);
        user.setImgId(imgId);
        user.setJID(JID);
        user.setName(name);
        user.setSize(size);
        user.setStatus(status);
        user.setShow(show);
        user.setId(id);
        user.setMemberID(memberid);
        user.setMemberName(memberName);
        user.setGroupID(groupID);
        user.setIsSubscribWaiting(isSubscribWaiting);
        user.setSubscribReason(subscribReason);
        // setUrl fills uri, so the icon location carries over to the copy.
        user.setUrl(uri);
        user.setUcGroup(ucGroup);
        user.setUcRole(ucRole);
        user.setUcId(ucId);
        user.setFollowOwner(followOwner);
        user.setOfficeTel(officeTel);
        user.setHomeTel(homeTel);
        user.setMobile1(mobile1);
        user.setMobile2(mobile2);
        user.setResource(resource);
        user.setSortLetters(sortLetters);
		return user;
	}

}
