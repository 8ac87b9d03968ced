/*
 * Receives a loaded bitmap together with the URL it was requested for.
 */
package com.brameria.smartaircondition.framework.cacheimage;

import android.graphics.Bitmap;

/**
 * @category 回调
 * 
 */
interface ImageCallback {
	public void onImageLoaded(Bitmap bitmap, String url);
}
