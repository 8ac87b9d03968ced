/*
 * Lists the user's chat groups. Each onResume shows a progress dialog and starts GroupLoadTask on
 * a new thread. queryGroups sends a GroupIQ request and registers GroupPacketListener for the
 * reply, keeping the listener in a package-private field beside the connection. Group rows open
 * chats through GroupItemClickListener, and handler13 is built with this activity.
 */
package com.brameria.smartaircondition.friend.activity;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.eldario.xmpp.bean.GroupIQ;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.friend.adapter.GroupMemberAdapter;
import com.brameria.smartaircondition.progress.ProgressDialogUtil;
import com.brameria.smartaircondition.widget.xlistview.XListView;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;

public class ChatAddGroup extends BaseActivity {

	private TextView createButton;

	PacketListener packetListener;
	XMPPConnection connection;
	XListView groupList;

	Handler handler13 = new GroupHandler(this);

	GroupMemberAdapter adapter;

	// 注册回包监听后发送群列表请求
	static void queryGroups(ChatAddGroup group, XMPPConnection connection, String user) {
		GroupIQ packet = new GroupIQ();
		AndFilter filter = new AndFilter(new PacketIDFilter(packet.getPacketID()),
				new PacketTypeFilter(GroupIQ.class));
		group.packetListener = new GroupPacketListener(group, connection);
		connection.addPacketListener(group.packetListener, filter);
		packet.setJid(user);
		packet.setRequestType(1);
		connection.sendPacket(packet);
	}
	
	@Override
	public final void initView() {
		setContentView(R.layout.layout_add_group);
	}

	@Override
	public final void initData() {
		adapter = new GroupMemberAdapter(this);
	}

	@Override
	public final void initListeners() {
		findViewById(R.id.tv_common_back).setOnClickListener(this);
		createButton = (TextView) findViewById(R.id.tv_common_comp);

		groupList = (XListView) findViewById(R.id.listview);

		// 初始化界面
		setTitle2(getString(R.string._title_group_chat));
		// The create-group button gets its text and click listener but stays hidden.
		createButton.setVisibility(View.INVISIBLE);

		// 创建群
		createButton.setText(R.string._tv_create_group);
		createButton.setOnClickListener(this);

		// 进入群聊天界面
		groupList.setOnItemClickListener(new GroupItemClickListener(this));
	}

	@Override
	public final void initEvents() {
		groupList.stopRefresh();
		groupList.stopLoadMore();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_common_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {

		// Runs on every resume, so coming back to the screen reloads the list.
		ProgressDialogUtil.showProgress(getString(R.string._pd_group_chat), this);
		
		new Thread(new GroupLoadTask(this)).start();

		super.onResume();
	}
}
