/*
 * Handles results of block-list requests for ContactDetailActivity: every message first closes the
 * progress dialog, then codes 2 and 3 each show a centered toast through the application, and any
 * other code only closes the dialog.
 */
package com.brameria.smartaircondition.contactlist.activity;

import android.os.Handler;
import android.os.Message;

import com.brameria.smartaircondition.progress.ProgressDialogUtil;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

final class FriendRequestHandler extends Handler {
    final ContactDetailActivity activity;

    FriendRequestHandler(ContactDetailActivity contactdetailactivity) {
        activity = contactdetailactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Runs before the switch so the progress indicator is cleared even for unrecognised codes.
        ProgressDialogUtil.dismissProgress();
        switch(message.what) {
        default:
            break;

        case 2:
            ToastHelper.showCenteredToast(activity.application, "\u6DFB\u52A0\u9ED1\u540D\u5355\u8BF7\u6C42\u5DF2\u53D1\u51FA\uFF0C\u8BF7\u7B49\u5F85\u670D\u52A1\u5668\u5904\u7406");
            break;

        case 3:
            ToastHelper.showCenteredToast(activity.application, "\u79FB\u9664\u9ED1\u540D\u5355\u8BF7\u6C42\u5DF2\u53D1\u51FA\uFF0C\u8BF7\u7B49\u5F85\u670D\u52A1\u5668\u5904\u7406");
            break;
        }
    }
}
