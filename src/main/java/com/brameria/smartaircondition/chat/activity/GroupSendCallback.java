/*
 * Panel action handler for group chat: it sends the instructions as a group command with code "6",
 * then posts showText as a group text message and as a type "9" device message carrying the
 * returned command.
 */
package com.brameria.smartaircondition.chat.activity;

import com.brameria.smartaircondition.chat.control.PanelActionListener;

import org.jivesoftware.smack.packet.Message;

final class GroupSendCallback implements PanelActionListener
{
    final GroupChatActivity activity;

    GroupSendCallback(GroupChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAction(String instructions, String showText)
    {
        String command = GroupChatActivity.sendGroupCommandSilently("6", instructions, activity.deviceHandler, "");
        activity.sendTextMessage(Message.Type.groupchat, showText);
        activity.sendDeviceMessage(Message.Type.groupchat, showText, command, true, "9");
    }
}
