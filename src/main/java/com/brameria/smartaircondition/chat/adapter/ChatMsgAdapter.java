/*
 * Binds chat messages to list rows of three kinds: a centered row when the message type starts
 * with "3", a left row when isComMsg is true, and a right row otherwise. The constructor starts
 * AvatarLoader on a new thread. DrawableSubscriber receives the result on the main thread, stores
 * it in avatarDrawable and calls notifyDataSetChanged so own-message rows redraw with it. Clicks
 * and long clicks go to small listener classes in this package that read the package-visible
 * callback and messages fields when the event happens, so callbacks set later still apply.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.util.ResourceUtil;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.deviceface.EmojiManager;
import com.brameria.smartaircondition.framework.cacheimage2.NetWorkImageView2;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.XMPPConnection;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ChatMsgAdapter extends BaseAdapter implements View.OnClickListener
{

	/**
	 * May be null, which getCount reports as no rows; the listener classes read it directly.
	 */
	List<ChatMsgEntity> messages;

	private Context context;
	private LayoutInflater inflater;
	private MessageViewHolder holder;
	private OnPathClickListener pathClickListener;
	OnSubTypeClickListener subTypeClickListener;
	MessageLongClickCallback messageLongClickListener;
	AvatarClickCallback avatarClickListener;
	private String deviceType;
	private String avatarUrl;
	private HashMap<String, String> iconMap;
	private String ownerId;
	private String mineId;

	/**
	 * Null until the loader delivers; own messages show defaultAvatar until then.
	 */
	Drawable avatarDrawable;
	private final Drawable defaultAvatar;
	/**
	 * Set from AvatarLoader on its background thread.
	 */
	XMPPConnection connection;

	public final String getDeviceType()
	{
		// A blank type is replaced by "A002", which is stored so later calls return it too.
		if (TextUtil.isBlank(deviceType)) {
			deviceType = "A002";
		}
		return deviceType;
	}

	public final void setPathClickListener(OnPathClickListener pathClickListener)
	{
		this.pathClickListener = pathClickListener;
	}

	public final void setSubTypeClickListener(OnSubTypeClickListener subTypeClickListener)
	{
		this.subTypeClickListener = subTypeClickListener;
	}

	public final void setMessageLongClickListener(MessageLongClickCallback messageLongClickListener)
	{
		this.messageLongClickListener = messageLongClickListener;
	}

	public final void setAvatarClickListener(AvatarClickCallback avatarClickListener)
	{
		this.avatarClickListener = avatarClickListener;
	}

	public final void setDeviceType(String type)
	{
		// Blank values are ignored, keeping the previous type.
		if (!TextUtil.isBlank(type)) {
			this.deviceType = type;
		}
	}

	public final void setIconMap(HashMap<String, String> map)
	{
		this.iconMap = map;
	}

	public final void setMessages(List<ChatMsgEntity> messages)
	{
		this.messages = messages;
	}

	public final List<ChatMsgEntity> getMessages()
	{
		return messages;
	}

	public final void setOwnerId(String $ownerId)
	{
		this.ownerId = $ownerId;
	}

	public final void setMineId(String $mineId)
	{
		this.mineId = $mineId;
	}

	public final void setAvatarUrl(String avatarUrl)
	{
		if (avatarUrl.startsWith("http:")) {
			this.avatarUrl = avatarUrl;
		} else {
			AppPreferences.getInstance();
			String ip = AppPreferences.getSerip();
			String port = AppPreferences.getSerport();
			this.avatarUrl = String.format(Locale.CHINA, "http://%s:%s/%s", ip, port, avatarUrl);
		}
	}

	public ChatMsgAdapter(Context context, String chattingWithUserId)
	{
		 super();
		inflater = LayoutInflater.from(context);
		this.context = context;
		// The chat partner's id is the avatar key; the load runs asynchronously and may finish
		// after rows are first drawn.
		Observable.create(new AvatarLoader(this, chattingWithUserId))
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new DrawableSubscriber(this));
		defaultAvatar = context.getResources().getDrawable(R.drawable.default_avatar);
	}

	@Override
	public final int getCount()
	{
		return messages == null || messages.size() == 0 ? 0 : messages.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return messages.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final int getItemViewType(int $position)
	{
		ChatMsgEntity entity = messages.get($position);
		if ("3".equals(entity.getMsgType().substring(0, 1))) {
			return 2;
		}
		if (entity.isComMsg()) {
			return 0;
		} else {
			return 1;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ChatMsgEntity entity = messages.get(position);
		boolean isComMsg = entity.isComMsg();
		boolean isMiddle = "3".equals(entity.getMsgType().substring(0, 1));
		View view;

		if (convertView == null) {
			if (isMiddle) {
				view = inflater.inflate(R.layout.device_chat_middle_msg, null);
			} else if (isComMsg) {
				view = inflater.inflate(R.layout.chatting_item_msg_text_left, null);
			} else {
				view = inflater.inflate(R.layout.chatting_item_msg_text_right, null);
			}
			// The holder field is reassigned on every call; centered rows fill only contentText,
			// leaving the other views null.
			holder = new MessageViewHolder(this);
			if (isMiddle) {
				holder.contentText = (TextView) view.findViewById(R.id.tv_chatcontent_middle);
			} else {
				/* 时间显示 */
				holder.sendTimeText = (TextView) view.findViewById(R.id.tv_sendtime);
				/* 内容显示 */
				holder.contentText = (TextView) view.findViewById(R.id.tv_chatcontent);
				/* 区分左右 */
				holder.voiceSignView = (ImageView) view.findViewById(R.id.iv_voice_sign);
				holder.comMsg = isComMsg;
				/* 头像显示 */
				holder.avatarView = (NetWorkImageView2) view.findViewById(R.id.iv_userhead);
				holder.contentLayout = (LinearLayout) view.findViewById(R.id.ll_chatcontent);
				holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
				holder.contentPicView = (ImageView) view.findViewById(R.id.iv_content_pic);
				holder.failedIcon = (ImageView) view.findViewById(R.id.iv_msg_state_failed);
				holder.longTimeText = (TextView) view.findViewById(R.id.tv_time_long);
			}
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (MessageViewHolder) view.getTag();
		}

		if (isMiddle) {
			// Centered rows are underlined and, on click, pass the second character of the type to
			// subTypeClickListener.
			holder.contentText.setText(entity.getText());
			holder.contentText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
			holder.contentText.setOnClickListener(new MessageTextClickListener(this, entity));
		} else {
			if (isComMsg) {
				int defaultAvatarResId = ResourceUtil.getDeviceAvatarRes(context, deviceType);
				String thumb = deviceType;
				String iconUrl = null;
				
				// An icon URL needs both avatarUrl and iconMap; A003 and A004 pick the keys "onl"
				// and "act", and any other type keeps "off". For A004 with map entry "x.png", the
				// URL is avatarUrl followed by "x.png".
				if (!TextUtil.isBlank(avatarUrl) && iconMap != null) {
					String iconSuffix = "off";
					if("A002".equals(thumb)) {
						iconSuffix = "off";
					} else if("A003".equals(thumb)) {
						iconSuffix = "onl";
					} else if ("A004".equals(thumb)) {
						iconSuffix = "act";
					}
					
					String icon = this.iconMap.get(iconSuffix);
					if(!TextUtil.isBlank(icon)) {
						iconUrl = String.format(Locale.CANADA, "%s%s", avatarUrl, icon);
					}
				}

				if (iconUrl != null) {
					Picasso.with(context).load(iconUrl).into(holder.avatarView);
				} else {
					entity.getFid();
					// Without an icon URL, only a device-specific resource is applied; when it
					// equals default_avatar, the view keeps whatever image it already has.
					if (defaultAvatarResId != R.drawable.default_avatar) {
						holder.avatarView.setImageResource(defaultAvatarResId);
					}
				}

				holder.avatarView.setOnClickListener(new PeerAvatarClickListener(this, entity, position));
			} else {
				// Own messages use the loaded avatar once DrawableSubscriber has stored it.
				if (avatarDrawable != null) {
					holder.avatarView.setImageDrawable(avatarDrawable);
				} else {
					holder.avatarView.setImageDrawable(defaultAvatar);
				}

				holder.avatarView.setOnClickListener(new MineAvatarClickListener(this, entity, position));
			}

			String chatType = entity.getMsgType();
			// Only all-digit types enter the switch; other types skip it, so the views it sets
			// keep their current state.
			Pattern pattern = Pattern.compile("[0-9]*");
			Matcher isNum = pattern.matcher(chatType);
			if (isNum.matches()) {
				switch (Integer.parseInt(chatType)) {
					case 0: {
						// Type 0 shows emoji-converted text; when the message has a native path,
						// an underlined green label is appended, and a tap on the text then yields
						// that path through onClick.
						holder.contentText.setVisibility(View.VISIBLE);
						holder.longTimeText.setVisibility(View.GONE);
						holder.contentPicView.setVisibility(View.GONE);
						holder.voiceSignView.setVisibility(View.GONE);
						holder.sendTimeText.setText(entity.getDate());

						String content = entity.getText();
						SpannableString spannableString = EmojiManager.getInstance().toSpannable(context, content);
						holder.contentText.setText(spannableString);
						if (TextUtil.isNotBlank(entity.getNativePath())) {
							SpannableString s = new SpannableString("查看详情");
							s.setSpan(new UnderlineSpan(), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							s.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.primary_green)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							holder.contentText.append(s);
						}
						holder.contentLayout.setOnClickListener(null);
						break;
					}
					case 1:
					// Types 1 and 2 reset the picture, voice sign, time and click handler so
					// recycled rows do not keep the previous row's state.
					case 2: {
						// these types show no picture or voice content
						holder.contentPicView.setVisibility(View.GONE);
						holder.voiceSignView.setVisibility(View.GONE);
						holder.sendTimeText.setText(entity.getDate());
						holder.contentLayout.setOnClickListener(null);
						break;
					}
					// Other numeric types hide the picture and voice sign but leave sendTimeText
					// unchanged.
					default:
						holder.contentPicView.setVisibility(View.GONE);
						holder.voiceSignView.setVisibility(View.GONE);
						holder.contentLayout.setOnClickListener(null);
						break;
				}
			}

			// The failed icon shows only for a message neither sent completely nor still showing
			// its progress bar.
			if (entity.isShowProgressbar()) {
				holder.progressBar.setVisibility(View.VISIBLE);
			} else {
				holder.failedIcon.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.GONE);
			}

			if (entity.isSendCompleted() || entity.isShowProgressbar()) {
				holder.failedIcon.setVisibility(View.GONE);
			} else {
				holder.progressBar.setVisibility(View.GONE);
				holder.failedIcon.setVisibility(View.VISIBLE);
			}

			holder.contentText.setOnLongClickListener(new MessageLongClickListener(this, entity, position));
			// The position tag is how onClick finds the message again.
			holder.contentText.setTag(position);
			holder.contentText.setOnClickListener(this);
		}
		return view;
	}

	@Override
	public final int getViewTypeCount()
	{
		// Matches the three values getItemViewType returns.
		return 3;
	}

	@Override
	public final void onClick(View v)
	{
		// Relies on the Integer tag set in getView; the path callback fires only when one is set
		// and the message has a non-blank native path.
		int position = (Integer) v.getTag();
		ChatMsgEntity entity = messages.get(position);
		if (pathClickListener != null && TextUtil.isNotBlank(entity.getNativePath())) {
			pathClickListener.onPathSelected(entity.getNativePath());
		}
	}
}
