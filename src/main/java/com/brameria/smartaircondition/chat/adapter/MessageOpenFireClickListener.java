/*
 * Click handler for a sent message's avatar that passes the id from getMineOpenFireId to the
 * adapter's listener with isMine true; while no listener is set the tap is ignored.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.view.View;

import cn.eldario.common.bean.ChatMsgEntity;

final class MessageOpenFireClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final ChatMsgEntity entity;
    final int position;

    MessageOpenFireClickListener(MessageAdapter adapter, ChatMsgEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onAvatarClick(entity.getMineOpenFireId(), true);
        }
    }
}
