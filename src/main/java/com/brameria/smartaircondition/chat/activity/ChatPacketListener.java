/*
 * Receives incoming chat packets for ChatForWxActivity, keeps only those from the friend currently
 * open and turns them into message entities. Text (type 0) is displayed and stored straight away.
 * Voice (type 1) and image (type 2) first download their file and leave display and storage to
 * ChatForWxVoiceUploadCallback or ChatForWxFileUploadCallback. A sender passes only if its address
 * contains both the extracted friend id and the activity's userId.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.chat.uploadvoice.ImageDownloader;
import com.brameria.smartaircondition.chat.uploadvoice.VoiceDownloader;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * 数据接受包监听
 */
final class ChatPacketListener implements PacketListener {
    final ChatForWxActivity activity;

    ChatPacketListener(ChatForWxActivity act) {
        activity = act;
    }

    public final void processPacket(Packet packet) {
        Message message = (Message) packet;
        // Normalises a missing or non-numeric msgType to 0, so such packets are treated as text.
        if (!TextUtil.isNotBlank((String) message.getProperty("msgType")) || (!RequestHelper.isNumeric((String) message.getProperty("msgType"))))
            message.setProperty("msgType", "0");
        if (((message == null) || (message.getFrom() == null))
                || (!TextUtil.isNotBlank(activity.friendId))
                || (!message.getFrom().contains(ChatForWxActivity.extractUserId(activity.friendId)))
                || (!message.getFrom().contains(activity.userId)))
            return;
        String msgType = (String) message.getProperty("msgType");
        // Numeric types other than 0, 1 and 2 pass here but match no branch, so they are dropped.
        if (!TextUtil.isNotBlank(msgType) || (!RequestHelper.isNumeric(msgType)))
            return;
        if (msgType.equals("0")) {
            // 文本消息
            String myOpenFireId = activity.application.getUserName();
            ChatMsgEntity entity = new ChatMsgEntity();
            // The sender's msgTime wins; a blank one falls back to the local current time.
            entity.setDate(TextUtil
                    .isBlank((String) message.getProperty("msgTime")) ? ChatForWxActivity.getCurrentTime() : (String) message
                    .getProperty("msgTime"));
            entity.setComMsg(true);
            entity.setText(message.getBody());
            entity.setSendCompleted(true);
            entity.setMsgType(msgType);
            entity.setMineOpenFireId(myOpenFireId);
            entity.setFid(ChatForWxActivity.extractUserId(activity.friendId));
            // The entity is displayed first, then inserted. The insert's row id is recorded as the
            // last message id before the friend is marked sended and their last chat time set
            // under friendJid.
            activity.dispatchMessage(entity);
            int msgId = activity.chatDbManager.insertChatRecord(myOpenFireId,
                    ChatForWxActivity.extractUserId(activity.friendId), msgType, entity.getDate(), "",
                    message.getBody(), "1", "", System.currentTimeMillis() + "", "");
            activity.updateLastMsgId(msgId);
            activity.chatDbManager.markFriendSended(myOpenFireId,
                    ChatForWxActivity.extractUserId(activity.friendId));
            activity.chatDbManager.updateFriendLastChatTime(myOpenFireId, activity.friendJid);
        } else if (msgType.equals("1")) {
            // 文件消息接收
            ChatMsgEntity entity = new ChatMsgEntity();
            entity.setDate(TextUtil
                    .isBlank((String) message.getProperty("msgTime")) ? ChatForWxActivity.getCurrentTime() : (String) message
                    .getProperty("msgTime"));
            entity.setComMsg(true);
            entity.setText(message.getBody());
            entity.setMsgType(msgType);

            String url = message.getBody();
            // For example, the body "5_and_v.amr" splits into timeMillis "5" and download URL
            // "v.amr". A body without _and_ is used whole as the URL, while the entity's text
            // keeps the full body either way.
            if (url.contains("_and_")) {
                String a[] = url.split("_and_");
                url = a[1];
                entity.setTimeMillis(a[0]);
            }

            VoiceDownloader.downloadAmr(url, new ChatForWxVoiceUploadCallback(this,
                    entity, msgType, message));
        } else if (msgType.equals("2")) {
            ChatMsgEntity entity = new ChatMsgEntity();
            entity.setDate(TextUtil
                    .isBlank((String) message.getProperty("msgTime")) ? ChatForWxActivity.getCurrentTime() : (String) message
                    .getProperty("msgTime"));
            entity.setComMsg(true);
            entity.setMsgType(msgType);

            String url = message.getBody();
            // Image bodies are used whole as the URL, and the entity gets no text.
            ImageDownloader.downloadJpeg(url, new ChatForWxFileUploadCallback(this,
                    entity, msgType, message));
        }
    }
}
