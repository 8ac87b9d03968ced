/*
 * Callback that receives the AMR file once VoiceDownloader has written it.
 */
package com.brameria.smartaircondition.chat.uploadvoice;

import java.io.File;

public interface VoiceDownloadCallback {
    void onDownloaded(File file);
}
