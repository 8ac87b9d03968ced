/*
 * Downloads an image over HTTP and saves it to external storage, reporting the result through
 * ImageLoaderListener. download runs the request synchronously. A 200 response is buffered, and
 * its stream goes to write2SDFromInput, which copies it into chakonger/Camera as the MD5 of the
 * URL plus ".jpeg". The writer reports success after flushing the file. download reports failure
 * for a non-200 status or an exception.
 */
package com.brameria.smartaircondition.chat.uploadvoice;

import android.os.Environment;

import com.brameria.smartaircondition.framework.cacheimage.Util;
import cn.eldario.common.util.Md5Util;
import com.brameria.smartaircondition.util.SDcardUtil;
import com.brameria.smartaircondition.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ImageLoader {

	/**
	 * 下载文件
	 * 
	 * @param urlStr
	 */
	public static void download(String urlStr, ImageLoaderListener listener) {
		// A null or empty URL returns at once, and neither listener method is called.
		if (StringUtil.isNullOrEmpty(urlStr)) {
			Util.log("下载地址不可用：" + urlStr);
			return;
		}
		try {
			Util.log("下载地址：" + urlStr);
			HttpParams httpParams = createHttpParams();
			HttpGet httpGet = new HttpGet(urlStr);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			StatusLine statusLine = httpResponse.getStatusLine();

			if (statusLine != null) {
				int statusCode = statusLine.getStatusCode();
				Util.log("从网上下载statusCode=" + statusCode);
				// Any status other than 200 is reported as onImageLoadFailed.
				if (statusCode == HttpStatus.SC_OK) {
					HttpEntity httpEntity = httpResponse.getEntity();
					// The body is buffered in memory when its length is unknown or the entity is
					// not repeatable, so the length check below sees the actual size.
					BufferedHttpEntity bufferedEntity = new BufferedHttpEntity(httpEntity);
					if (bufferedEntity != null) {
						// A zero-length body writes nothing and reports nothing.
						if (bufferedEntity.getContentLength() > 0) {
							InputStream inputStream = bufferedEntity.getContent();
							// The same URL always maps to the same file name, so a second download
							// overwrites the first.
							write2SDFromInput(Md5Util.md5(urlStr) + ".jpeg", inputStream, listener);// 存放到chakonger/Camera
							inputStream.close();
						}
					}
				} else if (listener != null) {
					listener.onImageLoadFailed();
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			if (listener != null)
				listener.onImageLoadFailed();
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null)
				listener.onImageLoadFailed();
		}
	}

	/**
	 * 从输入流写数据到SDcard,输入流不在此关闭
	 * 
	 * @param input
	 */
	public static void write2SDFromInput(String fileName, InputStream input, ImageLoaderListener listener) {

		// Unlike download, this method is public, so callers can write any stream to the image
		// directory. The caller still owns input and must close it.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			String path = SDcardUtil.getSDPath("chakonger/Camera");

			OutputStream output = null;
			File file = null;
			try {
				// 先创建文件夹
				createSDDir(path);
				// An existing file is kept by createNewFile and then truncated by
				// FileOutputStream.
				file = createSDFile(path, fileName);

				output = new FileOutputStream(file);
				// 更加简洁的实现拷贝
				byte[] buffer = new byte[1024 * 4];
				int temp = 0;
				// Data is copied in 4,096-byte chunks until read returns -1. For example, 5,000
				// bytes are written as 4096 + 904.
				while ((temp = input.read(buffer)) > 0) {
					output.write(buffer, 0, temp);
				}
				output.flush();
				if (listener != null)
					listener.onImageLoadSuccess(file);// 下载完成
			} catch (Exception e) {
				// Failures while writing are only logged; the listener receives neither callback.
				e.printStackTrace();
			} finally {
				try {
					if (output != null) {
						output.close();// 输出流需要在finally块中关闭
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * 在sd卡上创建新文件
	 * 
	 * @param fileName
	 * @return
	 */
	private static File createSDFile(String path, String fileName) throws IOException {
		File file = new File(path, fileName);
		file.createNewFile();
		return file;
	}

	/**
	 * 在sd上创建文件夹
	 * 
	 * @param dirPath
	 * @return
	 */
	private static File createSDDir(String dirPath) {
		File dir = new File(dirPath);
		dir.mkdir();
		return dir;
	}

	/**
	 * 设置HttpParams超时时间
	 * 
	 * @return
	 */
	private static HttpParams createHttpParams() {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);// Turn off stale checking.
		// Both timeouts are 60,000 ms, and the socket buffer is 40,960 bytes.
		HttpConnectionParams.setConnectionTimeout(httpParams, 60 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 60 * 1000);// 60秒超时
		HttpConnectionParams.setSocketBufferSize(httpParams, 40 * 1024);
		return httpParams;
	}

	// 下载图片文件监听
	public static interface ImageLoaderListener {
		/**
		 * Called on the same thread that invoked download or write2SDFromInput.
		 */
		public void onImageLoadSuccess(File file);

		public void onImageLoadFailed();
	}

}
