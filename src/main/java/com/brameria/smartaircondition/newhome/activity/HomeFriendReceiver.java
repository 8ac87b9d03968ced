/*
 * Runs on the main thread for the broadcasts HomeFragmentActivity registers it for. It reads the
 * activity's database and the list fragment at index 1 directly, so it depends on the activity's
 * fields being set up before registration.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.newhome.fragment.HomeListFragment;

/**
 * Keeps the friend list tab and the friend table in step with the friend screens: an accepted
 * request ("com.action.needFlushFriendList" with "friendId") adds the friend, a remark (the same
 * action with "friendInfo", already saved by FriendMark) renames the row, and a deletion
 * ("com.action.delete.friend.succeed" with "FriendInfo") removes the friend.
 */
final class HomeFriendReceiver extends BroadcastReceiver {
    final HomeFragmentActivity activity;

    HomeFriendReceiver(HomeFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String userName = activity.application.getUserName();
        // The cast relies on initData adding HomeListFragment as the second fragment.
        HomeListFragment list = (HomeListFragment) activity.fragments.get(1);
        if ("com.action.delete.friend.succeed".equals(intent.getAction())) {
            FriendInfo info = intent.getParcelableExtra("FriendInfo");
            // The row is deleted from the table before the list, so a reload shows the same
            // result.
            ChatDatabaseHelper.deleteFriend(activity.database, info, userName);
            list.removeFriend(info.friendId);
        } else if (intent.getStringExtra("friendId") != null
                && ChatDatabaseHelper.loadFriendByIds(activity.database, intent.getStringExtra("friendId"), userName) == null) {
            // Reached only when no row exists for this id yet, so a repeated broadcast adds
            // nothing; the nickname starts as the id.
            FriendInfo info = new FriendInfo();
            info.friendId = intent.getStringExtra("friendId");
            info.nickname = info.friendId;
            ChatDatabaseHelper.saveFriendInfo(activity.database, info, userName);
            list.addFriend(info);
        } else if (intent.getParcelableExtra("friendInfo") != null && list.getAdapter() != null) {
            // The remark is shown only once the list has its adapter.
            list.getAdapter().updateNickname((FriendInfo) intent.getParcelableExtra("friendInfo"));
        }
    }
}
