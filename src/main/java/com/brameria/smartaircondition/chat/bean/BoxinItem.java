/*
 * Serializable list entry for a one-to-one or group conversation, chosen by isGroupChat. It holds
 * the peer's FriendInfo or the group fields, an unread count, and the last message with its time.
 * Its natural ordering puts the most recent date first, so sorting a list of these brings the
 * newest conversations to the top.
 */
package com.brameria.smartaircondition.chat.bean;

import com.brameria.smartaircondition.contactlist.bean.FriendInfo;
import cn.eldario.common.util.DateUtil;
import com.brameria.smartaircondition.util.StringUtil;

import java.io.Serializable;

public class BoxinItem implements Serializable, Comparable<Object> {
    private static final long serialVersionUID = -2226953024692439812L;
    public String date;
    public FriendInfo friendInfo;
    public String g_jid;
    public String gmaxnumber;
    public String groupName;
    public int groupUnReadMsgCount;
    public String groupnickname;
    public boolean isGroupChat;
    public String lastChatTime;
    public String lastMsg;

    @Override // java.lang.Object
    public String toString() {
        return "BoxinItem [isGroupChat=" + this.isGroupChat + ", groupName=" + this.groupName + ", groupnickname=" + this.groupnickname + ", groupUnReadMsgCount=" + this.groupUnReadMsgCount + ", date=" + this.date + ", lastMsg=" + this.lastMsg + ", lastChatTime=" + this.lastChatTime + ", gmaxnumber=" + this.gmaxnumber + ", g_jid=" + this.g_jid + ", friendInfo=" + this.friendInfo + "]";
    }

    // newest date first
    @Override
    public int compareTo(Object another) {
        // The argument must be a BoxinItem; any other type fails this cast with a
        // ClassCastException.
        BoxinItem thisBoxInItem = (BoxinItem) another;
        String thisDate = this.date;
        String anotherDate = thisBoxInItem.date;
        // A date that StringUtil.isNotNull rejects stays 0, so undated items compare as the oldest
        // and sort last.
        Long thistime = 0L;
        Long nextTime = 0L;
        if (StringUtil.isNotNull(thisDate)) {
            thistime = Long.valueOf(DateUtil.parseDateTime(thisDate));
        }
        if (StringUtil.isNotNull(anotherDate)) {
            nextTime = Long.valueOf(DateUtil.parseDateTime(anotherDate));
        }
        // The operands are reversed to get newest first. If this item parses to 2000 and the other
        // to 1000, comparing 1000 with 2000 is negative, so this item comes before the other.
        return nextTime.compareTo(thistime);
    }
}
