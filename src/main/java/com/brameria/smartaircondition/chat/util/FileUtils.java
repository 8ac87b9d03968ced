/*
 * Reads a text file from the app's assets as UTF-8 and returns its lines in order, without line
 * terminators. Any IOException, including a missing asset, is printed and makes the result null,
 * so callers must check for null rather than for an empty list.
 */
package com.brameria.smartaircondition.chat.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

	/**
	 * 读取Asset里面的字符串
	 * 
	 * @param context
	 * @param filename
	 * @return 每行一个元素, 读取失败时为 null
	 */
	public static List<String> getAssetFile(Context context, String filename) {
		List<String> data = null;
		try {
			data = new ArrayList<String>();
			InputStream is = context.getResources().getAssets().open(filename);

			BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String str = null;
			while ((str = br.readLine()) != null) {
				data.add(str);
			}
		} catch (IOException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}
}
