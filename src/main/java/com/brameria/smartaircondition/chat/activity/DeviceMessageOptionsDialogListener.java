/*
 * Handles the options dialog on a device chat message. Only the first item acts, and only on a
 * message of type "0", which is passed back to the activity's sendMessage with "1" and an empty
 * string. Types "1" and "2", any other type, and other items are left alone.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.DialogInterface;

import cn.eldario.common.bean.ChatMsgEntity;

final class DeviceMessageOptionsDialogListener implements DialogInterface.OnClickListener {
    final ChatDeviceActivity activity;
    final ChatMsgEntity entity;

    DeviceMessageOptionsDialogListener(ChatDeviceActivity activity, ChatMsgEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            String msgType = this.entity.getMsgType();
            if ("2".equals(msgType)) {
                return;
            }
            if ("0".equals(msgType)) {
                this.activity.sendMessage(this.entity, "1", "");
                return;
            } else {
                if ("1".equals(msgType)) {
                    return;
                }
                return;
            }
        }
    }
}
