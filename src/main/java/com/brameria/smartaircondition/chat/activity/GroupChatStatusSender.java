package com.brameria.smartaircondition.chat.activity;

import org.jivesoftware.smack.packet.Message;

final class GroupChatStatusSender implements Runnable {
    final GroupChatHandler handler;

    GroupChatStatusSender(GroupChatHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Builds a DevStatus query, off the UI thread. The flag is set before sending and the
        // reply goes out on the UI thread as group chat with type "9".
        final String content = GroupChatActivity.queryDeviceStatus("", "DevStatus");
        handler.post(new Runnable() {
            @Override
            public void run() {
                GroupChatActivity.deviceSendFlag = "1";
                handler.activity.sendDeviceMessage(
                        Message.Type.groupchat, "", content, false, "9");
            }
        });
    }
}
