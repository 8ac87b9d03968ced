/*
 * Shows one friend's details from the "FriendInfo" parcelable extra and offers sending a message,
 * editing the remark and description, and deleting the friend. initData fills a missing nickname,
 * initListeners writes the id and nickname, and initEvents prepares a default avatar and runs
 * FriendInfoLoadTask on the shared executor. handler, connection, avatarDrawable and vCard are
 * package-private, within reach of the helper classes that receive this activity. Edits come back
 * from FriendMark through onActivityResult, which saves them to the server vCard and broadcasts
 * the new nickname. Deletion goes through a confirm dialog and DeleteFriendTask.
 */
package com.brameria.smartaircondition.friend.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.eldario.common.util.BitmapHelper;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.chat.activity.ChatActivity;
import com.brameria.smartaircondition.executor.ExecutorManager;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity;
import com.brameria.smartaircondition.widget.ConfirmDialog;

import java.util.concurrent.Executors;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.packet.VCard;

/**
 * 好友详情
 */
@SuppressLint("HandlerLeak")
public class FriendInfoActivity extends LvBaseActivity {

	@Bind(R.id.tv_kongkonghao)
	TextView tv_kongkong;
	@Bind(R.id.tv_friend_nickname)
	TextView tv_friend_nickname;
	@Bind(R.id.tv_friend_desc)
	TextView tv_friend_desc;
	@Bind(R.id.friendinfo_photo)
	ImageView friendinfo_photo;
	
	private Dialog deleteDialog;
	/**
	 * Request code passed to FriendMark; onActivityResult branches on resultCode, not on this
	 * value.
	 */
	private int requestCode = 1;

	FriendInfo friendInfo;
	XMPPConnection connection;
	Drawable avatarDrawable;
	VCard vCard;

	Handler handler = new FriendInfoHandler(this);

	/**
	 * Runs DeleteFriendTask off the UI thread on a new cached pool for each call.
	 */
	static void startBackgroundTask(FriendInfoActivity activity) {
		Executors.newCachedThreadPool().execute(new DeleteFriendTask(activity));
	}
	
	@OnClick(R.id.tv_send)
	public void clickSend(){
		// FRIENDID and user both carry the JID. finish removes this screen, so going back from the
		// chat does not return here.
		Intent intent = new Intent(application, ChatActivity.class);
		intent.putExtra("FRIENDID", friendInfo.getJid());
		intent.putExtra("user", friendInfo.getJid());
		intent.putExtra("username", friendInfo.nickname);
		startActivity(intent);
		finish();
	}

	@Override
	public final void initView() {
		setContentView(R.layout.layout_friend_info);
		ButterKnife.bind(this);
	}

	@Override
	public final void initData() {
		friendInfo = getIntent().getParcelableExtra("FriendInfo");
		// A missing nickname falls back to name. name may itself be null, and initListeners allows
		// for that.
		if (friendInfo.nickname == null){
			friendInfo.nickname = friendInfo.name;
		}
	}

	@Override
	public final void initListeners() {
		setupToolbar(R.string._title_detail, new FinishClickListener(this));
		
		// replace removes every "ckrhu_" occurrence, not only a prefix: "ckrhu_1001" shows as
		// "1001". getFriendId must not be null.
		tv_kongkong.setText(friendInfo.getFriendId().replace("ckrhu_", ""));
		tv_friend_nickname.setText((friendInfo.nickname == null) ? "" : (friendInfo.nickname.replace("ckrhu_", "")));
	}

	@Override
	public final void initEvents() {
		// The default avatar drawable is ready before the load task starts.
		Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
		BitmapHelper.getInstance();
		avatarDrawable = BitmapHelper.toDrawable(icon);
		
		ExecutorManager.getExecutor().execute(new FriendInfoLoadTask(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A FriendMark that returns no data is ignored, and only resultCode 1 applies the edit.
		if (data != null){
			switch (resultCode) {
			case 1:
				final String remark = data.getStringExtra("remark");
				final String desc = data.getStringExtra("desc");
				
				tv_friend_nickname.setText(remark);
				tv_friend_desc.setText(desc);
				
				//保存到服务端
				final XMPPConnection con = connection;
				final String jid = friendInfo.getFriendId();
				
				// The vCard is loaded and saved off the UI thread, which would otherwise wait for
				// each server reply.
				ExecutorManager.getExecutor().execute(new Runnable() {
					@Override
					public void run() {
						VCard vCard;
						try {
							// Loads the user's own vCard, sets two per-friend fields keyed by JID,
							// and saves it back. For JID "ckrhu_1001" the remark goes to
							// "NICKNAME_ckrhu_1001". Failures are only printed, while the screen
							// already shows the new text.
							vCard = new VCard();
							vCard.load(con);
							vCard.setField("NICKNAME_" + jid, remark);
							vCard.setField("DESC_" + jid, desc);
							vCard.save(con);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				
				//同步到首页Friends
				Intent intent = new Intent("com.action.needFlushFriendList");
				// Updated before it goes into the intent, so receivers of the broadcast see the
				// new remark.
				friendInfo.nickname = remark;
				intent.putExtra("friendInfo", (android.os.Parcelable) friendInfo);
				sendBroadcast(intent);

				break;
				
			default:
				break;
			}
		}
	}

	// -------------------MENU--------------------
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_friend_info, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		if (R.id.action_note == id) {// 设置备注、描述
			Intent intent = new Intent(getApplicationContext(), FriendMark.class);
			// Passes what is currently shown, including edits from an earlier round.
			intent.putExtra("nickname", tv_friend_nickname.getText().toString());
			intent.putExtra("desc", tv_friend_desc.getText().toString());
			intent.putExtra("user", friendInfo.friendId);
			intent.putExtra("friendInfo", (android.os.Parcelable) friendInfo);
			startActivityForResult(intent, requestCode);
		} else if (R.id.action_delete == id) {// 删除
			// Created once and reused on later menu taps.
			if (deleteDialog == null) {
				deleteDialog = ConfirmDialog.create(this,
						R.string._n_sure_delete_friend, 
						R.string._n_yes, 
						R.string._n_no,
						new DeleteClickListener(this));
			}

			deleteDialog.show();
		}

		// Consumes every menu item, including ones with no branch.
		return true;
	}

}
