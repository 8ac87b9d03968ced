/*
 * Controller-panel callback for ChatActivity. sendCommand has an empty body here, and toggling the
 * network option only hides the soft keyboard on the activity.
 */
package com.brameria.smartaircondition.chat.activity;

import com.brameria.smartaircondition.chat.view.ControllerPanelCallback;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

final class ChatInputCallbackImpl implements ControllerPanelCallback {
    final ChatActivity activity;

    ChatInputCallbackImpl(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void sendCommand(String operMode) {
    }

    @Override
    public final void onNetworkToggle(boolean isMatch) {
        RequestHelper.hideKeyboard(this.activity);
    }
}
