/*
 * Runs the logout sequence when the confirm dialog built in SettingActivity.clickShowLogout is
 * answered. It clears login-related preferences, disconnects XMPP, releases both service bindings,
 * cancels the "com.action.repeat" alarm, opens LoginActivity and finishes the activity stack.
 */
package com.brameria.smartaircondition.setting.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cn.eldario.common.util.ActivityStack;
import cn.eldario.common.util.AlarmUtil;

import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.login.activity.LoginActivity;
import com.brameria.smartaircondition.service.binding.ChatServiceConnector;
import com.brameria.smartaircondition.service.binding.CoreServiceConnector;
import com.brameria.smartaircondition.xmpp.XmppManager;

class LogoutDialogListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    LogoutDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The listener is added before bind so it can receive the chat binder and clear its friend
        // listener; it removes itself once called.
        ServiceConnectionListener conn = new ServiceConnectionListener(activity);
        ChatServiceConnector.getInstance().addListener(conn);
        ChatServiceConnector.getInstance().bind(activity.application);
        AppPreferences.setStoredB(false);
        activity.application.unregisterRestartReceiver();
        AppPreferences.setLoginFirst(true);
        AppPreferences.setSelected(false);
        XmppManager.disconnect();
        ChatServiceConnector.getInstance().unbind();
        CoreServiceConnector.getInstance().unbind();
        AlarmUtil.cancelAlarm(activity.getApplicationContext(), null, "com.action.repeat");
        // LoginActivity is requested before ActivityStack.finishAll closes the existing screens.
        activity.startActivity(new Intent(activity.application, LoginActivity.class));
        ActivityStack.getInstance().finishAll();
        dialog.dismiss();
    }
}
