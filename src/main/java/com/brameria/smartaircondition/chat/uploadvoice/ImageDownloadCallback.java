/*
 * Callback that receives the JPEG file once ImageDownloader has written it.
 */
package com.brameria.smartaircondition.chat.uploadvoice;

import java.io.File;

public interface ImageDownloadCallback {
    void onDownloaded(File file);
}
