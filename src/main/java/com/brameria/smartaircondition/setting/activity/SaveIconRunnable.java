/*
 * Saves the service icon drawable into the device's image store, asks the media scanner to rescan
 * the DCIM folder, posts a short vibration to the UI thread and shows a success toast.
 */
package com.brameria.smartaircondition.setting.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.brameria.smartaircondition.R;

class SaveIconRunnable implements Runnable {

    final AboutUs activity;

    SaveIconRunnable(AboutUs activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The resource must be a BitmapDrawable, or this cast throws ClassCastException.
        Bitmap bmp = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.ckr_service_icon)).getBitmap();
        MediaStore.Images.Media.insertImage(activity.getContentResolver(), bmp, "ckr", "ckr service");
        Uri uri = Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        // WifiRefreshRunnable reads activity through this runnable to trigger the vibration.
        activity.runOnUiThread(new WifiRefreshRunnable(this));
        activity.showToast(activity.getString(R.string._n_save_succeed));
    }
}
