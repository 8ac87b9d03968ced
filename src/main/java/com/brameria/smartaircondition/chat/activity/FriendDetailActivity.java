/*
 * Shows the profile of a friend or a device. initData decides from the id whether it is a device,
 * loads the stored FriendInfo through ChatDatabaseHelper, and picks an avatar bitmap.
 * initListeners then fills the title, nickname, id and type views from that state. initEvents runs
 * FriendInfoLoadTask on the shared executor, and handler2 is a FriendDetailHandler bound to this
 * activity.
 */
package com.brameria.smartaircondition.chat.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.eldario.common.DeviceConfig;
import cn.eldario.common.util.BitmapHelper;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.executor.ExecutorManager;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.packet.VCard;

// 好友、设备详细资料界面
public class FriendDetailActivity extends BaseActivity {
	private TextView titleView;// 标题
	private LinearLayout backLayout;// 返回布局
	String friendId;
	ImageView photoView;
	Drawable avatarDrawable;
	XMPPConnection xmppConnection;
	VCard vCard;
	private TextView nicknameView; // 昵称
	TextView descView;
	private FriendInfo friendInfo;
	private TextView addView;
	private TextView kongkonghaoView;//空空号
	private TextView kongkonghao2View;
	private TextView add2View;
	
	// 好友(1)、设备(2)
	private String friendType = "1";

	@Override
	public void initView() {
		setContentView(R.layout.frienddetailxml);
	}

	private String defaultDevType = "插座";
	
	@Override
	public void initData() {
		// A missing "friendId" extra makes the contains call below throw NullPointerException.
		friendId = getIntent().getStringExtra("friendId");
		
		// 是否为设备
		if (friendId.contains(DeviceConfig.encodedText)
				|| friendId.length() == 15) {
			friendId = friendId.replace("ckrlvau_", "");
			friendType = "2";
		}
		
		friendInfo = ChatDatabaseHelper.loadFriendByIds(database,
				friendId, application.getUserName());
		
		// The default avatar stays in use unless the device branch below replaces it.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.default_avatar);
	
		try {
			// A device icon is used when the stored record's mood equals "1101", or when no record
			// exists and the id looked like a device.
			if ((friendInfo != null && "1101".equals(friendInfo.getMood()))
					|| (friendInfo == null && "2".equals(friendType))) {
				int resId;
				// A missing or empty devType falls back to defaultDevType, "插座".
				String devType = defaultDevType;
				if (friendInfo != null && friendInfo.getDevType() != null
						&& !"".equals(friendInfo.getDevType())) {
					devType = friendInfo.getDevType();
				}
				// The first two types must match exactly, and the rest match by substring; the
				// checks run in order and the first hit wins, and an unmatched type gets the
				// socket icon.
				if ("空调".equals(devType)) {
					resId = R.drawable.mydevice_kongtiao_n;
				} else if ("台灯".equals(devType)) {
					resId = R.drawable.mydevice_dengpao_n;
				} else if (devType.contains("手机充电器")) {
					resId = R.drawable.mydevice_chongdianqi_n;
				} else if (devType.contains("普通电风扇")) {
					resId = R.drawable.mydevice_dianfengshan_n;
				} else if (devType.contains("电视")) {
					resId = R.drawable.mydevice_dianshiji_n;
				} else if (devType.contains("普通洗衣机")) {
					resId = R.drawable.mydevice_xiyiji_n;
				} else if (devType.contains("遥控电风扇")) {
					resId = R.drawable.mydevice_yaokongfengshan_n;
				} else if (devType.contains("电视机顶盒")) {
					resId = R.drawable.mydevice_dianshihezi_n;
				} else if (devType.contains("遥控音箱")) {
					resId = R.drawable.mydevice_yaokongyinxiang_n;
				} else if (devType.contains("DVD播放器")) {
					resId = R.drawable.mydevice_bofangqi_n;
				} else if (devType.contains("空气净化器")) {
					resId = R.drawable.mydevice_kongqijinghua_n;
				} else if (devType.contains("玩具")) {
					resId = R.drawable.mydevice_wanju_n;
				} else if (devType.contains("热水器")) {
					resId = R.drawable.mydevice_reshuiqi_n;
				} else if (devType.contains("饮水机")) {
					resId = R.drawable.mydevice_yinshuiji_n;
				} else if (devType.contains("冰箱")) {
					resId = R.drawable.mydevice_dianbingxiang_n;
				} else if (devType.contains("插座")) {
					resId = R.drawable.mydevice_chazuo_n;
				} else {
					resId = R.drawable.mydevice_chazuo_n;
				}
				bitmap = BitmapFactory.decodeResource(getResources(), resId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Converted to a Drawable here so that initListeners can set it once the views exist.
		avatarDrawable = BitmapHelper.getInstance(
				).toDrawable(bitmap);
	}

	@Override
	public void initListeners() {
		backLayout = (LinearLayout) findViewById(R.id.main_title_back_linear);
		titleView = (TextView) findViewById(R.id.main_title_title);
		titleView.setText("详细资料");
		backLayout.setOnClickListener(this);
		photoView = (ImageView) findViewById(R.id.frienddetailxml_photo);
		nicknameView = (TextView) findViewById(R.id.tv_frienddetailxml_nickname);
		descView = (TextView) findViewById(R.id.tv_frienddetailxml_desc);
		addView = (TextView) findViewById(R.id.frienddetailxml_add);
		kongkonghaoView = (TextView) findViewById(R.id.tv_frienddetailxml_kongkonghao);
		kongkonghao2View = (TextView) findViewById(R.id.tv_frienddetailxml_kongkonghao2);
		add2View = (TextView) findViewById(R.id.frienddetailxml_add2);

		photoView.setImageDrawable(avatarDrawable);
		
		// 昵称，默认显示空空号
		nicknameView.setText(friendId.replace("ckrhu_", ""));
		if (friendInfo != null && TextUtil.isNotBlank(friendInfo.nickname)) {
			nicknameView.setText(friendInfo.nickname.replace("ckrhu_", ""));
		}

			
		kongkonghaoView.setText(friendId.replace("ckrhu_", ""));
		// For devices, the two labels change to serial number and type, and addView shows the
		// device type, or "插座" when none is stored.
		if ("2".equals(friendType)) {
			String devType = defaultDevType;
			if (friendInfo != null && friendInfo.getDevType() != null
					&& !"".equals(friendInfo.getDevType())) {
				devType = friendInfo.getDevType();
			}
			kongkonghao2View.setText("序列号"); 
			add2View.setText("类型");
			addView.setText(devType);
		}
	}

	@Override
	public void initEvents() {
		// FriendInfoLoadTask runs on the shared executor rather than the main thread.
		ExecutorManager.getExecutor().execute(
				new FriendInfoLoadTask(this));
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.main_title_back_linear:// 返回
			finish();
			break;
		}
	}
	
	Handler handler2 = new FriendDetailHandler(this);
}
