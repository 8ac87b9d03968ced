/*
 * Click handler that closes the activity's popup window, if one is showing, and then always opens
 * the action sheet.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final ChatDeviceNewActivity activity;

    ActionClickListener(ChatDeviceNewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // onPopupDismissed runs only after a real dismiss, but the action sheet opens even when no
        // popup exists.
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
            activity.onPopupDismissed();
        }
        activity.showActionSheet();
    }
}
