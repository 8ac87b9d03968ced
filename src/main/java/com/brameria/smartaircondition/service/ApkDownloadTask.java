/*
 * Downloads an update package from a URL into the app's "apk" storage directory and reports back
 * through the service's upgradeHandler. It writes the file reference, the percent progress and the
 * finished flag straight into fields of the owning SmartConditionCoreService, so other code can
 * read them while the loop runs. Whatever the outcome, chatConnected is cleared at the end.
 */
package com.brameria.smartaircondition.service;

import android.os.Environment;

import cn.eldario.common.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ApkDownloadTask implements Runnable {
    final String apkName;
    final String fileUrl;
    final SmartConditionCoreService service;

    ApkDownloadTask(SmartConditionCoreService service, String fileUrl, String apkName) {
        this.service = service;
        this.fileUrl = fileUrl;
        this.apkName = apkName;
    }

    @Override
    public final void run() {
        // Writing needs mounted external storage; otherwise no directory or file is touched and
        // only message 2001 is sent.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                File file = new File(StorageUtil.getAppDirectory("apk"));
                if (!file.exists()) {
                    file.mkdirs();
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(fileUrl).openConnection();
                inputStream = conn.getInputStream();
                // Held as a double so the progress division below is not integer division.
                double fileLen = (double) conn.getContentLength();
                service.apkFile = new File(StorageUtil.getAppDirectory("apk") + "/" + apkName);
                service.apkFile.deleteOnExit();
                fileOutputStream = new FileOutputStream(service.apkFile);
                long time = System.currentTimeMillis();
                byte[] buf = new byte[1024];
                double totalLen = 0.0d;
                // runs until the end of the stream sets the finished flag
                do {
                    int count = inputStream.read(buf);
                    if (count != -1) {
                        fileOutputStream.write(buf, 0, count);
                        totalLen += (double) count;
                        // Progress is a whole percent of the reported length; for example 51200 of
                        // 204800 bytes gives 0.25 * 100 = 25.
                        service.downloadProgress = (int) ((totalLen / fileLen) * 100.0d);
                        // Progress messages go out at most once per 500 ms rather than once per 1
                        // KB chunk, so the handler is not flooded.
                        if (System.currentTimeMillis() - time > 500) {
                            service.upgradeHandler.sendEmptyMessage(2002);
                            time = System.currentTimeMillis();
                        }
                    } else {
                        // At end of stream, message 2003 is sent and the flag set here ends the
                        // loop; the flush happens before the streams are closed in finally.
                        service.upgradeHandler.sendEmptyMessage(2003);
                        service.downloadInProgress = true;
                        fileOutputStream.flush();
                    }
                } while (!service.downloadInProgress);
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                // Cleared on success, on exception and after partial writes alike, which releases
                // the guard that UpdateConfirmListener checks before starting a download.
                service.chatConnected = false;
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        } else {
            service.chatConnected = false;
            service.upgradeHandler.sendEmptyMessage(2001);
            return;
        }
    }
}
