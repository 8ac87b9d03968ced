/*
 * Completion callback for a voice file fetched for an incoming chat message. Once the file is
 * available, it fills the message entity with the file's absolute path, completed status and both
 * account names, then posts it to the chat and stores it as a record. The stored record id becomes
 * the activity's last message id, then the friend is marked as sent and the friend's last chat
 * time is refreshed.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.bean.ChatMsgEntity;

import com.brameria.smartaircondition.chat.uploadvoice.VoiceDownloadCallback;

import java.io.File;

import org.jivesoftware.smack.packet.Message;

final class VoiceUploadHandler implements VoiceDownloadCallback
{
    final ChatActivityPacketListener outer;
    final ChatMsgEntity entity;
    final String        fid;
    final Message       message;

    VoiceUploadHandler(ChatActivityPacketListener outer, ChatMsgEntity entity, String fid, Message message)
    {
        this.outer = outer;
        this.entity = entity;
        this.fid = fid;
        this.message = message;
    }

    @Override
    public void onDownloaded(File file)
    {
        String myAccount = outer.activity.application.getUserName();
        entity.setNativePath(file.getAbsolutePath());
        entity.setSendCompleted(true);
        entity.setMineOpenFireId(myAccount);
        entity.setFid(ChatActivity.getAccountName(outer.activity.friendId));
        ChatActivity.postChatMessage(outer.activity, entity);
        // The record stores the original message body and the file path, with the current time in
        // milliseconds as a string.
        int messageId = outer.activity.dbHelper2.insertChatRecord(outer.activity.database2, myAccount, ChatActivity.getAccountName(outer.activity.friendId), fid, entity.getDate(), "", message.getBody(), "1", file.getAbsolutePath(),
                System.currentTimeMillis() + "", "");
        ChatActivity.setLastMessageId(outer.activity, messageId);
        outer.activity.dbHelper2.markFriendSended(outer.activity.database2, myAccount, ChatActivity.getAccountName(outer.activity.friendId));
        outer.activity.dbHelper2.updateFriendLastChatTime(outer.activity.database2, myAccount, outer.activity.friendAccount);
    }
}
