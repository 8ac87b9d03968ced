/*
 * Feeds the home message list, where each BoxinItem row is either a group chat or a friend;
 * friends with mood "1101" are devices with a switch button and a logo loaded in the background.
 * Tapping the switch reads the holder from the view tag and finds the row by the position getView
 * stored in viewType. It then builds the next power command from the friend's lastInst, shows its
 * status text and runs SendCommandTask on a new executor. loadingMap is shared between clicks to
 * mark commands in flight. saveSentCommand and sendStatusCommand write commands to the chat
 * database, and handleCommandResult turns a command response into a status broadcast.
 */
package com.brameria.smartaircondition.home.devicelist;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.DateUtil;
import cn.eldario.common.util.NetUtil;
import cn.eldario.common.util.ScreenUtil;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.bean.BoxinItem;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.chat.chart.EmojiManager;
import com.brameria.smartaircondition.codes.CommandMapper;
import com.brameria.smartaircondition.framework.cacheimage2.NetWorkImageView2;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息列表的Adapter
 */
public final class MessageListAdapter extends BaseAdapter implements View.OnClickListener
{

	/**
	 * 提供视图
	 */
	private LayoutInflater inflater;

	// 数据库操作对象
	SQLiteDatabase database;

	/*
	 * 显示的消息列表条目
	 */
	private List<BoxinItem> items;

