/*
 * setImageUrl records the wanted URL and asks ImageLoader for it, with an ImageViewCallback bound
 * to this view. requestUrl and loadedUrl are package-visible so that the callback's package can
 * reach them.
 */
package com.brameria.smartaircondition.framework.cacheimage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * @category 网络图片
 * <p>
 * An ImageView that shows the image at a URL, loaded through the memory and disk caches; the
 * image shown before stays until the new one has arrived.
 */
public class NetWorkImageView extends ImageView {

	/** the URL whose image is wanted now */
	String requestUrl;
	/** the URL whose image is shown */
	String loadedUrl;

	public NetWorkImageView(Context context) {
		super(context);
	}

	public NetWorkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetWorkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A blank url only drops the image still on its way.
	 */
	public void setImageUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			requestUrl = null;
			return;
		}
		// Set before loading because a cached image calls back before loadImage returns.
		requestUrl = url;
		ImageLoader.getInstance(getContext()).loadImage(url, new ImageViewCallback(this));
	}
}
