/*
 * Dialog item listener bound to one chat message. Choosing the first item (index 0) copies that
 * message's text to the clipboard, and any other index does nothing.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.DialogInterface;
import android.text.ClipboardManager;

import cn.eldario.common.bean.ChatMsgEntity;

final class CopyTextClickListener implements DialogInterface.OnClickListener {

    final ChatDeviceNewActivity activity;
    final ChatMsgEntity entity;

    CopyTextClickListener(ChatDeviceNewActivity activity, ChatMsgEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: //Copy
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
                // A null text is copied as an empty string, so setText never receives null. The
                // legacy android.text.ClipboardManager used here holds only plain text.
                clipboard.setText(entity.getText() == null ? "" : entity.getText());
                break;
        }
    }
}
