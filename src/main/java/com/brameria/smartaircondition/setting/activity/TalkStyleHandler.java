/*
 * Receives the talk-style choice from the dialog opened in SettingActivity.clickChangeChat, sends
 * the matching code to the server and updates the label and index on the activity.
 */
package com.brameria.smartaircondition.setting.activity;

import android.annotation.SuppressLint;
import android.os.Message;

import com.brameria.smartaircondition.framework.ActivityHandler;

@SuppressLint("HandlerLeak")
public final class TalkStyleHandler extends ActivityHandler<SettingActivity> {

    public TalkStyleHandler(SettingActivity activity) {
        super(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages that arrive after the activity is gone are dropped.
        if (isActivityAlive()) {
            SettingActivity activity = getActivity();
            switch (msg.what) {
                case 8209:
                    // obj holds "<text>_<index>"
                    String resp = (String) msg.obj;
                    // E.g. "Soft_2" sets talkIndex to 2, sends talkCodes[2] through setTalkWord
                    // and shows "Soft".
                    String[] sa = resp.split("_");
                    activity.talkIndex = Integer.parseInt(sa[1]);
                    activity.setTalkWord(activity.talkCodes[activity.talkIndex]);
                    activity.tv_real_chat.setText(sa[0]);
                    break;
                default:
                    break;
            }
        }
    }
}
