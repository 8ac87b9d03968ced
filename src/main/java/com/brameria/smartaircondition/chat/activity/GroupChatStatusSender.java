package com.brameria.smartaircondition.chat.activity;

import org.jivesoftware.smack.packet.Message;

final class GroupChatStatusSender implements Runnable {
    final GroupChatHandler handler;

    GroupChatStatusSender(GroupChatHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Builds a DevStatus query. The flag is set before sending and the query goes out as group
        // chat with type "9".
        String content = GroupChatActivity.queryDeviceStatus("", "DevStatus");
        GroupChatActivity.deviceSendFlag = "1";
        handler.activity.sendDeviceMessage(
                Message.Type.groupchat, "", content, false, "9");
    }
}
