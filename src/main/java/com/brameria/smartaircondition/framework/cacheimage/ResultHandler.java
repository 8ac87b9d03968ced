/*
 * Handler tied to one request URL: a what=0 message carrying a Bitmap is forwarded with that URL
 * to the callback when one is set, and other codes are ignored. Delivery runs on the thread whose
 * Looper was current when the handler was built.
 */
package com.brameria.smartaircondition.framework.cacheimage;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * @category 请求对象处理器.当请求成功时,会对该类产生一个有数据的message对象
 * 
 */
final class ResultHandler extends Handler {
	final ImageLoader loader;
	final ImageCallback listener;
	final String url;

	ResultHandler(ImageLoader loader, ImageCallback paramImageCallback,
			String url) {
		this.loader = loader;
		this.listener = paramImageCallback;
		this.url = url;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			Bitmap bitmap = (Bitmap) message.obj;
			if (this.listener != null) {
				this.listener.onImageLoaded(bitmap, this.url);
			}
			break;
		}
	}
}
