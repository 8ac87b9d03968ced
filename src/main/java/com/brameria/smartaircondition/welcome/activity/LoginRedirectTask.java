/*
 * Runnable that WelcomeActivity.goToLogin posts with a delay; when it runs it logs an event,
 * starts LoginActivity and finishes the welcome screen, so going back does not return to it.
 */
package com.brameria.smartaircondition.welcome.activity;

import android.content.Intent;

import com.brameria.smartaircondition.analytics.EventLogger;
import com.brameria.smartaircondition.login.activity.LoginActivity;

final class LoginRedirectTask implements Runnable {
    final WelcomeActivity activity;

    LoginRedirectTask(WelcomeActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public final void run() {
        EventLogger.log("进入插空");
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
