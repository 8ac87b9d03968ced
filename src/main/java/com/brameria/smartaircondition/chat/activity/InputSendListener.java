/*
 * Takes recognized speech text, rewrites each key of DeviceConfig.modeLabels into its value, shows
 * the result as a chat message, and sends it for the panel that is currently selected.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.util.TextUtil;
import cn.eldario.common.DeviceConfig;

import com.brameria.smartaircondition.speech.VoiceCommandCallback;

import java.util.Map;

final class InputSendListener implements VoiceCommandCallback {
    final ChatDeviceNewActivity activity;

    InputSendListener(ChatDeviceNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecognized(String ct) {
        // Blank recognition results are dropped, so nothing is shown or sent.
        if (!TextUtil.isBlank(ct)) {
            for (Map.Entry<String, String> entry : DeviceConfig.modeLabels.entrySet()) {
                // Replacements apply in the map's iteration order, so a later entry can rewrite
                // text that an earlier one produced.
                ct = ct.replace(entry.getKey(), entry.getValue());
            }
            activity.addChatMessage(ct);
            String infraTypeId = activity.mControllerPanelView.getCurrentPanel().getInfraTypeID();
            // The final argument 2 is passed to sendMessage as given.
            activity.sendMessage("", ct, infraTypeId, 2);
        }
    }
}
