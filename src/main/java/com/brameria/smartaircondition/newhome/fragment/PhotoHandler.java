/*
 * Handler that applies a loaded avatar to the fragment's image_photo view: message code 1 carries
 * the Drawable in obj, as PhotoLoadTask sends it, and other codes go to the base handler.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class PhotoHandler extends Handler {
    final HomeMimeFragment fragment;

    PhotoHandler(HomeMimeFragment fragment) {
        this.fragment = fragment;
    }

    public final void handleMessage(Message message) {
        switch(message.what) {
            case 1:
                Drawable drawable = (Drawable)message.obj;
                this.fragment.image_photo.setImageDrawable(drawable);
            default:
                super.handleMessage(message);
        }
    }
}
