/*
 * Writes a text log to a fixed folder under external storage and reports the storage state.
 * writeToSdcard first checks that storage is writable. It then gets or creates the folder through
 * getStorageDir, and writes one new timestamped file only while the folder holds fewer than five
 * entries. When storage is not writable, the user may be shown a toast instead.
 */
package com.brameria.smartaircondition.action;

import android.content.Context;
import android.os.Environment;

import com.brameria.smartaircondition.util.LogUtil;
import com.brameria.smartaircondition.util.ToastUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class ActionFileUtil {
	/**
	 * This path is resolved under the external storage root, not under the app's own folder.
	 */
	private final static String FILE_PATH = "/chakonger/log/";

	/**检查SD卡是否可写*/
	public static boolean isExternalStorageWritable() {
	    String state = Environment.getExternalStorageState();
	    // Only a fully mounted state counts as writable. A read-only mount gives false here but
	    // true in isExternalStorageReadable.
	    if (Environment.MEDIA_MOUNTED.equals(state)) {
	        return true;
	    }
	    return false;
	}

	/**检查SD卡是否可读*/
	public static boolean isExternalStorageReadable() {
	    String state = Environment.getExternalStorageState();
	    if(Environment.MEDIA_MOUNTED.equals(state) ||
	        Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
	        return true;
	    }
	    return false;
	}
	/**获取日志根目录*/
	public static File getStorageDir() {
	    File file = new File(
	        Environment.getExternalStorageDirectory(), FILE_PATH);
	    
	    // Returns null when the folder is missing and mkdirs fails, so callers must check for
	    // null.
	    if (!file.exists() && !file.mkdirs())
	        file = null;
	    return file;
	}

	/**保存 日志 到 sdcard*/
	public static void writeToSdcard(String statsuStr,Context context){
		// 获取 SDcard 状态 写 日志
		// 目录中少于5个文件时才保存
		if(isExternalStorageWritable()){
			File dir = ActionFileUtil.getStorageDir();
			if(dir==null){
				LogUtil.log("文件夹创建失败");
				return;
			}
			File[] files = dir.listFiles();
			// Once five entries exist, new logs are dropped, because this class never deletes old
			// files.
			if(files.length<5){
				// The name comes from the current time in milliseconds, so each call normally
				// writes a new file.
				File sourceFile = new File(dir, System.currentTimeMillis()+".txt");
				LogUtil.log("FilePaht : "+sourceFile.getAbsolutePath());
				FileWriter mFileWriter = null;
				try {
					 mFileWriter = new FileWriter(sourceFile);
					 mFileWriter.write(statsuStr, 0, statsuStr.length());
					 mFileWriter.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}finally{
					if(mFileWriter!=null)try{mFileWriter.close();}catch(Exception e){e.printStackTrace();}
				}
			}
		
		}else{
			// The toast is skipped when no context is passed, so that case gives no feedback at
			// all.
			if(context!=null)
				ToastUtil.showToast(context, "请检查sdcard是否已经正确插入");
		}
	}
}
