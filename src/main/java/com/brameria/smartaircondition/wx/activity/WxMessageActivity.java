/*
 * Screen listing the latest message per chat partner and sending login or logout commands over an
 * XMPP chat. initData opens the roster-enabled connection, announces availability, opens the
 * command chat, and builds the DAO, adapter and broadcast receiver. initListeners looks up the
 * list view, and initEvents wires it to the adapter and fills it, so it depends on fields set by
 * both earlier steps. Each broadcast handled by WxMessageReceiver stores the message and calls
 * refreshList, and tapping a row opens ChatForWxActivity for that partner.
 */
package com.brameria.smartaircondition.wx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.BoxinItem;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.chat.activity.ChatForWxActivity;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.home.devicelist.MessageListAdapter;
import com.brameria.smartaircondition.widget.xlistview.XListView;
import com.brameria.smartaircondition.wx.db.ChatRecordDao;
import com.brameria.smartaircondition.xmpp.XmppManager;

import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Presence.Type;

public class WxMessageActivity extends BaseActivity implements OnItemClickListener{

	private MessageListAdapter adapter;
	private XListView listView;
	ChatRecordDao chatRecordDao;
	private XMPPConnection connection;
	private ChatManager chatManager;
	private Chat chat;
	private BroadcastReceiver receiver3;

	/**
	 * 刷新列表
	 */
	final void refreshList(){
		// Rebuilds the rows from the database for the current user: friends first, then the newest
		// record for each; a friend with no stored record gets no row.
		List<FriendInfo> friendList = chatRecordDao.getFriendList(application.getUserName());
		List<BoxinItem> items = chatRecordDao.getLastMessages(friendList,application.getUserName());
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_wx_message);
	}

	@Override
	public void initData() {
		connection = XmppManager.getConnectionWithRoster(true);
		chatManager = connection.getChatManager();
		// The command chat goes to a fixed local part on the same service the connection uses.
		String chatLoginTo = "ckrlvwx_login@" + connection.getServiceName();
		Presence presence = new Presence(Type.available);
		connection.sendPacket(presence);
		// A null listener means replies on this chat are not handled here.
		chat = chatManager.createChat(chatLoginTo, null);
		chatRecordDao = new ChatRecordDao(application);
		adapter = new MessageListAdapter(this);
		
		receiver3 = new WxMessageReceiver(this);
		IntentFilter filter3 = new IntentFilter("com.broadcast.wx.chat");
		// On API 33 and later the receiver is registered as not exported; older versions use the
		// overload without flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver3, filter3, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver3, filter3);
		}
	}

	@Override
	public void initListeners() {
		findViewById(R.id.tv_common_title).setOnClickListener(this);
		findViewById(R.id.tv_common_comp).setOnClickListener(this);
		// listView is assigned here and used by initEvents, so that step must come after this one.
		listView = (XListView) findViewById(R.id.home_sec1_listview);
	}

	@Override
	public void initEvents() {
		listView.disablePullRefresh();
		listView.disablePullLoad();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		refreshList();
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.tv_common_title:
			try {
				// Send failures are only printed, so the user sees no error for a failed command.
				chat.sendMessage("logout");
			} catch (XMPPException e1) {
				e1.printStackTrace();
			}
			
			break;
		case R.id.tv_common_comp:
			try {
				chat.sendMessage("login");
			} catch (XMPPException e1) {
				e1.printStackTrace();
			}
			break;
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check and reset stop a second unregister from running on the same receiver.
		if (null != receiver3) {
			unregisterReceiver(receiver3);
			receiver3 = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is shifted down by one before lookup, so the row at position 1 maps to
		// adapter item 0.
		BoxinItem boxinItem = (BoxinItem) adapter.getItem(position-1);
		FriendInfo friendInfo = boxinItem.friendInfo;
		Intent intent = null;
			intent = new Intent(application, ChatForWxActivity.class);
			// FRIENDID is the full address with the nickname as resource (friendId "a" gives
			// "a@<service>/<nickname>"), while "user" is the same address without the resource.
			intent.putExtra("FRIENDID", friendInfo.friendId + "@" + connection.getServiceName() + "/"
					+ friendInfo.nickname);
			intent.putExtra("user", friendInfo.friendId + "@" + connection.getServiceName());
			intent.putExtra("username", friendInfo.getNickname());
			startActivity(intent);
	}

}
