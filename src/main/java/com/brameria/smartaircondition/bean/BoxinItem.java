/*
 * A serializable row of the message box, describing either a private or a group chat with its last
 * message and time; sorting a list of them with compareTo puts the newest date first.
 */
package com.brameria.smartaircondition.bean;

import cn.eldario.common.util.DateUtil;
import cn.eldario.common.util.TextUtil;

import java.io.Serializable;

/**
 * 消息盒子项目
 *
 */
public class BoxinItem implements Serializable, Comparable<Object> {
    private static final long serialVersionUID = -2226953024692439812L;
    public boolean isGroupChat;// 私聊还是群聊
    public String groupName;// 群名
    public String groupnickname;//群昵称
    public int groupUnReadMsgCount;
    public FriendInfo friendInfo;
    public String date;
    public String lastMsg;
    public String lastChatTime;//最后一次聊天时间
    public String gmaxnumber;
    public String g_jid;

    @Override
    public int compareTo(Object another) {
        String r1 = this.date;
        String r2 = ((BoxinItem) another).date;
        Long d1 = 0L, d2 = 0L;
        if (TextUtil.isNotBlank(r1))
            d1 = DateUtil.parseDateTime(r1);
        if (TextUtil.isNotBlank(r2))
            d2 = DateUtil.parseDateTime(r2);
        return d2.compareTo(d1);
    }

    @Override
    public String toString() {
        return "BoxinItem [isGroupChat=" + isGroupChat + ", groupName="
                + groupName + ", groupnickname=" + groupnickname
                + ", groupUnReadMsgCount=" + groupUnReadMsgCount
                + ", date=" + date + ", lastMsg=" + lastMsg
                + ", lastChatTime=" + lastChatTime + ", gmaxnumber="
                + gmaxnumber + ", g_jid=" + g_jid + ", friendInfo="
                + friendInfo + "]";
    }
}
