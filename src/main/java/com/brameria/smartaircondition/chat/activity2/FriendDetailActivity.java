/*
 * Shows the detail page for a friend or a device: it works out the ID and a default picture, fills
 * the views, and then fetches the avatar and description over XMPP. dealLogicBeforeInitView sets
 * friendId, pagetype, friendInfo and fimage, and initView reads them, so it must run first.
 * dealLogicAfterInitView loads a new image and vCard on the shared executor and hands them to the
 * UI thread through mHandler.
 */
package com.brameria.smartaircondition.chat.activity2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.contactlist.bean.FriendInfo;
import com.brameria.smartaircondition.contant.Constants;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.network.ExecutorHelper;
import com.brameria.smartaircondition.util.DoOpenfireUtil;
import com.brameria.smartaircondition.util.FormatTools;
import com.brameria.smartaircondition.util.StringUtil;
import com.brameria.smartaircondition.xmppmanager.XmppConnection;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.packet.VCard;

/**
 * 好友/设备的详细资料页面
 * 
 */
public class FriendDetailActivity extends BaseActivity {
	private LinearLayout main_title_back_linear;
	private TextView main_title_title;
	private ImageView frienddetailxml_photo;
	private TextView tv_frienddetailxml_nickname, tv_frienddetailxml_desc,
			frienddetailxml_add;
	private TextView tv_frienddetailxml_kongkonghao,
			tv_frienddetailxml_kongkonghao2, frienddetailxml_add2;

	/**
	 * Message code that mHandler uses to tell the UI thread that the avatar has arrived.
	 */
	protected static final int GETFIMAGE = 1000;
	private XMPPConnection connection;
	private VCard vCard;
	private Drawable fimage;
	private String friendId;
	/**
	 * "1" for a person, "2" for a device; dealLogicBeforeInitView switches it.
	 */
	private String pagetype = "1";
	private FriendInfo friendInfo;
	/**
	 * Fallback device type used when friendInfo has none, so both the picture and the type label
	 * default to the socket entry.
	 */
	private String grouptype = "插座";

	@Override
	public void setContentLayout() {
		setContentView(R.layout.frienddetailxml);
	}

