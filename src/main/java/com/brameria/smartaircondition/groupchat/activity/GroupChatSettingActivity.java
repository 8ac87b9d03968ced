/*
 * Group chat settings screen: it shows the group name, member count, the user's own name, a member
 * grid and per-group toggles kept in the local chat database. initData reads ids from the
 * application, splits the room id into name and nickname, and loads the stored settings under a
 * session key built from the group id, conference domain and IM host. Each onResume starts
 * ConnectAndLoadTask on a new thread, and members are requested with a GroupIQ whose reply goes to
 * GroupMembersListener. Name edits go through a dialog, the show-nickname toggle writes the whole
 * settings row back and posts 1009 to handler8, and quitting starts JoinRoomRequestTask.
 */
package com.brameria.smartaircondition.groupchat.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eldario.common.bean.GroupChatSettingShardPerfence;
import cn.eldario.xmpp.bean.CKRgroups;
import cn.eldario.xmpp.bean.GroupIQ;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.groupchat.adapter.GroupPersonsAdapter;
import com.brameria.smartaircondition.widget.MyGridView;
import com.brameria.smartaircondition.xmpp.XmppManager;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;

public class GroupChatSettingActivity extends BaseActivity {
    private TextView sizeText;
    private MyGridView gridView;
	private String backgroundImage;
	private String chatImages;
	String domain;
	GroupPersonsAdapter memberAdapter;
	private String disturbFree;
	ImageView nicknameCheckbox;

	XMPPConnection connection;
	/**
	 * Group id from application.getServerAddress(); the GroupIQ target and the start of
	 * sessionKey.
	 */
	String userId = "";
	private String pinned;
	private String maxNumber;
	private String myNickname;
	private String saveToContacts;
	private String showNicknameFlag;
	/**
	 * Raw name from application.getUserPassword(), "name_and_nickname" when a nickname part
	 * exists.
	 */
	String roomId;
	Boolean showNickname;
	/**
	 * Shown as "<count>人群"; "30" when the application value is null or empty.
	 */
	String memberCount;
	TextView nameText;
	TextView myNameText;
	/**
	 * Key of this group's settings row for the current user.
	 */
	private String sessionKey;
	List<CKRgroups> groups;
	private String groupName = "";
	String groupNickname;
	PacketListener leaveListener;
	/**
	 * Replaced on every member request.
	 */
	PacketListener joinListener;
	PacketListener messageListener;
	public GroupChatSettingActivity() {
		// handler8 must exist before any task or ConnectionStarter reaches it through this
		// activity.
		AppPreferences.getInstance(); this.domain = AppPreferences.getImip(); this.handler8 = new GroupSettingHandler(this);
		this.groupName = "";
		this.groupNickname = "";
	}

	@Override
	public final void initView() {
		this.setContentView(R.layout.groupchatsettingxml);
	}

	@Override
	public final void initData() {
		this.userId = this.application.getServerAddress();
		this.groups = new ArrayList<CKRgroups>();
		this.roomId = this.application.getUserPassword();
		this.groupName = this.roomId;
		// E.g. "home_and_x" gives groupName "home" and groupNickname "x"; without "_and_" the
		// whole id is the name and groupNickname stays "".
		if (this.groupName.contains("_and_")) {
			final String[] temp = this.groupName.split("_and_");
			if (temp != null && !this.groupName.isEmpty()) {
				this.groupName = temp[0];
				if (temp.length > 1) {
					this.groupNickname = temp[1];
				}
			} else {
				this.groupNickname = "";
			}
		}
		this.memberCount = this.application.getDeviceMac();
		if (this.memberCount == null || "".equals(this.memberCount)) {
			this.memberCount = "30";
		}
		this.memberAdapter = new GroupPersonsAdapter(this);
		this.connection = XmppManager.getConnectionWithRoster(false);
		this.memberAdapter.setAddListener(new OpenFriendsListCallback((GroupChatSettingActivity) this));
		this.memberAdapter.setDeleteListener(new OnGroupSelectedListener((GroupChatSettingActivity) this));
		this.memberAdapter.setMemberClickListener(new OnFriendSelectedListener((GroupChatSettingActivity) this));

		this.sessionKey = this.userId + "@" + XmppManager.conferenceDomain + this.domain;
		GroupChatSettingShardPerfence set = ChatDatabaseHelper.loadGroupChatSetting(this.database, this.sessionKey,
				this.application.getUserName());
		this.backgroundImage = set.getGbackgroundimage();
		this.chatImages = set.getGchatimages();
		this.disturbFree = set.getGismiandarao();
		this.pinned = set.getGiszhiding();
		this.maxNumber = set.getGmaxnumbers();
		this.myNickname = set.getGmynockname();
		this.saveToContacts = set.getGsavetofriendlist();
		this.showNicknameFlag = set.getGshownumbernickname();
		// Only the stored value "1" turns nickname display on; null or anything else means off.
		this.showNickname = "1".equals(this.showNicknameFlag);
		
		this.memberAdapter.setShowSimpleNames(this.showNickname);
		this.memberAdapter.notifyDataSetChanged();
	}