	/**
	 * Keyed by friendId; the value 2015 marks a device whose command is in flight, and
	 * onSwitchClick ignores taps on that device while the mark is present.
	 */
	HashMap<String, Integer> loadingMap;
	private ChatDatabaseHelper dbHelper;
	/**
	 * 30dp converted to pixels, passed to the chat EmojiManager to size emoji spans.
	 */
	private int avatarSize;
	Context context;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public MessageListAdapter(Context context)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList<BoxinItem>();
		loadingMap = new HashMap<String, Integer>();
		dbHelper = ChatDatabaseHelper.getInstance(context);
		database = dbHelper.getWritableDatabase();
		avatarSize = ScreenUtil.dip2px(context, 30.0F);
	}

	/**
	 * Current time in DateUtil.DATETIME_FORMAT, used as the time value of new chat records.
	 */
	static String currentTime()
	{
		return DateUtil.DATETIME_FORMAT.format(new Date());
	}

	@Override
	public void onClick(View view)
	{
		// The switch container and the switch icon both lead to the same handler; any other id is
		// ignored.
		switch (view.getId())
		{
		case R.id.ll_switch:
			onSwitchClick(view);
			break;
		case R.id.iv_switch:
			onSwitchClick(view);
			break;
		}
	}

	private void onSwitchClick(View view)
	{
		// getView stores the holder as the container's tag, and viewType holds the row position
		// rather than a view type.
		DeviceViewHolder holder = (DeviceViewHolder) view.getTag();
		int index = holder.viewType;
		BoxinItem item = items.get(index);
		FriendInfo friendInfo = item.friendInfo;
		Integer status = loadingMap.get(friendInfo.getFriendId());
		if (status != null && status == 2015)
		{
			return;
		}

		String friendId = friendInfo.friendId;
		// For "KG" the command toggles between the two power state codes: if lastInst equals code
		// 0, code 1 is sent and the spinner starts, otherwise code 0 is sent. Nothing is sent when
		// lastInst is null.
		if ("KG".equals(friendInfo.bigType))
		{
			ImageView icon = holder.icon;
			TextView view2 = holder.price;
			String[] codes = CommandMapper.powerStateCodes;
			String command = "";
			String commandId = "";
			String temp = friendInfo.lastInst;
			if (temp != null)
			{
				if (codes[0].equals(temp))
				{
					command = codes[1];
					icon.setBackgroundResource(R.drawable.progress_round_test);
					AnimationDrawable frameAnim = (AnimationDrawable) icon.getBackground();
					frameAnim.start();
				}
				else
				{
					command = codes[0];
				}
				// The chosen code goes in the commandType slot with an empty command, so
				// buildStatusText takes its non-"6" branch and shows "开" or "关".
				showDeviceStatus(command, commandId, friendId, view2);
				// The in-flight mark is set only when the network is up, in line with
				// showDeviceStatus, which sends nothing while offline.
				if (NetUtil.isNetworkAvailable(context))
					loadingMap.put(friendInfo.getFriendId(), 2015);
			}
		}
		else if ("KGHW".equals(friendInfo.bigType))
		{
			ImageView currentImage = holder.icon;
			TextView view2 = holder.price;
			// "KGHW" sends a type "6" six-character state command, and "100800" is used as is when
			// lastInst is null or is not six characters long.
			String commandType = "6";
			String command = "100800";
			String lastInst = friendInfo.lastInst;
			if (lastInst != null)
			{
				if (lastInst.length() == 6)
				{
					// When the device is off (power code [0] or [2]), the power character becomes
					// the on code and the rest of the state is kept. Otherwise a 6-character
					// command is built from the first power code and "FFFFF".
					if (lastInst.startsWith(CommandMapper.powerCodes[0])
							|| lastInst.startsWith(CommandMapper.powerCodes[2]))
					{
						String temp = lastInst.substring(1, lastInst.length());
						command = CommandMapper.powerCodes[1] + temp;
						currentImage.setBackgroundResource(R.drawable.progress_round_test);
						AnimationDrawable frameAnim = (AnimationDrawable) currentImage.getBackground();
						frameAnim.start();
					}
					else
					{
						String tem = CommandMapper.powerCodes[0] + "FFFFF";
						command = tem;
					}
				}
			}
			// Unlike the KG branch, a command is sent here even when lastInst is null.
			showDeviceStatus(commandType, command, friendId, view2);
			if (NetUtil.isNetworkAvailable(context))
				loadingMap.put(friendInfo.getFriendId(), 2015);
		}
		else
		{
			AppLog.info("说好的设备类型呢！！！");
		}
	}

	/**
	 * 保存已发送的指令记录
	 */
	static void saveSentCommand(MessageListAdapter adapter, String command, String friendId)
	{
		// Writes the command as a new chat record with the current time and a millisecond id, then
		// marks the friend as sent to and updates their last chat time.
		String userName = SoftApplication.instance.getUserName();
		ChatDatabaseHelper.getInstance(adapter.context).insertChatRecord(adapter.database, userName, friendId, "0",
				currentTime(), command, "", "0", "", "" + System.currentTimeMillis(), "");
		ChatDatabaseHelper.markFriendSended(adapter.database, userName, friendId);
		ChatDatabaseHelper.updateFriendLastChatTime(adapter.database, userName, friendId);
	}

	private void showDeviceStatus(String commandType, String command, String friendId, TextView childView)
	{
		// When offline, only a toast is shown; the status text and the command are left untouched.
		if (!NetUtil.isNetworkAvailable(context))
		{
			ToastHelper.showToast(context, R.string.network_is_not_available);
			return;
		}

		// The status text is shown before the command is sent; with needSingleName false, an off
		// command shows just "关".
		String stateText = buildStatusText(commandType, command, false);
		childView.setText(stateText);
		// 发送指令
		Executor executor = Executors.newCachedThreadPool();
		SendCommandTask command_;
		command_ = new SendCommandTask(this, commandType, command, friendId);
		executor.execute(command_);
	}

	/**
	 * For type "6" the six characters are split into power [0], mode [1], temperature [2..3], wind
	 * speed [4] and direction [5], each named through CommandMapper.toName tables 2 to 5. A blank
	 * or wrong-length command is replaced with "000800" first. With needSingleName false, an off
	 * power code returns "关" alone, and any other power code gives "开_" followed by the four names
	 * joined by "_"; with true the power part is left out. Any other type gives "开" only when it
	 * equals powerStateCodes[1], else "关".
	 */
	static String buildStatusText(String commandType, String command, boolean needSingleName)
	{
		StringBuilder sb = new StringBuilder();
		if ("6".equals(commandType))
		{
			if (TextUtil.isBlank(command) || command.length() != 6)
			{
				command = "000800";
			}
			String code = command.substring(0, 1);
			if (!needSingleName)
			{
				if (CommandMapper.powerCodes[0].equals(code) || CommandMapper.powerCodes[2].equals(code))
					return sb.append("关").toString();
				sb.append("开_");
			}
			sb.append(CommandMapper.toName(2, command.substring(1, 2)) + "_");// 模式
			sb.append(CommandMapper.toName(3, command.substring(2, 4)) + "_");// 温度
			sb.append(CommandMapper.toName(4, command.substring(4, 5)) + "_");// 风速
			sb.append(CommandMapper.toName(5, command.substring(5, 6)));// 风向
		}
		else
		{
			String value = "关";
			if (CommandMapper.powerStateCodes[1].equals(commandType))
				value = "开";

			sb.append(value);
		}
		return sb.toString();
	}

	final void sendStatusCommand(String command, String friendId)
	{
		SoftApplication app = SoftApplication.instance;
		String userName = app.getUserName();
		ChatDatabaseHelper instance = ChatDatabaseHelper.getInstance(context);
		String time = currentTime();
		String msgid = System.currentTimeMillis() + "";
		// The command goes in a different argument slot of insertChatRecord than in
		// saveSentCommand, with "1" where saveSentCommand passes "0". After the database writes, a
		// broadcast with action "com.broadcast.boxin" is sent.
		instance.insertChatRecord(database, userName, friendId, "0", time, "", command, "1", "", msgid, "");

		ChatDatabaseHelper.markFriendSended(database, userName, friendId);
		ChatDatabaseHelper.updateFriendLastChatTime(database, userName, friendId);
		Intent intent = new Intent("com.broadcast.boxin");
		context.sendBroadcast(intent);
	}

	/**
	 * 解析指令返回结果，并广播设备状态
	 */
	static void handleCommandResult(MessageListAdapter adapter, String response, String friendId)
	{
		try
		{
			// A response whose RTN is "AEB0" has its msg.Content recorded through
			// sendStatusCommand under the response's devID. A status broadcast goes out only when
			// DevStatus is non-blank and devID equals the friendId the command was sent for. Its
			// body is a JSON string with uptime in compact format, devStatus, CMD "N0A0" and
			// devID.
			JSONObject result = JSONObject.parseObject(response);
			String devStatus = result.getString("DevStatus");
			String devId = result.getString("devID");
			if ("AEB0".equals(result.getString("RTN")))
			{
				adapter.sendStatusCommand(result.getJSONObject("msg").getString("Content"), devId);
			}
			if (TextUtil.isNotBlank(devStatus) && TextUtil.isNotBlank(friendId) && friendId.equals(devId))
			{
				JSONObject body = new JSONObject();
				body.put("uptime", DateUtil.COMPACT_DATETIME_FORMAT.format(new Date(System.currentTimeMillis())));
				body.put("devStatus", devStatus);
				body.put("CMD", "N0A0");
				body.put("devID", friendId);
				Intent intent = new Intent("com.action.im.push.statues");
				intent.putExtra("body", body.toJSONString());
				adapter.context.sendBroadcast(intent);
			}
		}
		catch (Exception e)
		{
			// Malformed JSON or a missing msg object ends up here and is only printed; if that
			// happens in the RTN step, the status broadcast is skipped as well.
			e.printStackTrace();
		}
	}

	/**
	 * Removes only the first item whose friendInfo has the same friendId; group items without a
	 * friendInfo are passed over, and friendInfo must be non-null.
	 */
	public void removeFriend(FriendInfo friendInfo)
	{
		if (items == null)
		{
			return;
		}

		for (int i = 0; i < items.size(); i++)
		{
			BoxinItem item = items.get(i);
			FriendInfo friendInfo2 = item.friendInfo;
			if (friendInfo2 != null && friendInfo2.friendId.equals(friendInfo.friendId))
			{
				items.remove(i);
				notifyDataSetChanged();
				return;
			}
		}
	}

	public void removeFriendById(String fid)
	{
		if (items == null)
		{
			return;
		}

		for (int i = 0; i < items.size(); i++)
		{
			BoxinItem item = items.get(i);
			FriendInfo friendInfo2 = item.friendInfo;
			if (friendInfo2 != null && friendInfo2.friendId.equals(fid))
			{
				items.remove(i);
				notifyDataSetChanged();
				return;
			}
		}
	}

	public void updateDevStatus(String friendId, String devStatus)
	{
		if (items == null)
			return;
		for (int i = 0; i < items.size(); i++)
		{
			BoxinItem temp = items.get(i);

			if (temp.friendInfo != null && temp.friendInfo.friendId.equals(friendId))
			{
				temp.friendInfo.devStatusID = devStatus;
				notifyDataSetChanged();
				return;
			}
		}
	}

	public void updateDevInfo(String friendId, String devType, String bigType)
	{
		if (items == null)
			return;
		for (int i = 0; i < items.size(); i++)
		{
			BoxinItem temp = items.get(i);

			if (temp.friendInfo != null && temp.friendInfo.friendId.equals(friendId))
			{
				temp.friendInfo.devType = devType;
				temp.friendInfo.bigType = bigType;
				notifyDataSetChanged();
				return;
			}
		}
	}

	/**
	 * Copies into the adapter's existing list, leaves it unchanged on null and does not refresh
	 * the view.
	 */
	public void setItems(List<BoxinItem> boxinItems)
	{
		if (boxinItems != null)
		{
			items.clear();
			items.addAll(boxinItems);
		}
	}

	public void updateNickname(FriendInfo obj)
	{
		if (obj == null)
		{
			return;
		}
		if (items == null)
		{
			return;
		}
		for (int i = 0; i < items.size(); i++)
		{
			BoxinItem item = items.get(i);
			FriendInfo friendInfo = item.friendInfo;
			if (friendInfo != null && obj.friendId.equals(friendInfo.friendId))
			{
				friendInfo.nickname = obj.nickname;
				notifyDataSetChanged();
				return;
			}
		}
	}

	@Override
	public int getCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		DeviceViewHolder viewHolder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_home_message, parent, false);
			viewHolder = new DeviceViewHolder(this, (byte) 0);
			// 获取各个组件
			viewHolder.image = (NetWorkImageView2) convertView.findViewById(R.id.iv_header);
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.subtitle = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.price = (TextView) convertView.findViewById(R.id.tv_msg);
			viewHolder.status = (TextView) convertView.findViewById(R.id.tv_unread_msg_count);
			viewHolder.container = (LinearLayout) convertView.findViewById(R.id.ll_switch);
			viewHolder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_switch);

			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (DeviceViewHolder) convertView.getTag();
		}
		// viewType receives the position so onSwitchClick can find the row; the three visibility
		// resets clear what a recycled row showed before.
		viewHolder.viewType = position;
		viewHolder.icon.setVisibility(View.GONE);
		viewHolder.container.setVisibility(View.GONE);
		viewHolder.progress.setVisibility(View.GONE);
		// 查询联系人信息
		BoxinItem item = items.get(position);
		if (item == null)
			return convertView;
		if (item.isGroupChat)
		{
			viewHolder.image.loadImage("", R.drawable.icon_group, true);
			String showName = item.groupnickname;
			if (TextUtil.isNotBlank(showName) && showName.contains("_and_"))
			{
				// Only the part before the first "_and_" is shown; for example, "A_and_B" is shown
				// as "A".
				showName = showName.split("_and_")[0];
			}
			viewHolder.title.setText(showName);
			viewHolder.subtitle.setText(item.date);
			SpannableString spannableString = EmojiManager.getInstance().toSpannable(context, item.lastMsg, avatarSize);
			viewHolder.price.setText(spannableString);

			// 判断消息状态
			if (item.groupUnReadMsgCount > 0)
			{
				viewHolder.status.setText(String.valueOf(item.groupUnReadMsgCount));
				viewHolder.status.setVisibility(View.VISIBLE);
			}
			else
			{
				viewHolder.status.setVisibility(View.GONE);
			}
		}
		else
		{

			if (item.friendInfo != null)
			{
				if ("1101".equals(item.friendInfo.mood))
				{
					viewHolder.container.setVisibility(View.VISIBLE);
					// The holder tag is how onSwitchClick finds the icon, the status text and the
					// row for this click.
					viewHolder.container.setTag(viewHolder);
					viewHolder.container.setOnClickListener(this);
					viewHolder.icon.setVisibility(View.GONE);
					if (loadingMap.get(position) != null && loadingMap.get(position) == 2015)
					{
						viewHolder.progress.setVisibility(View.VISIBLE);
					}
					else
					{
						viewHolder.progress.setVisibility(View.GONE);
					}
					NetWorkImageView2 headerView = viewHolder.image;
					TextView msgView = viewHolder.price;
					String friendId = item.friendInfo.friendId;
					String devStatusID = item.friendInfo.devStatusID;
					// Device rows load their logo in the background, with the friend's devStatusID
					// captured at bind time.
					Observable.create(new MessageListLogoLoader(this, friendId, devStatusID))
							.subscribeOn(Schedulers.newThread())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new LogoImageSubscriber(this, devStatusID, headerView, position, msgView));

					viewHolder.image.setTag(position);
					String lastMsg = item.lastMsg;
					// Device rows use the deviceface EmojiManager without a size, and the other
					// rows use the chat EmojiManager with avatarSize.
					SpannableString spannableString = com.brameria.smartaircondition.chat.deviceface.EmojiManager.getInstance().toSpannable(context, lastMsg);
					viewHolder.price.setText(spannableString);
				}
				else
				{
					viewHolder.image.loadImage(item.friendInfo.friendId, R.drawable.default_avatar, true);
					String lastMsg = item.lastMsg;
					SpannableString spannableString = EmojiManager.getInstance().toSpannable(context, lastMsg, avatarSize);
					viewHolder.price.setText(spannableString);
				}
				// The title falls back to friendId when the nickname is blank, and "ckrhu_" is
				// removed from either.
				viewHolder.title.setText(item.friendInfo.friendId.replace("ckrhu_", ""));
				if (TextUtil.isNotBlank(item.friendInfo.nickname))
				{
					viewHolder.title.setText(item.friendInfo.nickname.replace("ckrhu_", ""));
				}
				// 判断显示时间
				if (!TextUtil.isBlank(item.lastChatTime) && !"null".equals(item.lastChatTime))
				{

					// lastChatTime is parsed as epoch milliseconds unless it is blank or the
					// literal "null", in which case a non-blank item.date is shown. A non-numeric
					// value throws NumberFormatException, which nothing in this method catches.
					viewHolder.subtitle.setText(DateUtil.DATETIME_FORMAT.format(Long.parseLong(item.lastChatTime)));
				}
				else
				{
					if (!TextUtil.isBlank(item.date))
						viewHolder.subtitle.setText(item.date);
				}
				// The unread badge is shown only for a positive count.
				if (item.friendInfo.getUnreadMsgCount() > 0)
				{
					viewHolder.status.setText(String.valueOf(item.friendInfo.getUnreadMsgCount()));
					viewHolder.status.setVisibility(View.VISIBLE);
				}
				else
				{
					viewHolder.status.setVisibility(View.GONE);
				}
			}
		}

		return convertView;
	}
}
