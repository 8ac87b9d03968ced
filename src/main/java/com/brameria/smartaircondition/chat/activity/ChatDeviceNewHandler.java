/*
 * Handles two message codes for a ChatDeviceNewActivity on the UI thread, and ignores every
 * message once the activity is no longer alive. One code ends a pending command with a timeout
 * notice; the other refreshes the chat list and scrolls to its end.
 */
package com.brameria.smartaircondition.chat.activity;

import android.os.Message;

import cn.eldario.common.util.AppLog;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.ActivityHandler;

final class ChatDeviceNewHandler extends ActivityHandler<ChatDeviceNewActivity>
{
  public ChatDeviceNewHandler(ChatDeviceNewActivity activity)
  {
    super(activity);
  }

  @Override
  public final void handleMessage(Message message)
  {
    if (!isActivityAlive())
      return;
    ChatDeviceNewActivity activity = getActivity();
    switch (message.what)
    {
    // The pending command and loading row are cleared before the timeout text is appended, and the
    // scroll then brings it into view.
    case 8225:
      activity.pendingCommand = null;
      activity.removeLoadingMessage();
      activity.clearPendingStatus();
      activity.addDeviceMessage(activity.getString(R.string._n_time_out), "", "");
      activity.scrollToBottom();
      break;
    case 8226:
      AppLog.debug(getClass(), "count : " + activity.chatAdapter.getItemCount());
      activity.chatAdapter.notifyDataSetChanged();
      // scroll to the newest message
      if (activity.chatAdapter.getItemCount() > 1)
        activity.recyclerView.scrollToPosition(activity.chatAdapter.getItemCount() - 1);
      break;
    default:
      break;
    }
  }
}