	@Override
	public final void initListeners() {

		this.findViewById(R.id.tv_common_back). setOnClickListener(this);
		this.setTitle2("聊天信息");
		this.gridView = (MyGridView) this.findViewById(R.id.groupchatsetting_mygv);
		this.gridView.setAdapter(memberAdapter);
		this.findViewById(R.id.groupchatsetting_relative_gname).setOnClickListener(this);
		this.findViewById(R.id.groupchatsetting_relative_gsize).setOnClickListener(this);
		this.findViewById(R.id.groupchatsetting_relative_gpic).setOnClickListener(this);
		this.findViewById(R.id.groupchatsetting_zhiding_checkbox).setOnClickListener(this);
		this.findViewById(R.id.groupchatsetting_miandarao_checkbox).setOnClickListener(this);
		this.findViewById(R.id.groupchatsetting_baocuntongxunlu_checkbox).setOnClickListener(this);
		this.findViewById(R.id.groupchatsetting_relative_myname).setOnClickListener(this);
		this.findViewById(R.id.groupchatsetting_xianshinicheng_checkbox).setOnClickListener(this);
		this.findViewById(R.id.groupchatsetting_relative_shezhibeijing).setOnClickListener(this);
		this.findViewById(R.id.groupchatsetting_relative_chazhaojilv).setOnClickListener(this);
		this.findViewById(R.id.groupchatsetting_relative_qingkong).setOnClickListener(this);
		this.findViewById(R.id.groupchatsetting_relative_tuichu).setOnClickListener(this);
		this.nameText = (TextView) this.findViewById(R.id.groupchatsetting_groupname2);
		this.sizeText = (TextView) this.findViewById(R.id.groupchatsetting_groupsize);
		this.myNameText = (TextView) this.findViewById(R.id.groupchatsetting_groupmyname);
		this.nicknameCheckbox = (ImageView) this.findViewById(R.id.groupchatsetting_xianshinicheng_checkbox);
		this.nameText.setText(this.groupName);
		this.sizeText.setText(this.memberCount + "人群");
		// Every "ckrhu_" occurrence is removed from the displayed name.
		this.myNameText.setText(SoftApplication.getUserInfo().user_name.replace("ckrhu_", ""));
		// When off, the checkbox keeps the layout's own image.
		if (this.showNickname) {
			this.nicknameCheckbox.setImageResource(R.drawable.liaotianshezhi_lv);
		}
	}

