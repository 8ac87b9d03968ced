package com.brameria.smartaircondition.chat.activity;

import android.os.Message;

import cn.eldario.common.util.AppLog;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.ActivityHandler;

/**
 * Handler bound to a ChatDeviceNewActivity; messages that arrive after the activity is gone are
 * dropped.
 */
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
    // Timeout path: the pending command is cleared first so nothing later treats it as still in
    // flight.
    case 8225:
      activity.pendingCommand = null;
      ChatDeviceNewActivity.access$5700(activity);
      ChatDeviceNewActivity.access$3000(activity);
      ChatDeviceNewActivity.access$4400(activity, activity.getString(R.string._n_time_out), "");
      ChatDeviceNewActivity.access$5800(activity);
      break;
    case 8226:
      // Refreshes the adapter, then scrolls only when more than one item exists.
      AppLog.debug(getClass(), "count : " + activity.msgAdapter.getItemCount());
      activity.msgAdapter.notifyDataSetChanged();
      // scroll to the newest message
      if (activity.msgAdapter.getItemCount() > 1)
        activity.recyclerView.scrollToPosition(activity.msgAdapter.getItemCount() - 1);
      break;
    default:
      break;
    }
  }
}
