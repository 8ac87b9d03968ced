/*
 * Per-row long-press handler for MessageAdapter. It passes the row's message to adapter.listener
 * when one is set, and returns false, so the press is not consumed.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.view.View;

import cn.eldario.common.bean.ChatMsgEntity;

final class MessageAdapterLongClickListener implements View.OnLongClickListener {
    final MessageAdapter adapter;
    final ChatMsgEntity entity;
    final int position;

    MessageAdapterLongClickListener(MessageAdapter adapter, ChatMsgEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onMessageLongPress(entity);
        }
        return false;
    }
}
