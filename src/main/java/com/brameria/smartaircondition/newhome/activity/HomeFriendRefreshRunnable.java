/*
 * Reloads the home screen's friend and message data: it runs the activity's query, appends the
 * user's "person" friends from the chat database to the shared friends list, then signals the
 * handler and builds messages from those friends.
 */
package com.brameria.smartaircondition.newhome.activity;

import cn.eldario.common.util.AppLog;

import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

import java.util.List;

final class HomeFriendRefreshRunnable
  implements Runnable
{
  final HomeFragmentActivity activity;

  HomeFriendRefreshRunnable(HomeFragmentActivity paramHomeFragmentActivity)
  {
    this.activity = paramHomeFragmentActivity;
  }

  @Override
  public final void run()
  {
    AppLog.info("刷新好友列表以及消息列表");
    HomeFragmentActivity.query(this.activity);
    List<FriendInfo> localList = ChatDatabaseHelper.loadFriendList(this.activity.database, this.activity.application.getUserName(), "person");
    // addAll appends rather than replaces, and the list has to be filled here before message 8197
    // and queryFriendsMessage read it below.
    this.activity.friends.addAll(localList);
    this.activity.handler.obtainMessage(8197).sendToTarget();
    HomeFragmentActivity.queryFriendsMessage(this.activity, this.activity.friends);
    HomeFragmentActivity.initfriends(this.activity);
  }
}
