/*
 * Delivers background results to the chat screen on the handler's thread. Message 3 carries a list
 * of earlier chat entities to show as history, and message 4 dismisses the progress dialog.
 */
package com.brameria.smartaircondition.chat.activity;

import android.os.Handler;
import android.os.Message;

import cn.eldario.common.bean.ChatMsgEntity;

import com.brameria.smartaircondition.progress.ProgressDialogUtil;

import java.util.List;

final class ImStatusHandler extends Handler {
    final ChatForWxActivity activity;

    ImStatusHandler(ChatForWxActivity act) {
        activity = act;
    }

    @SuppressWarnings("unchecked")
    final public void handleMessage(Message msg) {
        // The base handling runs first, before either case.
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                List<ChatMsgEntity> befores = (List<ChatMsgEntity>) msg.obj;
                activity.showHistory(befores);
                break;
            case 4:
                ProgressDialogUtil.dismissProgress();
                break;
        }
    }
}
