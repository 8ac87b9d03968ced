/*
 * Friend picker used either to start a new group (type "1") or to invite more people into an
 * existing one (type "2"), with the type read through application.getPhoneNumber(). initData reads
 * the group id, the current members and, in type "2", splits the group's natural name; initEvents
 * starts FriendListLoader, which fills friends and posts to handler7. The confirm button takes the
 * adapter's selection and starts CreateChatRoomTask or InviteFriendTask on a new thread.
 * createRoomAndInvite creates, joins and configures a multi-user chat room, then invites the
 * chosen friends.
 */
package com.brameria.smartaircondition.groupchat.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.eldario.common.DeviceConfig;
import cn.eldario.common.bean.FriendListadapterZaBean;
import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.CommonUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.groupchat.adapter.FriendSelectAdapter;
import com.brameria.smartaircondition.progress.ProgressDialogUtil;
import com.brameria.smartaircondition.widget.xlistview.XListView;
import com.brameria.smartaircondition.xmpp.XmppManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class FriendsListActivity extends BaseActivity {
	int tabIndex;
	String groupId;
	XListView listView;
	List<FriendInfo> friends;
	/**
	 * Ids already in the group, compared by FriendListLoader after normalising; may be null.
	 */
	List<String> memberIds;
	List<FriendInfo> selectedFriends;
	FriendSelectAdapter adapter;
	TextView completeButton;
	String type;
	private String naturalName;
	private String groupName;
	private String nickname;
	PacketListener packetListener;
	PacketListener messageListener;
	/**
	 * Set only in type "2"; otherwise it reaches adapter.setGroupType as null.
	 */
	private String roomNick;
	/**
	 * Passed to ChatDatabaseHelper.loadFriendList; initData sets it to "all".
	 */
	String filter;
	XMPPConnection connection;
	String domain;
	public FriendsListActivity() {
		this.adapter = null;
		this.naturalName = "";
		this.groupName = "";
		this.nickname = "";
		this.friends = null;
		this.selectedFriends = null;
		AppPreferences.getInstance(); this.domain = AppPreferences.getImip();
		this.handler7 = new FriendsListHandler(this);
	}

	@Override
	public final void initView() {
		this.setContentView(R.layout.friendlistxml);
	}

	@Override
	public final void initData() {
		this.groupId = this.getIntent().getStringExtra("fid");
		this.friends = new ArrayList<FriendInfo>();
		this.memberIds = this.application.getDeviceList();
		this.type = this.application.getPhoneNumber();
		this.connection = XmppManager.getConnectionWithRoster(false);
		if ("2".equals(this.type)) {
			this.naturalName = this.getIntent().getStringExtra("naturalname");
			this.groupName = this.naturalName;
			// E.g. "home_and_fan" gives groupName "home" and nickname "fan"; "home_and_" splits to
			// one part, so nickname stays "". The "naturalname" extra must be present, since
			// contains is called on it.
			if (this.groupName.contains("_and_")) {
				final String[] temp = this.groupName.split("_and_");
				this.groupName = temp[0];
				if (temp.length > 1) {
					this.nickname = temp[1];
				}
			}

			 Map<String, String> codeTypes =
			 DeviceConfig.getApplianceCodes();

			final String nickname = this.nickname;

			 // The lookup result becomes the adapter's group type at the end of initData.
			 this.roomNick =
			CommonUtil.lookupByKey(nickname, codeTypes);
		}
		this.filter = "all";
		this.tabIndex = 0;
		this.adapter = new FriendSelectAdapter(this);
		this.adapter.setHandler(this.handler7);
		this.adapter.setCurrentUserId(this.groupId);
		this.adapter.setConnection(this.connection);
		final FriendListadapterZaBean period = new FriendListadapterZaBean();
		this.adapter.setTypeBean(period);
		this.adapter.setGroupType(this.roomNick);
	}

	@Override
	public final void initListeners() {
		this.findViewById(R.id.tv_common_back). setOnClickListener(this);
		if ("1".equals(this.type)) {
			this.setTitle2(this.getString(R.string._title_create_group));
		} else if ("2".equals(this.type)) {
			this.setTitle2("添加好友/小仆人");
		}
		this.completeButton = (TextView) this.findViewById(R.id.tv_common_comp);
		// The button starts unclickable until something enables it.
		this.completeButton.setVisibility(View.VISIBLE);
		this.completeButton.setText("确定");
		this.completeButton.setOnClickListener(this);
		this.completeButton.setClickable(false);
		this.listView = (XListView) this.findViewById(R.id.friendlistxml_lv);
		this.listView.resetHeader();
		this.listView.resetFooter();
	}

	@Override
	public final void initEvents() {
		// The loader only changes friends and hands the update back through handler7.
		new Thread(new FriendListLoader((FriendsListActivity) this)).start();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_common_back:
			finish();
			break;
		case R.id.tv_common_comp:
			// A null or empty selection does nothing.
			this.selectedFriends = this.adapter.getSelectedFriends();
			if (this.selectedFriends != null && this.selectedFriends.size() != 0) {
				if ("1".equals(this.type)) {
					final String sceneName = this.adapter.getSceneName();
					final StringBuilder jidBuilder = new StringBuilder();
					final StringBuilder groupNameBuilder = new StringBuilder();
					// Nicknames are joined with ",", e.g. A and B give "A,B", so the group name
					// becomes "A,B_and_" plus the scene name.
					for (int i = 0; i < this.selectedFriends.size(); ++i) {
						jidBuilder.append(this.selectedFriends.get(i).getFriendId());
						if (i != this.selectedFriends.size() - 1) {
							groupNameBuilder.append(this.selectedFriends.get(i).getNickname() + ",");
						} else {
							groupNameBuilder.append(this.selectedFriends.get(i).getNickname());
						}
					}
					// User name followed by the current milliseconds, e.g. "u1" at time 123 gives
					// "u1123".
					final String groupId = this.application.getUserName() + System.currentTimeMillis();
					final String nameWithSceneName = groupNameBuilder.toString();
					final List<FriendInfo> selectedFriends = this.selectedFriends;
					final String groupName = nameWithSceneName + "_and_" + sceneName;
					// Refused with a toast before any progress dialog or thread starts.
					if (groupId.contains(" ")) {
						Toast.makeText(this, "群名不允许出现空格", Toast.LENGTH_SHORT).show();
						return;
					}
					ProgressDialogUtil.showProgress("正在创建群...", this);

					new Thread(new CreateChatRoomTask((FriendsListActivity) this, groupId, groupName, selectedFriends)).start();
				} else if ("2".equals(this.type)) {
					final String fgroup = this.groupId + "@conference." + this.domain;
					// Only when the group has no nickname part yet and the adapter has a scene
					// name; the invitations below go out either way.
					if ((this.nickname == null || "".equals(this.nickname)) && !"".equals(this.adapter.getSceneName())) {
						final String sceneName = this.adapter.getSceneName();
						final String groupName = this.groupName + "_and_" + sceneName;
						final String tempid = this.groupId;
						new Thread(new CreateGroupTask((FriendsListActivity) this, tempid, groupName)).start();
					}
					final StringBuilder fusers = new StringBuilder();
					// Friend JIDs joined with ","; mood "1101" entries get "ckrlvau_", e.g. a
					// (mood "1101") and b on domain "d" give "ckrlvau_a@d,b@d".
					for (int i = 0; i < this.selectedFriends.size(); ++i) {
						AppLog.info("=====mood==========" + this.selectedFriends.get(i).mood + "======" + this.selectedFriends.get(i).getFriendId());
						if (i != this.selectedFriends.size() - 1) {
							if ("1101".equals(this.selectedFriends.get(i).mood)) {
								fusers.append("ckrlvau_" + this.selectedFriends.get(i).getFriendId() + "@" + this.domain + ",");
							} else {
								fusers.append(this.selectedFriends.get(i).getFriendId() + "@" + this.domain + ",");
							}
						} else if ("1101".equals(this.selectedFriends.get(i).mood)) {
							fusers.append("ckrlvau_" + this.selectedFriends.get(i).getFriendId() + "@" + this.domain);
						} else {
							fusers.append(this.selectedFriends.get(i).getFriendId() + "@" + this.domain);
						}
					}
					this.sendGroupMessage(fusers.toString(), fgroup,this.groupId);
				}
			}
			break;
		}
	}

	/**
	 * InviteFriendTask takes the room before the friends, the reverse of this method's parameter
	 * order.
	 */
	private void sendGroupMessage(final String friends, final String room, final String nickname) {
		new Thread(new InviteFriendTask((FriendsListActivity) this, room, friends, nickname)).start();
	}
	/**
	 * Created in the constructor as a FriendsListHandler; the adapter and FriendListLoader both
	 * send to it.
	 */
	@SuppressLint("HandlerLeak")
    Handler handler7;
	
	/**
	 * UpdateGroupTask receives room, nick, user, groupName, not this method's order.
	 */
	protected final void createRoom(final String user, final String room, final String nick, final String groupName) {
		new Thread(new UpdateGroupTask((FriendsListActivity) this, room, nick, user, groupName)).start();
	}
	
	/**
	 * Blocking Smack network calls, so this must not run on the UI thread.
	 */
	public final void createRoomAndInvite(XMPPConnection connection, final String user, final String room, MultiUserChat chatroom, List<FriendInfo> selectedFriends, String nick) {
		try {
			chatroom.create(SoftApplication.getUserInfo().user_name);
			chatroom.join(SoftApplication.getUserInfo().user_name);
			Form submitform = chatroom.getConfigurationForm();
			// The answer form starts from the server's defaults for every non-hidden field with a
			// variable, so fields not set below keep them.
			Form form = submitform.createAnswerForm();
			Iterator<FormField> it = submitform.getFields();
			while (it.hasNext()) {
				FormField field = it.next();
				if (!"hidden".equals(field.getType()) && field.getVariable() != null) {
					form.setDefaultAnswer(field.getVariable());
				}
			}
			// The connection's own JID becomes owner; the room is persistent and named after room,
			// with members-only, invitations, subject changes, password and logging turned off.
			final List<String> ownersList = new ArrayList<String>();
			ownersList.add(connection.getUser());
			form.setAnswer("muc#roomconfig_roomowners", ownersList);
			form.setAnswer("muc#roomconfig_persistentroom", true);
			form.setAnswer("muc#roomconfig_membersonly", false);
			form.setAnswer("muc#roomconfig_allowinvites", false);
			form.setAnswer("muc#roomconfig_passwordprotectedroom", false);
			form.setAnswer("muc#roomconfig_changesubject", false);
			form.setAnswer("muc#roomconfig_roomname", room);
			form.setAnswer("muc#roomconfig_enablelogging", false);
			form.setAnswer("x-muc#roomconfig_canchangenick", true);
			form.setAnswer("x-muc#roomconfig_registration", true);
			chatroom.sendConfigurationForm(form);
		} catch (Exception e) {
			e.printStackTrace();
			// The caller reports the failure and opens no group chat; no invitations go out.
			throw new IllegalStateException(e);
		}
		// Invitations go out only after configuration succeeded and only when someone was
		// selected.
		if (selectedFriends.size() != 0) {
			final StringBuilder friends = new StringBuilder();
			try {
				final String[] roomParts = room.split("_and_");
				// A room without "_and_" gives an empty scene name.
				final String sceneName = roomParts.length > 1 ? roomParts[1] : "";
				final String deviceTypeCN = CommonUtil.lookupByKey(sceneName,
						DeviceConfig.getApplianceCodes());
				for (int i = 0; i < selectedFriends.size(); ++i) {
					if (("1101".equals(this.selectedFriends.get(i).mood))
							&& ((deviceTypeCN.equals(selectedFriends.get(i).bigType)))) {
						// Changes friendId on the caller's FriendInfo objects themselves.
						selectedFriends.get(i).friendId = CommonUtil
								.addPrefix(selectedFriends.get(i).friendId);
					}
				}
			} catch (Exception e2) {
				// A failure here is only logged; invitations below still go out with the ids as
				// they stand.
				e2.printStackTrace();
			}
			for (int i = 0; i < selectedFriends.size(); ++i) {
				if (i != selectedFriends.size() - 1) {
					friends.append(selectedFriends.get(i).getFriendId() + "@" + this.domain + ",");
				} else {
					friends.append(selectedFriends.get(i).getFriendId() + "@" + this.domain);
				}
			}
			// nick is passed as the room and user as the nickname.
			this.sendGroupMessage(friends.toString(), nick, user);
		}
	}

}
