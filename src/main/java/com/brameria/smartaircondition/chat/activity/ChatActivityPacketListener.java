/*
 * Receives incoming chat packets for ChatActivity and turns those from the open friend into
 * message entities that are shown and stored. Text (type 0) is handled at once. Types 1 and 2
 * first download a voice or image file and pass the entity to a handler for the rest. A sender
 * passes only if its address contains both the friend's account name and userExtra.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.chat.uploadvoice.ImageDownloader;
import com.brameria.smartaircondition.chat.uploadvoice.VoiceDownloader;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

final class ChatActivityPacketListener implements PacketListener {
    final ChatActivity activity;

    ChatActivityPacketListener(ChatActivity act) {
        activity = act;
    }

    public final void processPacket(Packet packet) {
        Message message = (Message) packet;
        // A missing or non-numeric msgType is rewritten to 0, so such packets are read as text.
        if (!TextUtil.isNotBlank((String) message.getProperty("msgType")) || (!RequestHelper.isNumeric((String) message.getProperty("msgType")))) {
            message.setProperty("msgType", "0");
        }
        if (((message == null) || (message.getFrom() == null))
                || (!TextUtil.isNotBlank(activity.friendId))
                || !message.getFrom().contains(ChatActivity.getAccountName(activity.friendId))
                || !message.getFrom().contains(activity.userExtra)) {
            return;
        }

        String msgType = (String) message.getProperty("msgType");
        // Numeric types other than 0, 1 and 2 pass this test but match no branch below, so they
        // are dropped.
        if (!TextUtil.isNotBlank(msgType) || (!RequestHelper.isNumeric(msgType))) {
            return;
        }
        if (msgType.equals("0")) {
            final String myOpenFireId = activity.application.getUserName();
            // 文本消息
            ChatMsgEntity entity = new ChatMsgEntity();
            // The sender's msgTime wins; a blank one falls back to the local current time.
            entity.setDate(TextUtil.isBlank((String) message.getProperty("msgTime")) ? ChatActivity.getCurrentTime() : (String) message
                    .getProperty("msgTime"));
            entity.setComMsg(true);
            entity.setText(message.getBody());
            entity.setSendCompleted(true);
            entity.setMsgType(msgType);
            entity.setMineOpenFireId(myOpenFireId);
            entity.setFid(ChatActivity.getAccountName(activity.friendId));
            // The entity is shown first, then inserted. The returned row id becomes the last
            // message id, and the friend's last chat time is set under friendAccount.
            ChatActivity.postChatMessage(activity, entity);
            int msgId = activity.dbHelper2.insertChatRecord(activity.database2, myOpenFireId,
                    ChatActivity.getAccountName(activity.friendId), msgType, entity.getDate(), "", message.getBody(),
                    "1", "", System.currentTimeMillis() + "", "");
            ChatActivity.setLastMessageId(activity, msgId);
            ChatDatabaseHelper dbHelper2 = activity.dbHelper2;
            ChatDatabaseHelper.markFriendSended(activity.database2, myOpenFireId,
                    ChatActivity.getAccountName(activity.friendId));
            ChatDatabaseHelper dbHelper22 = activity.dbHelper2;
            ChatDatabaseHelper.updateFriendLastChatTime(activity.database2, myOpenFireId, activity.friendAccount);
        }
        // 文件消息接收
        else if (msgType.equals("1")) {
            ChatMsgEntity entity = new ChatMsgEntity();
            entity.setDate(TextUtil.isBlank((String) message.getProperty("msgTime")) ? ChatActivity.getCurrentTime() : (String) message
                    .getProperty("msgTime"));
            entity.setComMsg(true);
            entity.setText(message.getBody());
            entity.setMsgType(msgType);
            String url = message.getBody();
            // For example, the body "3_and_v.amr" gives timeMillis "3" and URL "v.amr". Without
            // the separator the whole body is the URL, and the entity's text keeps the full body
            // either way.
            if (url.contains("_and_")) {
                String urlA[] = url.split("_and_");
                url = urlA[1];
                entity.setTimeMillis(urlA[0]);
            }
            // Nothing is shown or stored here; the entity, type and packet go to
            // VoiceUploadHandler along with the download.
            VoiceDownloader.downloadAmr(url, new VoiceUploadHandler(this, entity, msgType, message));
        }
        else if (msgType.equals("2")) {
            ChatMsgEntity entity = new ChatMsgEntity();
            entity.setDate(TextUtil.isBlank((String) message.getProperty("msgTime")) ? ChatActivity.getCurrentTime() : (String) message
                    .getProperty("msgTime"));
            entity.setComMsg(true);
            entity.setMsgType(msgType);
            String url = message.getBody();
            // Image bodies are used whole as the URL, and the entity gets no text.
            ImageDownloader.downloadJpeg(url, new VoiceUploadCallback(this, entity, msgType, message));
        }
    }
}
