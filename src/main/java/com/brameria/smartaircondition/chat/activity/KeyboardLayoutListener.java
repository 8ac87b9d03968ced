/*
 * Infers the soft keyboard's state from layout changes. The first callback records the root view's
 * visible bottom edge, and each later callback compares the current bottom against that baseline.
 */
package com.brameria.smartaircondition.chat.activity;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ChatDeviceNewActivity activity;

    KeyboardLayoutListener(ChatDeviceNewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activity.rootView.getGlobalVisibleRect(r);
        if (activity.initialBottom == Integer.MIN_VALUE) {
            activity.initialBottom = r.bottom;
        } else {
            // Example: with a baseline of 1920 and a current bottom of 1200 the keyboard counts as
            // shown, and back at 1920 it counts as hidden. initialBottom must start as
            // Integer.MIN_VALUE.
            if (r.bottom < activity.initialBottom) {
                activity.mControllerPanelView.onKeyboardShown();
            } else {
                activity.mControllerPanelView.onKeyboardHidden();
            }
        }
    }
}
