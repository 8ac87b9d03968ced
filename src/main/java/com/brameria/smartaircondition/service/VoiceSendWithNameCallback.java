/*
 * Stores a group-chat record for a downloaded voice file like VoiceSendCallback, except that the
 * record also carries the service's targetId, read when the download finishes rather than when the
 * callback was built.
 */
package com.brameria.smartaircondition.service;

import java.io.File;

import org.jivesoftware.smack.packet.Message;

import com.brameria.smartaircondition.chat.uploadvoice.VoiceDownloadCallback;
import com.brameria.smartaircondition.wifi.request.VCardHelper;

final class VoiceSendWithNameCallback implements VoiceDownloadCallback {
    final ChatService service;
    final Message message;
    final String voiceMessageId;

    VoiceSendWithNameCallback(final ChatService service, final Message message, final String voiceMessageId) {
        this.service = service;
        this.message = message;
        this.voiceMessageId = voiceMessageId;
    }

    @Override
    public final void onDownloaded(final File file) {
        // msgType and msgTime are cast to String, so a non-string property throws
        // ClassCastException here.
        service.chatDatabase.insertGroupChatRecord(service.database, message.getSubject(), voiceMessageId,
                VCardHelper.stripHost(message.getFrom()), (String) message.getProperty("msgType"), (String) message.getProperty("msgTime"), "",
                message.getBody(), "1", file.getAbsolutePath(), "" + System.currentTimeMillis(), service.targetId, "",
                "");
    }
}
