/*
 * Fetches a JPEG with a blocking HTTP GET and, if external storage is mounted, writes it to a file
 * named from the MD5 of the URL, then hands that file to the callback. downloadJpeg makes the
 * request and reads the whole body into memory; saveToFile writes it out and makes the callback.
 * The callback runs on the calling thread, and only after a full write. Each failure is logged,
 * and no callback is made.
 */
package com.brameria.smartaircondition.chat.uploadvoice;

import android.os.Environment;
import android.util.Log;

import cn.eldario.common.util.StorageUtil;
import cn.eldario.common.util.Md5Util;
import com.brameria.smartaircondition.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public final class ImageDownloader {
    public static void downloadJpeg(String str, ImageDownloadCallback imageDownloadCallback) {
        // An empty URL is logged and returns with no callback.
        if (StringUtil.isEmpty(str)) {
            Log.i("NetWorkImageView", "下载地址不可用：" + str);
            return;
        }
        try {
            Log.i("NetWorkImageView", "下载地址：" + str);
            // Connect and read timeouts are 60000 ms each, so a silent server can block the caller
            // up to a minute per phase; the socket buffer is 40960 bytes.
            BasicHttpParams basicHttpParams = new BasicHttpParams();
            HttpConnectionParams.setStaleCheckingEnabled(basicHttpParams, false);
            HttpConnectionParams.setConnectionTimeout(basicHttpParams, 60000);
            HttpConnectionParams.setSoTimeout(basicHttpParams, 60000);
            HttpConnectionParams.setSocketBufferSize(basicHttpParams, 40960);
            HttpGet httpGet = new HttpGet(str);
            HttpResponse execute = new DefaultHttpClient(basicHttpParams).execute(httpGet);
            StatusLine statusLine = execute.getStatusLine();
            if (statusLine != null) {
                int statusCode = statusLine.getStatusCode();
                Log.i("NetWorkImageView", "从网上下载statusCode=" + statusCode);
                // Any status other than 200 ends without a callback.
                if (statusCode == 200) {
                    HttpEntity entity = execute.getEntity();
                    // Buffering reads the whole body into memory, so its length is known even when
                    // the server sends none; an empty body is skipped.
                    HttpEntity bufferedHttpEntity = new BufferedHttpEntity(entity);
                    if (bufferedHttpEntity.getContentLength() > 0) {
                        InputStream content = bufferedHttpEntity.getContent();
                        // The same URL always maps to the same name, so a repeat download replaces
                        // the earlier file.
                        saveToFile(Md5Util.md5(str) + ".jpeg", content, imageDownloadCallback);
                        content.close();
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private static void saveToFile(String str, InputStream inputStream, ImageDownloadCallback imageDownloadCallback) {
        // "mounted" is Environment.MEDIA_MOUNTED; otherwise nothing is written and no callback is
        // made.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            OutputStream outputStream = null;
            String path = StorageUtil.getStoragePath("chakonger/Camera");
            try {
                new File(path).mkdirs();
                File file = new File(path, str);
                // createNewFile returns false for an existing file, which is ignored;
                // FileOutputStream then truncates it.
                file.createNewFile();
                outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = inputStream.read(buffer);
                    // read returns -1 at the end of the stream, which ends the copy.
                    if (read <= 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
                if (imageDownloadCallback != null) {
                    imageDownloadCallback.onDownloaded(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }
}