	@Override
	public final void initEvents() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		default: {
			break;
		}
		case R.id.tv_common_back:
			finish();
			break;
		case R.id.groupchatsetting_relative_gname: {
			final View view = this.getLayoutInflater().inflate(R.layout.edite, (ViewGroup) this.findViewById(R.id.edite_linear));
			// Both edit dialogs share R.layout.edite; the code 1005 (group name) or 1007 (own
			// nickname) goes to GroupNameDialogListener with the EditText.
			this.showEditDialog((Context) this, "群组名称", view, (EditText) view.findViewById(R.id.yujian_edite), 1005);
			break;
		}
		case R.id.groupchatsetting_relative_myname: {
			final View view = this.getLayoutInflater().inflate(R.layout.edite, (ViewGroup) this.findViewById(R.id.edite_linear));
			this.showEditDialog((Context) this, "本群昵称", view, (EditText) view.findViewById(R.id.yujian_edite), 1007);
			break;
		}
		case R.id.groupchatsetting_xianshinicheng_checkbox: {
			// Reloads the row first so the save below writes the latest stored value of every
			// other setting, then flips only this flag: stored "1" becomes "0", anything else "1".
			GroupChatSettingShardPerfence set = ChatDatabaseHelper.loadGroupChatSetting(this.database, this.sessionKey,
					this.application.getUserName());
			this.backgroundImage = set.getGbackgroundimage();
			this.chatImages = set.getGchatimages();
			this.disturbFree = set.getGismiandarao();
			this.pinned = set.getGiszhiding();
			this.maxNumber = set.getGmaxnumbers();
			this.myNickname = set.getGmynockname();
			this.saveToContacts = set.getGsavetofriendlist();
			this.showNicknameFlag = set.getGshownumbernickname();
			if ("1".equals(set.getGshownumbernickname())) {
				this.showNickname = false;
				this.showNicknameFlag = "0";
			} else {
				this.showNickname = true;
				this.showNicknameFlag = "1";
			}
			ChatDatabaseHelper.saveGroupChatSetting(this.database, this.sessionKey, this.application.getUserName(),
					this.userId, this.pinned, this.disturbFree, this.saveToContacts, this.showNicknameFlag,
					this.chatImages, this.backgroundImage, this.maxNumber, this.myNickname);
			this.handler8.obtainMessage(1009).sendToTarget();
			break;
		}
		case R.id.groupchatsetting_relative_qingkong: {
			new AlertDialog.Builder((Context) this).setTitle((CharSequence) "提示")
					.setMessage((CharSequence) "确定清空聊天记录吗？").setPositiveButton((CharSequence) "确定",
							(DialogInterface.OnClickListener) new DeleteRecordClickListener((GroupChatSettingActivity) this))
					.setNegativeButton((CharSequence) "取消", (DialogInterface.OnClickListener) new CancelDialogListener((GroupChatSettingActivity) this)).create().show();
			
			break;
		}
		case R.id.groupchatsetting_relative_tuichu:
			// The user's own JID, user name at the IM host, sent with type "2".
			final String room = this.application.getUserName() + "@" + this.domain;
			this.quitGroup(room, "2");
			break;
		}
	}

	/**
	 * 通过ID查询群组成员；回复由 GroupMembersListener 交给 handler8 (1001 成功, 1000 失败)
	 */
	final void requestGroupInfo(XMPPConnection connection, String groupId) {
		GroupIQ iq = new GroupIQ();
		iq.setGroupJid(groupId);
		iq.setRequestType(2);
		this.joinListener = new GroupMembersListener(this, connection);
		// Only this request's reply: another GroupIQ (a remove's reply, which holds no members) is no member list.
		connection.addPacketListener(this.joinListener, new AndFilter(new PacketTypeFilter(GroupIQ.class), new PacketIDFilter(iq.getPacketID())));
		connection.sendPacket(iq);
	}

	protected final void quitGroup(final String name, final String type) {
		// The call in this class passes type "2".
		new Thread(new JoinRoomRequestTask((GroupChatSettingActivity) this, name, type)).start();
	}
	/**
	 * The returned Dialog is ignored by both callers in this class.
	 */
	private Dialog showEditDialog(final Context context, final String title, View layout, final EditText editText, final int type) {
		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle((CharSequence) title)
			    .setIcon(R.drawable.ic_launcher).setView(layout).setPositiveButton("确认", (android.content.DialogInterface.OnClickListener) new GroupNameDialogListener(
				this, editText, type)).setNegativeButton("取消", (android.content.DialogInterface.OnClickListener) new ConfirmDialogListener(
				this)).create();
		dialog.show();
		return  dialog;
	}
	
	/**
	 * A GroupSettingHandler created in the constructor; ConnectionStarter reaches this activity
	 * back through it.
	 */
	Handler handler8;

	@Override
	protected void onResume() {
		// Starts again on every return to this screen, e.g. after the friend picker closes.
		new Thread(new ConnectAndLoadTask((GroupChatSettingActivity) this)).start();
		super.onResume();
	}

}
