/*
 * Static helpers that decode an InputStream into a Bitmap and wrap a Bitmap in a BitmapDrawable,
 * plus a singleton accessor for the class itself.
 */
package cn.eldario.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public final class BitmapHelper {
	
	private static BitmapHelper instance = new BitmapHelper();
	
	public static Bitmap decodeStream(InputStream is) {
		// BitmapFactory returns null when the stream cannot be decoded.
		return BitmapFactory.decodeStream(is);
	}
	
	public static Drawable toDrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}
	
	public static BitmapHelper getInstance() {
		if (instance == null) {
			instance = new BitmapHelper();
		}
		return instance;
	}
}
