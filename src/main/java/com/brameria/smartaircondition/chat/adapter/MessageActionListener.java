/*
 * Callbacks the chat message adapter fires for avatar taps, native-path taps and message long
 * presses.
 */
package com.brameria.smartaircondition.chat.adapter;

import cn.eldario.common.bean.ChatMsgEntity;

public interface MessageActionListener {
    void onAvatarClick(String openFireId, boolean isMine);

    void onImageClick(String nativePath);

    void onMessageLongPress(ChatMsgEntity entity);
}
