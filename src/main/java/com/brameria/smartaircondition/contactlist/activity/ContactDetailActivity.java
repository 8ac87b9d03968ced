/*
 * Shows a contact's details and decides, from the launching intent and the cached friend requests,
 * which actions the screen offers. initData reads the extras and sets friendStatus; initListeners
 * then binds the views and uses that status to choose between the block-list button and the
 * add-friend button, and between full and limited contact rows. onClickEvent handles going back, a
 * confirm-before-dial dialog for the phone row, and the add-friend button, while
 * FriendRequestHandler reports block-list requests through toasts.
 */
package com.brameria.smartaircondition.contactlist.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.eldario.common.bean.FriendRequest;
import cn.eldario.common.util.DebugLog;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.framework.cacheimage.NetWorkImageView;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.wifi.request.FriendRequestCache;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人详情
 * 
 */
public class ContactDetailActivity extends BaseActivity
{
	/**
	 * 好友关系枚举
	 * 
	 */
	public enum FriendStatusType
	{
		/**
		 * initData always replaces the starting value none with one of the other four.
		 */
		none, addfriend, agreefriend, addblock, removefromblock
	}

	private String friendId;
	private String friendAlias;
	private List<String> friendTags;
	/**
	 * Read from the "isRomoveFromList" extra; true selects the removefromblock state.
	 */
	private boolean removeFromList;
	/**
	 * Read from the "bool" extra, defaulting to false, and only logged.
	 */
	private boolean flagBool;
	/**
	 * Read from the "position" extra, defaulting to 0, and only logged.
	 */
	private int position;
	private boolean isAddFriend;
	FriendStatusType friendStatus = FriendStatusType.none;

	/** 相册 */
	private RelativeLayout photoAlbumLayout;
	/** 打电话 */
	private RelativeLayout phoneNumberLayout;
	/** email */
	private RelativeLayout emailLayout;
	/** 所在地 */
	private RelativeLayout positionLayout;
	/** 所属公司 */
	private RelativeLayout companyLayout;
	/** 头像图像 */
	private NetWorkImageView headIconView;
	/** 电话号码 */
	private TextView phoneTextView;

	/** 加入黑名单按钮 */
	private Button addBlackListButton;

	/** 添加好友按钮 */
	private Button addFriendButton;

	private ChatDatabaseHelper databaseHelper;

