/*
 * A message record that Android can pass between components as a Parcelable, with its kind chosen
 * by the int type (system, device control, device, health or device handling). status holds
 * STATUS_READ or STATUS_UNREAD as strings. writeToParcel and the Parcel constructor must list
 * fields in the same order. CREATOR is how the platform rebuilds instances from a Parcel.
 */
package com.brameria.smartaircondition.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息响应类
 */
public class SystemMsgBean implements Parcelable {

    /** 系统消息 */
    public static final int TYPE_SYSTEM_MSG = 0;
    /** 设备控制消息 */
    public static final int TYPE_DEVICE_CONTROL = 1;
    /** 设备消息 */
    public static final int TYPE_DEVICE_MSG = 2;
    /** 设备健康消息 */
    public static final int TYPE_DEVICE_HEALTH = 3;
    /** 设备消息处理，type=4 */
    public static final int TYPE_DEVICE_MSG_HANDLE = 4;

    /** 已读消息 */
    public static final String STATUS_READ = "1";
    /** 未读消息 */
    public static final String STATUS_UNREAD = "2";

    /** 设备标识 */
    private String devId;

    /**
     * This field and infraTypeID are read through getters that turn null into "", so callers can
     * compare them without a null check.
     */
    private String devTypeID;

    private String infraTypeID;
    /** 消息标识 */
    private String msgId;

    /** 消息时间 */
    private String time;
    /** 消息内容 */
    private String content;

    /** 消息标题 */
    private String desc;

    /** 消息状态 STATUS_UNREAD未读消息，STATUS_READ已读消息 */
    private String status;
    /** HTML消息地址 */
    private String url;
    /** HTML消息Notification title */
    private String notify;

    /** 消息种类标识 */
    private int type;

    /**
     * Default constructor.
     */
    public SystemMsgBean() {
        super();
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them.
     */
    protected SystemMsgBean(Parcel in) {
        // infraTypeID and devTypeID come last here and in writeToParcel. A new field must be
        // appended at the same place in both, or every later value is read into the wrong field.
        devId = in.readString();
        msgId = in.readString();
        time = in.readString();
        content = in.readString();
        desc = in.readString();
        status = in.readString();
        url = in.readString();
        notify = in.readString();
        type = in.readInt();
        infraTypeID = in.readString();
        devTypeID = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }

    public String getDevId() {
        return devId;
    }

    /**
     * 设备类型ID，未设置时返回空串
     *
     * @return String
     */
    public String getDevTypeID() {
        return devTypeID ==null ? "" : devTypeID;
    }

    /**
     * 红外遥控类型ID，未设置时返回空串
     *
     * @return String
     */
    public String getInfraTypeID() {
        return infraTypeID ==null ? "" : infraTypeID;
    }
    
    public String getMsgId() {
        return msgId;
    }

    public String getNotify() {
        return notify;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    /**
     * 获取消息类型标识
     */
    public int getType() {
        return type;
    }

    /**
     * HTML消息url
     */
    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevTypeID(String devTypeID) {
        this.devTypeID = devTypeID;
    }

    public void setInfraTypeID(String infraTypeID) {
        this.infraTypeID = infraTypeID;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * 设置消息类型标识
     * 
     * @param type
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go first, then the int type, then the two type IDs; this sequence is the layout
        // the Parcel constructor reads back.
        dest.writeString(devId);
        dest.writeString(msgId);
        dest.writeString(time);
        dest.writeString(content);
        dest.writeString(desc);
        dest.writeString(status);
        dest.writeString(url);
        dest.writeString(notify);
        dest.writeInt(type);
        dest.writeString(infraTypeID);
        dest.writeString(devTypeID);
    }

    /**
     * Required by the Parcelable contract: createFromParcel delegates to the protected
     * constructor, and newArray allocates an empty typed array.
     */
    public static final Parcelable.Creator<SystemMsgBean> CREATOR = new Parcelable.Creator<SystemMsgBean>() {
        @Override
        public final SystemMsgBean createFromParcel(Parcel in) {
            return new SystemMsgBean(in);
        }

        @Override
        public final SystemMsgBean[] newArray(int size) {
            return new SystemMsgBean[size];
        }
    };

}
