/*
 * When a command request fails, removes the newest chat message, lowers the adapter's count by one
 * to match, and scrolls to the bottom.
 */
package com.brameria.smartaircondition.chat.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CommandErrorListener implements Response.ErrorListener {
    final ChatDeviceNewActivity activity;

    CommandErrorListener(ChatDeviceNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.removeLastMessage();
        // The count is read after removeLastMessage and set separately, so the removal and the
        // adapter count stay in step.
        activity.chatAdapter.setCount(activity.chatAdapter.getItemCount() - 1);
        activity.scrollToBottom();
    }
}
