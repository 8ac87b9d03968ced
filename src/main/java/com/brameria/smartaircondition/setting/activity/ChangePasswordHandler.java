/*
 * Handles the password screen's UI follow-ups on the handler thread. One message closes the
 * progress dialog and shows a toast. The other ticks the auth-code button countdown by re-posting
 * itself every second. It reads and writes countdownSeconds and changeBtnGetauth on
 * ChangePasswordActivity directly.
 */
package com.brameria.smartaircondition.setting.activity;

import android.os.Message;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.ActivityHandler;
import com.brameria.smartaircondition.progress.ProgressDialogUtil;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

public final class ChangePasswordHandler extends ActivityHandler<ChangePasswordActivity> {

    public ChangePasswordHandler(ChangePasswordActivity activity) {
        super(activity);
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Delayed ticks can outlive the screen, so nothing is touched once the activity is no
        // longer alive.
        if (!isActivityAlive()) {
            return;
        }

        ChangePasswordActivity activity = getActivity();

        switch (msg.what) {

            // show a toast message
            case 4353:
                ProgressDialogUtil.dismissProgress();
                ToastHelper.showCenteredToast(activity, (String) msg.obj);
                if (msg.arg1 == 5) {
                    activity.finish();
                }
                break;
            // count down the auth code button once per second
            case 4354: {
                activity.countdownSeconds -= 1;
                // The countdown ends only at exactly zero, so the first tick needs a positive
                // count: starting from 60, the button shows 59, 58 and so on, then re-enables
                // about 60 seconds later.
                if (activity.countdownSeconds == 0) {
                    activity.changeBtnGetauth.setText(R.string._get_auth);
                    activity.changeBtnGetauth.setEnabled(true);
                    activity.resetAuthButton();
                } else {
                    activity.changeBtnGetauth.setText(String.format(activity
                            .getString(R.string._checking_code), activity.countdownSeconds));
                    sendEmptyMessageDelayed(4354, 1000);
                }
            }
                break;
        }
    }

}