	/**
	 * Makes all five contact rows visible; used for the none state and for one's own contact
	 * outside add-friend mode.
	 */
	private void showAllContactViews()
	{

		photoAlbumLayout.setVisibility(View.VISIBLE);
		phoneNumberLayout.setVisibility(View.VISIBLE);
		emailLayout.setVisibility(View.VISIBLE);
		companyLayout.setVisibility(View.VISIBLE);
		positionLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the album, phone and email rows but keeps company and position, for a contact reached
	 * through add-friend.
	 */
	private void showLimitedContactViews()
	{

		photoAlbumLayout.setVisibility(View.GONE);
		phoneNumberLayout.setVisibility(View.GONE);
		emailLayout.setVisibility(View.GONE);
		companyLayout.setVisibility(View.VISIBLE);
		positionLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void initView()
	{
		// Must run before initListeners, whose findViewById calls look up views in this layout.
		setContentView(R.layout.contact_detail);

	}

	@Override
	public final void initData()
	{
		friendTags = new ArrayList<String>();
		databaseHelper = ChatDatabaseHelper.getInstance(this);
		database = databaseHelper.getWritableDatabase();
		Intent intent = getIntent();
		friendId = intent.getStringExtra("friendId");
		removeFromList = intent.getBooleanExtra("isRomoveFromList", false);
		flagBool = intent.getBooleanExtra("bool", false);
		isAddFriend = intent.getBooleanExtra("isAddFriend", false);
		position = intent.getIntExtra("position", 0);
		DebugLog.print(getClass(), "friendId = " + friendId);
		DebugLog.print(getClass(), "isRomoveFromList = " + removeFromList);
		DebugLog.print(getClass(), "bool = " + flagBool);
		DebugLog.print(getClass(), "isAddFriend = " + isAddFriend);
		DebugLog.print(getClass(), "position = " + position);
		// The block-list state is set first and add-friend mode below overrides it, so isAddFriend
		// wins when both flags are true.
		if (removeFromList)
		{
			friendStatus = FriendStatusType.removefromblock;
		}
		else
		{
			friendStatus = FriendStatusType.addblock;
		}
		// Searches the cached requests for one whose phone equals friendId and whose type is "0";
		// a match gives agreefriend, otherwise addfriend. A null or empty cache also gives
		// addfriend.
		if (isAddFriend)
		{
			boolean has = false;
			List<FriendRequest> list = FriendRequestCache.getRequests();
			if (list != null && list.size() > 0)
			{
				FriendRequest request = null;
				for (int index = 0; index < list.size(); index++)
				{
					request = list.get(index);
					DebugLog.print(getClass(), request.toString());
					if (request.phone != null && request.phone.equals(friendId) && request.type != null
							&& request.type.equals("0"))
					{
						DebugLog.print(getClass(), friendId);
						has = true;
						break;
					}
				}
			}
			if (has)
			{
				friendStatus = FriendStatusType.agreefriend;
			}
			else
			{
				friendStatus = FriendStatusType.addfriend;
			}
		}
	}

	// 添加黑名单通知更新
	Handler handler5 = new FriendRequestHandler(this);

	@Override
	public final void initListeners()
	{
		findViewById(R.id.btn_go_back).setOnClickListener(this);
		photoAlbumLayout = (RelativeLayout) findViewById(R.id.rl_photo_album);
		photoAlbumLayout.setOnClickListener(this);
		phoneNumberLayout = (RelativeLayout) findViewById(R.id.rl_phone_number);
		phoneNumberLayout.setOnClickListener(this);
		emailLayout = (RelativeLayout) findViewById(R.id.rl_email);
		emailLayout.setOnClickListener(this);
		positionLayout = (RelativeLayout) findViewById(R.id.rl_position);
		positionLayout.setOnClickListener(this);
		companyLayout = (RelativeLayout) findViewById(R.id.rl_company);
		companyLayout.setOnClickListener(this);
		headIconView = (NetWorkImageView) findViewById(R.id.netWorkImageView_head_icon);
		headIconView.setOnClickListener(this);
		phoneTextView = (TextView) findViewById(R.id.tv_phone_right);
		addBlackListButton = (Button) findViewById(R.id.btn_add_black_list);
		addBlackListButton.setOnClickListener(this);
		addFriendButton = (Button) findViewById(R.id.btn_add_friend);
		addFriendButton.setOnClickListener(this);
		// Relies on initData having set friendStatus. Both block states show only the block-list
		// button with add or remove text and leave the contact rows at their layout defaults; both
		// friend states show only the add-friend button with limited rows.
		if (friendStatus == FriendStatusType.addblock)
		{
			addBlackListButton.setVisibility(View.VISIBLE);
			addFriendButton.setVisibility(View.GONE);
			addBlackListButton.setText("加入黑名单");
		}
		else if (friendStatus == FriendStatusType.removefromblock)
		{
			addBlackListButton.setVisibility(View.VISIBLE);
			addFriendButton.setVisibility(View.GONE);
			addBlackListButton.setText("移除黑名单");
		}
		else if (friendStatus == FriendStatusType.addfriend)
		{
			addBlackListButton.setVisibility(View.GONE);
			addFriendButton.setVisibility(View.VISIBLE);
			showLimitedContactViews();
		}
		else if (friendStatus == FriendStatusType.agreefriend)
		{
			addBlackListButton.setVisibility(View.GONE);
			addFriendButton.setVisibility(View.VISIBLE);
			showLimitedContactViews();
		}
		else
		{
			showAllContactViews();
		}
		// Viewing one's own contact hides both action buttons, whatever state was chosen (the
		// logged-in account, not getCurrentUserId, which holds the kind of the last device opened).
		if (application.getUserName().equals(friendId))
		{
			addBlackListButton.setVisibility(View.GONE);
			addFriendButton.setVisibility(View.GONE);
			if (this.isAddFriend)
			{
				showLimitedContactViews();
			}
			else
			{
 				showAllContactViews();
			}
		}
	}

	@Override
	public final void initEvents()
	{
	}
	@Override
	public void onClickEvent(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_go_back:
			finish();
			break;
		case R.id.rl_phone_number:
			// The number is trimmed, so text of only whitespace counts as blank.
			String phoneNumber = phoneTextView.getText().toString().trim();
			if (TextUtil.isBlank(phoneNumber))
			{
				ToastHelper.showCenteredToast(application, "无效电话号码");
			}
			else
			{
				// Dialing waits for confirmation: the negative button only dismisses, and the
				// positive one hands the trimmed number to DialPhoneListener.
				new AlertDialog.Builder(this).setMessage("是否要进行拨号？").setTitle("拨号").setNegativeButton("取消", new DismissDialogListener(this))
						.setPositiveButton("确定", new DialPhoneListener(this, phoneNumber)).create().show();
			}
			break;
		case R.id.btn_add_friend:
			// Acts only when both friendId and friendAlias are non-blank.
			if (TextUtil.isNotBlank(friendId) && TextUtil.isNotBlank(friendAlias))
			{
				application.getCurrentUserId();
			}
			break;
		default:
			break;
		}
	}

}
