/*
 * Runnable that puts a bitmap into the fragment's image_photo view when run; a null bitmap is
 * skipped, and any exception from the view is printed rather than rethrown.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.graphics.Bitmap;

final class BitmapSetTask implements Runnable {
    final HomeMimeFragment fragment;
    final Bitmap bitmap;

    BitmapSetTask(HomeMimeFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    public final void run() {
        try {
            if(this.bitmap != null) {
                this.fragment.image_photo.setImageBitmap(this.bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
