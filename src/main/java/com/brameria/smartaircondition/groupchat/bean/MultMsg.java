/*
 * Carries one group chat message together with its sender and room identifiers, as a Parcelable so
 * it can be put into an Intent or Bundle. writeToParcel writes twelve values and CREATOR reads
 * them back in exactly the same order and types. Adding a field means inserting it at the same
 * position on both sides, or every later value shifts.
 */
package com.brameria.smartaircondition.groupchat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群聊天记录实体类
 *
 */
public class MultMsg implements Parcelable {

    /**
     * Constant key string under which an instance can be stored as an extra; the writer and the
     * reader must use the same key.
     */
    public final static String MULTMSG_KEY = "multmsg.key";

    /**
     * Public and defaults to 0, so a message whose type was never set counts as sent.
     */
    public int msgType = 0;// 消息类型 ： 0 代表 发送 ， 1 代表接收；
    private String content;
    private String time;
    private String protrait;
    private String userName;  // 发送人name名称
    private String personName;// 发送人nickname名称
    private String inMultSubJid;
    private String followOwner;
    private String isread;
    private String isSystemMssage;
    private String registRoomJid;
    private String registPersonJid;

    /**
     * Backed by userName, not personName; the parcel read path fills userName through this setter.
     */
    public String getName() {
        return userName;
    }

    public void setName(String name) {
        this.userName = name;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String person) {
        this.personName = person;
    }

    public String getInMultSubJid() {
        return inMultSubJid;
    }

    public void setInMultSubJid(String muuubjid) {
        this.inMultSubJid = muuubjid;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getProtrait() {
        return protrait;
    }

    public void setProtrait(String protrait) {
        this.protrait = protrait;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFollowOwner() {
		return followOwner;
	}

	public void setFollowOwner(String followOwner) {
		this.followOwner = followOwner;
	}


	/**
	 * No-arg constructor used by CREATOR; every field except msgType starts null, and null strings
	 * come back from the parcel as null.
	 */
	public MultMsg(){
    }
    /**
     * Writes every field in a fixed order that createFromParcel must read in exactly the same
     * order and with the same types.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(inMultSubJid);
        dest.writeString(content);
        // msgType is the only int, fourth in the sequence; the reader calls readInt at the same
        // point.
        dest.writeInt(msgType);
        dest.writeString(protrait);
        dest.writeString(time);
        dest.writeString(personName);
        dest.writeString(isread);
        dest.writeString(isSystemMssage);
        dest.writeString(registRoomJid);
        dest.writeString(registPersonJid);
        // followOwner is declared earlier but written last, and CREATOR reads it last as well.
        dest.writeString(followOwner);
    }

    /**
     * 0 because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The raw Creator type is why the warning is suppressed; createFromParcel still returns a
     * MultMsg.
     */
    @SuppressWarnings("rawtypes")
	public static final Parcelable.Creator<MultMsg> CREATOR = new Parcelable.Creator() {
        // Rebuilds through the setters in write order; the eighth value goes through setRead into
        // isread.
        public MultMsg createFromParcel(Parcel in) {
            MultMsg message = new MultMsg();
            message.setName(in.readString());
            message.setInMultSubJid(in.readString());
            message.setContent(in.readString());
            message.setMsgType(in.readInt());
            message.setProtrait(in.readString());
            message.setTime(in.readString());
            message.setPersonName(in.readString());
            message.setRead(in.readString());
            message.setIsSystemMssage(in.readString());
            message.setRegistRoomJid(in.readString());
            message.setRegistPersonJid(in.readString());
            message.setFollowOwner(in.readString());
            return message;
        }

        // Typed array used by Parcel for arrays of this type; its elements start null.
        public MultMsg[] newArray(int size) {

            return new MultMsg[size];
        }
    };

    /**
     * The accessor names differ from the field isread; the read flag is kept as a string.
     */
    public void setRead(String read) {
        isread = read;
    }
    public String getRead() {
        return isread;
    }
    public void setIsSystemMssage(String isSystemMssage){
    	this.isSystemMssage =isSystemMssage;
    }
    public String getIsSystemMssage(){
    	return isSystemMssage;
    }

	public void setRegistRoomJid(String registRoomJid) {
		this.registRoomJid = registRoomJid;
	}
	public String getRegistRoomJid() {
		return registRoomJid;
	}

	public void setRegistPersonJid(String registPersonJid) {
		this.registPersonJid = registPersonJid;
	}
	public String getRegistPersonJid() {
		return registPersonJid;
	}
}
