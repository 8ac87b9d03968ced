/*
 * Controller-panel callback for the device chat screen. A command is logged as an analytics event,
 * shown in the chat as a text message, and then handed to the activity's send task, addressed to
 * the current device's friendId. A network toggle only hides the keyboard.
 */
package com.brameria.smartaircondition.chat.activity;

import com.brameria.smartaircondition.chat.view.ControllerPanelCallback;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

final class DeviceChatInputCallbackImpl implements ControllerPanelCallback {
    final ChatDeviceActivity activity;

    DeviceChatInputCallbackImpl(ChatDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void sendCommand(String command) {
        com.umeng.analytics.MobclickAgent.onEvent(this.activity.application, "059");
        this.activity.sendTextMessage(command);
        this.activity.runSendTask(command, this.activity.friendInfo.friendId, "");
    }

    @Override
    public final void onNetworkToggle(boolean isMatch) {
        RequestHelper.hideKeyboard(this.activity);
    }
}
