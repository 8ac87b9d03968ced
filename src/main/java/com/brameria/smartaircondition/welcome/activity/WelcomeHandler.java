/*
 * Turns LoginTask's result messages into navigation: LOGIN_FAIL calls goToLogin, LOGIN_SUCCESS
 * calls openNextScreen, and other codes are ignored. Messages are dropped once isActivityAlive
 * reports the activity gone, so no screen is started from a dead activity.
 */
package com.brameria.smartaircondition.welcome.activity;

import android.os.Message;

import com.brameria.smartaircondition.framework.ActivityHandler;

final class WelcomeHandler extends ActivityHandler<WelcomeActivity> {
    public WelcomeHandler(WelcomeActivity pActivity) {
        super(pActivity);
    }

    @Override
    public final void handleMessage(Message pMessage) {
        if (isActivityAlive()) {
            WelcomeActivity activity = getActivity();
            super.handleMessage(pMessage);
            switch (pMessage.what) {
                case WelcomeActivity.LOGIN_FAIL:
                    activity.goToLogin();
                    break;
                case WelcomeActivity.LOGIN_SUCCESS:
                    activity.openNextScreen();
                    break;
                default:
                    break;
            }
        }
    }
}
