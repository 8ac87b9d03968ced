/*
 * Handles a click on a message image by passing its local file path to the static
 * GroupChatActivity.setStatusCallbackNoop.
 */
package com.brameria.smartaircondition.chat.activity;

import com.brameria.smartaircondition.chat.adapter.ImageClickCallback;

final class MessageClickCallback implements ImageClickCallback
{
    final GroupChatActivity activity;

    MessageClickCallback(GroupChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onImageClick(String nativePath)
    {
        GroupChatActivity.setStatusCallbackNoop(nativePath);
    }
}
