/*
 * Forwards each received broadcast to the listener held in a static field; the latest setListener
 * call wins, and with none set the broadcast is dropped.
 */
package com.brameria.smartaircondition.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BoxinReceiver extends BroadcastReceiver {
    private static BoxinListener listener;

    public static void setListener(BoxinListener listener) {
        BoxinReceiver.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onBoxin();
        }
    }
}
