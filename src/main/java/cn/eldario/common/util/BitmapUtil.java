/*
 * Loads a bitmap from a file path and compresses a bitmap into PNG bytes.
 */
package cn.eldario.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class BitmapUtil {
	
	/**
	 * Returns null when the file is missing or decoding runs out of memory, and only prints those
	 * errors. BitmapFactory also gives null for data it cannot decode.
	 */
	public static Bitmap decodeFile(String path) {
		Bitmap bitmap = null;
		FileInputStream is = null;
		try {
			File f = new File(path);
			is = new FileInputStream(f);
			bitmap = BitmapFactory.decodeStream(is, null, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			// Ignores close errors, since the result, a bitmap or null, is already set.
			try {
				is.close();
			} catch (Exception e) {
			}
		}
		return bitmap;
	}
	
	public static byte[] toPngBytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		// Recycles the input bitmap, so callers must not draw or reuse it after this call.
		bitmap.recycle();
		byte[] bytes = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}
}
