/*
 * Fetches an image with an HTTP GET, decodes the body into a Bitmap and passes it to the shared
 * DiskCache under its URL before returning it. Every exception is printed and swallowed, so a
 * caller sees only a null result for a failed request, a non-200 status or an empty body.
 */
package com.brameria.smartaircondition.framework.cacheimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Bitmap下载器
 */
final class BitmapDownloader {
	private static DiskCache diskCache = DiskCache.getInstance();

	public static Bitmap download(String urlString) {
		Bitmap bitmap = null;
		try {
			Log.i("NetWorkImageView", "下载图片地址：" + urlString);
			BasicHttpParams httpParameters = new BasicHttpParams();
			// Connect and read timeouts are both 60000 ms, and each call builds a new client, so
			// no pooled connection is reused.
			HttpConnectionParams.setStaleCheckingEnabled(httpParameters, false);
			HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
			HttpConnectionParams.setSoTimeout(httpParameters, 60000);
			HttpConnectionParams.setSocketBufferSize(httpParameters, 40960);
			HttpGet httpGet = new HttpGet(urlString);
			HttpResponse response = new DefaultHttpClient(httpParameters)
					.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			if (statusLine != null) {
				int statusCode = statusLine.getStatusCode();
				Log.i("NetWorkImageView", "从网上下载图片statusCode=" + statusCode);
				if (statusCode == 200) {
					HttpEntity entity = response.getEntity();
					// Buffering reads the whole body into memory so its length is known; a zero or
					// unknown length skips decoding and leaves the result null.
					BufferedHttpEntity bufferedEntity = new BufferedHttpEntity(
							entity);
					if (bufferedEntity.getContentLength() > 0) {
						InputStream inputStream = bufferedEntity.getContent();
						bitmap = BitmapFactory.decodeStream(inputStream);
						inputStream.close();
						diskCache.saveBitmap(bitmap, urlString);
					}
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

}
