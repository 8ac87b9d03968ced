/*
 * Removes the friend shown in FriendInfoActivity from the XMPP roster and reports the outcome
 * through the activity's handler or a toast, closing the waiting dialog in every case.
 */
package com.brameria.smartaircondition.friend.activity;

import android.content.Intent;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.xmpp.RosterUtil;
import com.brameria.smartaircondition.xmpp.XmppManager;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;

final class DeleteFriendTask implements Runnable {
	
	final FriendInfoActivity activity;
	
	DeleteFriendTask(FriendInfoActivity activity) {
		this.activity = activity;
	}
	
    /**
     * 删除好友
     */
	@Override
	public final void run() {
		activity.showProgress(activity.getString(R.string._delete_ing));
		try {
			XMPPConnection xmppConnection = XmppManager.getConnectionWithRoster(false);
			Roster r = xmppConnection.getRoster();
			int result = RosterUtil.removeRosterEntry(r,activity.friendInfo.getJid());
			// A RosterUtil result of 1 broadcasts the removed FriendInfo as a Parcelable and sends
			// handler message 0 after 200 ms. A result of -2 only shows the _n_already_friend
			// toast, and any other result or an exception sends message 1.
			if(result==1) {
				//发送广播通知更新好友列表
				Intent intent = new Intent("com.action.delete.friend.succeed");
				intent.putExtra("FriendInfo", (android.os.Parcelable) activity.friendInfo);
				activity.sendBroadcast(intent);
				activity.handler.sendEmptyMessageDelayed(0, 200);
			} else if(result == -2){
				activity.showToast(activity.getString(R.string._n_already_friend));
			}else{
				activity.handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
				e.printStackTrace();
			activity.handler.sendEmptyMessage(1);
		} finally {
			// Runs after every branch, the exception path included.
			activity.dismissWaitingDialog();
		}
	}
}
