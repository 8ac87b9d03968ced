/*
 * Click handler that closes the activity's popup window and calls onPopupDismissed. When no popup
 * has been created it does nothing.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final ChatDeviceNewActivity activity;

    DismissClickListener(ChatDeviceNewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
            activity.onPopupDismissed();
        }
    }
}
