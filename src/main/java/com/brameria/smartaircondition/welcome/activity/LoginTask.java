/*
 * Background login that WelcomeActivity.routeAfterSplash runs on a pool thread. It settles which
 * password to send, hashing it with MD5 and saving it to preferences, then calls
 * WelcomeActivity.login, starts the connection service and posts LOGIN_SUCCESS to the activity's
 * handler. Any exception posts LOGIN_FAIL instead, and the waiting dialog is dismissed either way.
 */
package com.brameria.smartaircondition.welcome.activity;

import cn.eldario.common.util.Md5Util;

import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

final class LoginTask implements Runnable {
    final WelcomeActivity activity;

    LoginTask(WelcomeActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public final void run() {
        try {
            // A password containing "A" is replaced by the stored one, which is hashed and written
            // back only when it is at most 12 characters long; longer stored values are sent
            // unchanged.
            if (activity.password.contains("A")) {
                activity.password = AppPreferences.getPassword();
                if (activity.password.length() <= 12) {
                    activity.password = Md5Util.md5(activity.password);
                    AppPreferences.setPassword(activity.password);
                }
            } else {
                // Otherwise the length of the entered password is saved before it is hashed.
                AppPreferences.setPlen(activity.password.length());
                activity.password = Md5Util.md5(activity.password);
                AppPreferences.setPassword(activity.password);
            }
            WelcomeActivity.login(activity, activity.userName, activity.password);
            RequestHelper.connectAndStartService();
            AppPreferences.setNeedFreshFriend();
            activity.handler.sendEmptyMessage(WelcomeActivity.LOGIN_SUCCESS);
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(WelcomeActivity.LOGIN_FAIL);
        } finally {
            activity.dismissWaitingDialog();
        }
    }
}
