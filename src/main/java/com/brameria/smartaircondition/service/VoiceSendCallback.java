/*
 * Once the voice file for a group message is downloaded, stores a group-chat record in
 * ChatService's database with the message subject, the sender with its host stripped, the msgType
 * and msgTime properties, the body and the local file path.
 */
package com.brameria.smartaircondition.service;

import java.io.File;

import org.jivesoftware.smack.packet.Message;

import com.brameria.smartaircondition.chat.uploadvoice.ImageDownloadCallback;
import com.brameria.smartaircondition.wifi.request.VCardHelper;

final class VoiceSendCallback implements ImageDownloadCallback {
    final ChatService service;
    final Message message;
    final String voiceMessageId;

    VoiceSendCallback(final ChatService service, final Message message, final String voiceMessageId) {
        this.service = service;
        this.message = message;
        this.voiceMessageId = voiceMessageId;
    }

    @Override
    public final void onDownloaded(final File file) {
        // The record gets the current time in milliseconds; the last three fields are empty.
        service.chatDatabase.insertGroupChatRecord(service.database, message.getSubject(), voiceMessageId,
                VCardHelper.stripHost(message.getFrom()), (String) message.getProperty("msgType"), (String) message.getProperty("msgTime"), "",
                message.getBody(), "1", file.getAbsolutePath(), "" + System.currentTimeMillis(), "", "", "");
    }
}
