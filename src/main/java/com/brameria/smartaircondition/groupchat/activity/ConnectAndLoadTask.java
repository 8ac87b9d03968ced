/*
 * Fetches the shared XMPP connection and stores it on the settings activity. It then asks the
 * activity to request the group info for its userId.
 */
package com.brameria.smartaircondition.groupchat.activity;

import com.brameria.smartaircondition.xmpp.XmppManager;

final class ConnectAndLoadTask
	implements Runnable
{
  final GroupChatSettingActivity activity;

  ConnectAndLoadTask(GroupChatSettingActivity activity)
  {
	  this.activity = activity;
  }

  @Override
  public final void run()
  {
    try
    {
      this.activity.connection = XmppManager.getConnection(false);
      this.activity.requestGroupInfo(this.activity.connection, this.activity.userId);
    }
    catch (Exception localException)
    {
      // Any failure, including failing to get a connection, posts message 1000 to handler8 so the
      // screen can react.
      this.activity.handler8.obtainMessage(1000).sendToTarget();
      localException.printStackTrace();
    }
  }
}
