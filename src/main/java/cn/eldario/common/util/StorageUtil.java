/*
 * Builds paths under the external storage directory and checks whether that directory can be
 * written.
 */
package cn.eldario.common.util;

import android.os.Environment;

import java.io.File;

public final class StorageUtil {

    public static String getStoragePath(String path) {
        File file = Environment.getExternalStorageDirectory();
        // Joining parent and name rebuilds the directory's own path; for example,
        // "/storage/emulated" and "0" give "/storage/emulated/0". path is then appended after a
        // slash.
        String filePath = file.getParent() + "/" + file.getName();
        return filePath + "/" + path;
    }
    
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Writable only when the state is MEDIA_MOUNTED and the directory itself reports canWrite.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File file = Environment.getExternalStorageDirectory();
            if (file.canWrite()) {
                return true;
            }
        }
        return false;
    }
    
    public static String getAppDirectory(String dir) {
        File file = Environment.getExternalStorageDirectory();
        // Appends dir under a fixed app folder. When there is no external directory, it returns
        // "/mnt/sdcard" without dir.
        return (file != null) ? file.getAbsolutePath() + "/chakonger/" + dir : "/mnt/sdcard";
    }
}
