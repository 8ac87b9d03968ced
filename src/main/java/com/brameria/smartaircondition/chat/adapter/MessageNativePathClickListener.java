/*
 * Click handler for a message's content view that forwards the entity's native path to the
 * adapter's listener as an image click, only when a listener is set and the path is not blank.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.view.View;

import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.util.TextUtil;

final class MessageNativePathClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final ChatMsgEntity entity;

    MessageNativePathClickListener(MessageAdapter adapter, ChatMsgEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null && TextUtil.isNotBlank(entity.getNativePath())) {
            adapter.listener.onImageClick(entity.getNativePath());
        }
    }
}