	@Override
	public void dealLogicBeforeInitView() {
		friendId = getIntent().getStringExtra("friendId");
		// An ID counts as a device if it contains Constants.CKRLVAU or is exactly 15 characters
		// long; only the literal "ckrlvau_" is removed, so a 15-character ID without it is kept as
		// it is.
		if (friendId.contains(Constants.CKRLVAU) || friendId.length() == 15) {
			friendId = friendId.replace("ckrlvau_", "");
			pagetype = "2";
		}

		// The stored record for this ID under the current Openfire user; the code below allows for
		// it being null.
		friendInfo = appDataBaseHelper.getFriendInfoByFid(db, friendId,
				softApplication.getOpenFireUid());

		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.default_avatar);
		try {
			// A device picture replaces the generic avatar when the record has mood "1101", or
			// when there is no record but the ID was classed as a device.
			if ((friendInfo != null && "1101".equals(friendInfo.getMood()))
					|| (friendInfo == null && "2".equals(pagetype))) {
				String devtype;
				int imagedefault;
				if (friendInfo != null && friendInfo.getDevType() != null
						&& !"".equals(friendInfo.getDevType())) {
					devtype = friendInfo.getDevType();
				} else {
					devtype = grouptype;
				}
				// Checks run in order and the first match wins: the air conditioner and lamp types
				// need an exact match, the rest a substring. For example, "电视机顶盒" contains "电视",
				// so it gets mydevice_dianshiji_n. Unknown types get the socket picture.
				if ("空调".equals(devtype)) {
					imagedefault = R.drawable.mydevice_kongtiao_n;
				} else if ("台灯".equals(devtype)) {
					imagedefault = R.drawable.mydevice_dengpao_n;
				} else if (devtype.contains("手机充电器")) {
					imagedefault = R.drawable.mydevice_chongdianqi_n;
				} else if (devtype.contains("普通电风扇")) {
					imagedefault = R.drawable.mydevice_dianfengshan_n;
				} else if (devtype.contains("电视")) {
					imagedefault = R.drawable.mydevice_dianshiji_n;
				} else if (devtype.contains("普通洗衣机")) {
					imagedefault = R.drawable.mydevice_xiyiji_n;
				} else if (devtype.contains("遥控电风扇")) {
					imagedefault = R.drawable.mydevice_yaokongfengshan_n;
				} else if (devtype.contains("电视机顶盒")) {
					imagedefault = R.drawable.mydevice_dianshihezi_n;
				} else if (devtype.contains("遥控音箱")) {
					imagedefault = R.drawable.mydevice_yaokongyinxiang_n;
				} else if (devtype.contains("DVD播放器")) {
					imagedefault = R.drawable.mydevice_bofangqi_n;
				} else if (devtype.contains("空气净化器")) {
					imagedefault = R.drawable.mydevice_kongqijinghua_n;
				} else if (devtype.contains("玩具")) {
					imagedefault = R.drawable.mydevice_wanju_n;
				} else if (devtype.contains("热水器")) {
					imagedefault = R.drawable.mydevice_reshuiqi_n;
				} else if (devtype.contains("饮水机")) {
					imagedefault = R.drawable.mydevice_yinshuiji_n;
				} else if (devtype.contains("冰箱")) {
					imagedefault = R.drawable.mydevice_dianbingxiang_n;
				} else if (devtype.contains("插座")) {
					imagedefault = R.drawable.mydevice_chazuo_n;
				} else {
					imagedefault = R.drawable.mydevice_chazuo_n;
				}
				bitmap = BitmapFactory.decodeResource(getResources(),
						imagedefault);
			}
		} catch (Exception e) {
			// Any failure here leaves the generic avatar in place.
			e.printStackTrace();
		}
		fimage = FormatTools.getInstance().bitmap2Drawable(bitmap);
	}

	@Override
	public void initView() {

		main_title_back_linear = (LinearLayout) findViewById(R.id.main_title_back_linear);
		main_title_title = (TextView) findViewById(R.id.main_title_title);
		main_title_title.setText("详细资料");
		main_title_back_linear.setOnClickListener(this);
		frienddetailxml_photo = (ImageView) findViewById(R.id.frienddetailxml_photo);
		tv_frienddetailxml_nickname = (TextView) findViewById(R.id.tv_frienddetailxml_nickname);
		tv_frienddetailxml_desc = (TextView) findViewById(R.id.tv_frienddetailxml_desc);
		frienddetailxml_add = (TextView) findViewById(R.id.frienddetailxml_add);
		tv_frienddetailxml_kongkonghao = (TextView) findViewById(R.id.tv_frienddetailxml_kongkonghao);
		tv_frienddetailxml_kongkonghao2 = (TextView) findViewById(R.id.tv_frienddetailxml_kongkonghao2);
		frienddetailxml_add2 = (TextView) findViewById(R.id.frienddetailxml_add2);

		frienddetailxml_photo.setImageDrawable(fimage);
		// The nickname starts as the ID with "ckrhu_" removed and is replaced by the stored
		// nickname when StringUtil.isNotNull accepts it.
		tv_frienddetailxml_nickname
				.setText(friendId.replace("ckrhu_", ""));
		if (friendInfo != null
				&& StringUtil.isNotNull(friendInfo.nickname)) {
			tv_frienddetailxml_nickname.setText(friendInfo.nickname
					.replace("ckrhu_", ""));
		}
		tv_frienddetailxml_kongkonghao.setText(friendId
				.replace("ckrhu_", ""));
		// For devices, the two label views are renamed to serial number and type, and the type
		// text uses the same fallback as the picture.
		if ("2".equals(pagetype)) {
			String type;
			if (friendInfo != null && friendInfo.getDevType() != null
					&& !"".equals(friendInfo.getDevType())) {
				type = friendInfo.getDevType();
			} else {
				type = grouptype;
			}
			tv_frienddetailxml_kongkonghao2
					.setText("序列号");
			frienddetailxml_add2
					.setText("类型");
			frienddetailxml_add.setText(type);

		}

	}

	@Override
	public void dealLogicAfterInitView() {
		// The XMPP calls run on the shared executor, and their results reach the views only
		// through mHandler.
		ExecutorHelper.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				connection = XmppConnection.getConnection(false);
				try {
					// The vCard is fetched with only the connection, not with friendId;
					// handleMessage later reads the friend's description from it.
					vCard = DoOpenfireUtil.getVcard(connection);
					XMPPConnection connection = XmppConnection.getConnection(false);
					// This overwrites the default picture from dealLogicBeforeInitView, and the
					// message is sent only when a non-null image arrives.
					fimage = DoOpenfireUtil.getUserImage(connection, friendId);
					if (!"".equals(fimage) && fimage != null) {
						mHandler.obtainMessage(GETFIMAGE).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.main_title_back_linear:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the activity, and handleMessage runs there, where views may be changed.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETFIMAGE:
				frienddetailxml_photo.setImageDrawable(fimage);
				// The description is set only together with the new image, so if no image arrives
				// it stays as the layout left it.
				tv_frienddetailxml_desc.setText(vCard
						.getUserDesc(friendId));
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

}
