/*
 * One-shot bind callback used during logout: when the chat service connects, it clears the
 * service's friend listener.
 */
package com.brameria.smartaircondition.setting.activity;

import android.os.IBinder;

import com.brameria.smartaircondition.service.ChatBinder;
import com.brameria.smartaircondition.service.binding.BindListener;
import com.brameria.smartaircondition.service.binding.ChatServiceConnector;

class ServiceConnectionListener extends BindListener {
    final SettingActivity activity;

    ServiceConnectionListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBind(IBinder iBinder) {
        // Removing itself first means later binds of the chat service do not invoke it again.
        ChatServiceConnector.getInstance().removeListener(this);
        ChatBinder service = (ChatBinder) iBinder;
        service.setFriendListener(null);
    }
}
