/*
 * List entry for a contact, which by type is either a person or a device, carrying display,
 * unread-count and device fields. It is Parcelable: writeToParcel and the Parcel constructor must
 * write and read the same fields in the same order, and CREATOR rebuilds instances from that
 * stream. Equality depends on friendId alone, and getJid builds the chat address from friendId and
 * the stored IM host.
 */
package com.brameria.smartaircondition.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.eldario.common.bean.BaseModel;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.config.AppPreferences;

/**
 * 好友列表项目
 *
 */
public class FriendInfo extends BaseModel implements Parcelable {
    /**
     * Values stored in type; a new entry is a person unless setType changes it.
     */
    public static final int FRIEND_TYPE_PERSON = 4353;
    public static final int FRIEND_TYPE_DEVICE = 4354;

    public String friendId;
    public String nickname;// 添加备注后的昵称
    public String mood;
    public String imageUrl;
    public int unreadMsgCount;
    public String lastChatTime;//最后一次聊天时间
    public String group_name;
    public String bigType;
    public String devType;
    /**
     * A boxed Boolean so it goes through writeValue and readValue, which keep a null value as
     * null.
     */
    public Boolean seted = false;
    public String brand;
    public String devStatusID;

    private Boolean isChecked = false;
    /**
     * Color resource id for the row background, white by default.
     */
    private int item_bg = R.color.white;
    public String lastInst;//最后一次生成的指令
    public String level;

    /**
     * 默认是人
     */
    public int type = FRIEND_TYPE_PERSON;

    public Boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getItem_bg() {
        return item_bg;
    }

    public void setItem_bg(int item_bg) {
        this.item_bg = item_bg;
    }

    public String getBigtype() {
        return bigType;
    }

    public void setBigtype(String bigtype) {
        this.bigType = bigtype;
    }

    public String getFriendId() {
        return friendId;
    }

    /**
     * Returns null when friendId is null; otherwise returns friendId, "@" and the IM host from
     * AppPreferences. For example, id "abc" with host "h" gives "abc@h".
     */
    public String getJid() {
        String jid = null;
        if (friendId != null) {
            String imip = "@" + AppPreferences.getInstance().getImip();
            jid = friendId + imip;
        }
        return jid;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    /**
     * Falls back to friendId when the remark nickname is null or empty, so the list shows the id
     * when no remark exists.
     */
    public String getNickname() {
        return TextUtils.isEmpty(nickname) ? friendId : nickname;
    }


    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLastChatTime() {
        return lastChatTime;
    }

    public void setLastChatTime(String lastChatTime) {
        this.lastChatTime = lastChatTime;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(friendId);
        dest.writeString(nickname);
        dest.writeString(mood);
        dest.writeString(imageUrl);
        dest.writeInt(unreadMsgCount);
        dest.writeString(lastChatTime);
        dest.writeString(group_name);
        dest.writeString(bigType);
        dest.writeString(devType);
        dest.writeValue(seted);
        dest.writeString(brand);
        dest.writeString(devStatusID);
        dest.writeValue(isChecked);
        dest.writeInt(item_bg);
        dest.writeString(lastInst);
        dest.writeString(level);
        dest.writeInt(type);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift every
     * later field into the wrong member.
     */
    protected FriendInfo(Parcel in) {
        this.friendId = in.readString();
        this.nickname = in.readString();
        this.mood = in.readString();
        this.imageUrl = in.readString();
        this.unreadMsgCount = in.readInt();
        this.lastChatTime = in.readString();
        this.group_name = in.readString();
        this.bigType = in.readString();
        this.devType = in.readString();
        // readValue returns a Boolean or null, matching the writeValue call on the writing side.
        this.seted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.brand = in.readString();
        this.devStatusID = in.readString();
        this.isChecked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.item_bg = in.readInt();
        this.lastInst = in.readString();
        this.level = in.readString();
        this.type = in.readInt();
    }

    /**
     * Parcelable requires a static field with exactly this name; it rebuilds entries through the
     * Parcel constructor.
     */
    public static final Creator<FriendInfo> CREATOR = new Creator<FriendInfo>() {
        @Override
        public FriendInfo createFromParcel(Parcel source) {
            return new FriendInfo(source);
        }

        @Override
        public FriendInfo[] newArray(int size) {
            return new FriendInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        FriendInfo it = (FriendInfo) o;
        return this.friendId.equals(it.friendId);
    }

    /**
     * Leaves every field at its default: person type, unchecked, white background.
     */
    public FriendInfo() {
    }
}
