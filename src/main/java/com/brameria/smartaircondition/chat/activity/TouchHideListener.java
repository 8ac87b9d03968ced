/*
 * Any touch on the attached view hides the soft keyboard and collapses the controller panel.
 * Returning false leaves the event to the view's own handling, such as scrolling.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.MotionEvent;
import android.view.View;

import com.brameria.smartaircondition.wifi.request.RequestHelper;

final class TouchHideListener implements View.OnTouchListener {
    final ChatDeviceNewActivity activity;

    TouchHideListener(ChatDeviceNewActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        RequestHelper.hideKeyboard(activity);
        activity.mControllerPanelView.collapsePanel();
        return false;
    }
}
