/*
 * Posted by ChatMessageHandler for code 0 to animate the message list to its last row after the
 * handler's instant jump.
 */
package com.brameria.smartaircondition.chat.activity;

final class ScrollToBottomRunnable implements Runnable
{
    final ChatMessageHandler handler;

    ScrollToBottomRunnable(ChatMessageHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void run()
    {
        handler.activity.messageListView.smoothScrollToPosition(handler.activity.messageListView.getCount() - 1);
    }
}
