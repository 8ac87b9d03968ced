/*
 * Appends the chat entity sent as msg.obj to the activity's message list on the handler's thread,
 * refreshes the adapter and scrolls to the last row. Codes 0, 1 and 2 are handled identically, and
 * any other code is ignored. The base Handler is not called.
 */
package com.brameria.smartaircondition.chat.activity;

import android.os.Handler;
import android.os.Message;

import cn.eldario.common.bean.ChatMsgEntity;

/**
 * Handler 处理器
 */
final class MessageUiHandler extends Handler {
    final ChatForWxActivity activity;

    MessageUiHandler(ChatForWxActivity act) {
        activity = act;
    }

    @Override
    public final void handleMessage(Message msg) {
        ChatMsgEntity entity = (ChatMsgEntity) msg.obj;
        switch (msg.what) {
            case 0:
                activity.messages.add(entity);
                activity.chatAdapter.notifyDataSetChanged();
                // Selection uses the list view's count after the refresh, so the newly appended
                // row is brought into view.
                activity.listView.setSelection(activity.listView.getCount() - 1);
                break;
            case 1:
                activity.messages.add(entity);
                activity.chatAdapter.notifyDataSetChanged();
                activity.listView.setSelection(activity.listView.getCount() - 1);
                break;
            case 2:
                activity.messages.add(entity);
                activity.chatAdapter.notifyDataSetChanged();
                activity.listView.setSelection(activity.listView.getCount() - 1);
                break;
            default:
                break;
        }

    }
}
