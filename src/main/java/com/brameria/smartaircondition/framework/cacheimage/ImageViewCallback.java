/*
 * Shows a loaded bitmap only when its URL still equals the view's requestUrl, so a late result for
 * an earlier request is dropped.
 */
package com.brameria.smartaircondition.framework.cacheimage;

import android.graphics.Bitmap;

final class ImageViewCallback implements ImageCallback {

	final NetWorkImageView view;

	ImageViewCallback(NetWorkImageView netWorkImageView) {
		this.view = netWorkImageView;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, String url) {
		if (url.equals(this.view.requestUrl)) {
			view.setImageBitmap(bitmap);
			this.view.loadedUrl = url;
		}
	}
}
