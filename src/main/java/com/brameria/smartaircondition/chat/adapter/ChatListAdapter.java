/*
 * Binds chat message entities to left (incoming) and right (outgoing) rows of a ListView. getView
 * inflates or recycles a row, stores its views in the shared holder field and picks an avatar. It
 * then calls bindContent, which shows text, voice or picture content by message type. Clicks and
 * long clicks go through small listener objects that read this adapter's callback fields only when
 * a tap happens, so callbacks may be set after rows are bound. Until setMessages is called,
 * getCount reports zero rows.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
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

import cn.eldario.common.DeviceConfig;
import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.util.BitmapUtil;
import cn.eldario.common.util.ResourceUtil;
import cn.eldario.common.util.ScreenUtil;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.chat.chart.EmojiManager;
import com.brameria.smartaircondition.framework.cacheimage2.NetWorkImageView2;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 聊天消息ListView的适配器
 *
 */
public final class ChatListAdapter extends BaseAdapter {
	private String selfId;
	private String friendId;

	private LayoutInflater inflater;
	private Context context;
	private SoftApplication app;

	/**
	 * getMessages returns the same list instance that setMessages stored.
	 */
	List<ChatMsgEntity> messages;
	/**
	 * Compared as strings in getView; any other value, including null, gives the default avatar.
	 */
	private String avatarMode;// 1：默认,2：自选,3：用户
	/**
	 * Resource name resolved through ResourceUtil when avatarMode is 2.
	 */
	private String avatarKey;// 他人的头像标识
	/**
	 * Read only in mode 3 when there is no friend record and the message has a blank device type;
	 * the literal compared there picks one of two device drawables.
	 */
	private String deviceType;
	private String ownUserId;

	/**
	 * Package-private so the listener classes can read them at tap time; each may be null, and a
	 * tap then does nothing.
	 */
	AvatarClickCallback avatarClickCallback;
	VoiceClickCallback voiceClickCallback;

	ImageClickCallback imageClickCallback;
	MessageLongClickCallback longClickCallback;

	/**
	 * 35 dp converted to pixels once, and used only as the size of emoji spans in text messages.
	 */
	private int avatarSize;

	/**
	 * The context's application context must be a SoftApplication, or the cast throws
	 * ClassCastException.
	 */
	public ChatListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		app = (SoftApplication) context.getApplicationContext();
		avatarSize = ScreenUtil.dpToPx(context, 35);
	}

	public List<ChatMsgEntity> getMessages() {
		return messages;
	}

	public void setImageClickCallback(ImageClickCallback imageClickCallback) {
		this.imageClickCallback = imageClickCallback;
	}

	public void setLongClickCallback(
			MessageLongClickCallback longClickCallback) {
		this.longClickCallback = longClickCallback;
	}

	public void setAvatarClickCallback(AvatarClickCallback avatarClickCallback) {
		this.avatarClickCallback = avatarClickCallback;
	}

	public void setVoiceClickCallback(VoiceClickCallback voiceClickCallback) {
		this.voiceClickCallback = voiceClickCallback;
	}

	public void setDeviceType(String type) {
		deviceType = type;
	}

	public void setMessages(List<ChatMsgEntity> messages) {
		this.messages = messages;
	}

	public void setAvatarMode(String avatarMode) {
		this.avatarMode = avatarMode;
	}

	public void setOwnUserId(String ownUserId) {
		this.ownUserId = ownUserId;
	}

	public void setSelfId(String selfId) {
		this.selfId = selfId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so the adapter can be attached before messages
		// arrive.
		return messages != null && messages.size() != 0 ? messages.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two types make the ListView recycle left rows only into left rows and right rows only
		// into right rows. getView depends on this, because it reuses convertView without checking
		// which layout it holds.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Incoming messages are type 0 and outgoing are type 1, both below getViewTypeCount.
		ChatMsgEntity entity = messages.get(position);
		if (entity.isComMsg()) {
			return 0;
		}
		return 1;
	}

	/**
	 * Holder of the row being bound. getView assigns it before calling bindContent, which reads
	 * this field instead of taking a parameter.
	 */
	private ViewHolder holder;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ChatMsgEntity entity = messages.get(position);
		boolean isLeft = entity.isComMsg();
		int avatarId;
		// findViewById runs once per inflated row, and the results are cached in the holder kept
		// as the view's tag.
		if (convertView == null) {
			if (isLeft) {
				convertView = inflater.inflate(
						R.layout.chatting_item_msg_text_left, null);
			} else {
				convertView = inflater.inflate(
						R.layout.chatting_item_msg_text_right, null);
			}
			holder = new ViewHolder(this);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.tv_sendtime);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_chatcontent);
			holder.voiceSignView = (ImageView) convertView
					.findViewById(R.id.iv_voice_sign);
			holder.isLeft = isLeft;
			holder.avatarView = (NetWorkImageView2) convertView
					.findViewById(R.id.iv_userhead);
			holder.contentLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_chatcontent);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progressBar);
			holder.contentPicView = (ImageView) convertView
					.findViewById(R.id.iv_content_pic);
			holder.failedView = (ImageView) convertView
					.findViewById(R.id.iv_msg_state_failed);
			holder.timeLongView = (TextView) convertView
					.findViewById(R.id.tv_time_long);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (isLeft) {
			if ("1".equals(avatarMode)) {
				avatarId = R.drawable.default_avatar;
			} else if ("2".equals(avatarMode)) {
				avatarId = ResourceUtil.getResourceId(context, avatarKey);

			} else if ("3".equals(avatarMode)) {
				// Mode 3: a fid containing DeviceConfig.encodedText is treated as a device. The
				// prefix encodedText plus underscore is removed, and the remainder is looked up as
				// a friend of the current user.
				String jid = entity.getFid();
				if (jid.contains(DeviceConfig.encodedText)) {
					jid = jid.replace(DeviceConfig.encodedText + "_", "");
					ChatDatabaseHelper mDb = ChatDatabaseHelper
							.getInstance(context);
					// The database is queried on the calling thread every time such a row is
					// bound.
					SQLiteDatabase db = mDb.getWritableDatabase();
					FriendInfo info = mDb.loadFriendByIds(db, jid,
							app.getUserName());
					if (info != null) {
						String mDeviceType = info.devType;
						// The friend's stored device type is used as a drawable resource name.
						avatarId = ResourceUtil.getResourceId(context, mDeviceType);
					} else {
						// With no friend record, a blank device type on the message falls back to
						// deviceType.
						if (TextUtil.isBlank(entity.getDevType())) {
							if ("空调".equals(deviceType)) {
								avatarId = R.drawable.mydevice_kongtiao_n;
							} else {
								avatarId = R.drawable.mydevice_chazuo_n;
							}
						} else {
							avatarId = ResourceUtil.getResourceId(context,
									entity.getDevStatus());
						}
					}
				} else {
					avatarId = R.drawable.default_avatar;
				}
			} else {
				avatarId = R.drawable.default_avatar;
			}
			String jid = entity.getFid();
			// Only the default drawable goes through loadImage, together with the fid; a device
			// drawable is set directly.
			if (avatarId == R.drawable.default_avatar) {
				holder.avatarView.loadImage(jid, avatarId);
			} else {
				holder.avatarView.setImageResource(avatarId);
			}
			// A new listener on each bind makes a tap report this row's entity, not the entity a
			// recycled view showed before.
			holder.avatarView
					.setOnClickListener(new FriendAvatarClickListener(this,
							entity, position));
		} else {
			// Outgoing rows load the avatar keyed by the logged-in user's name.
			holder.avatarView.loadImage(SoftApplication.instance.getUserName(),
					R.drawable.default_avatar);
			holder.avatarView.setOnClickListener(new ChatListMineAvatarClickListener(
					this, entity, position));
		}
		bindContent(position, entity, isLeft, entity.getMsgType());
		// The progress bar shows while sending. The failed icon shows only when the message is
		// neither completed nor in progress: completed false and progress false shows it, and
		// completed false with progress true hides it.
		if (entity.isShowProgressbar()) {
			holder.progressBar.setVisibility(View.VISIBLE);
		} else {
			holder.progressBar.setVisibility(View.GONE);
		}
		if (entity.isSendCompleted() || entity.isShowProgressbar()) {
			holder.failedView.setVisibility(View.GONE);
		} else {
			holder.failedView.setVisibility(View.VISIBLE);
		}
		// Replaced on every bind, for the same recycling reason as the avatar listener.
		holder.contentLayout
				.setOnLongClickListener(new ChatListLongClickListener(this,
						entity, position));
		return convertView;
	}

	private void bindContent(int position, final ChatMsgEntity entity,
			boolean isLeft, String type) {
		// A blank type is treated as text, type 0.
		if (TextUtil.isBlank(type)) {
			type = "0";
		}
		Pattern pattern = Pattern.compile("[0-9]*");
		// Only all-digit types reach the switch. A type with any other character leaves the
		// content views as the recycled row had them.
		if (pattern.matcher(type).matches()) {
			switch (Integer.parseInt(type)) {
			case 0: {// 文字
				// Each numbered case sets the visibility of all four content views, because a
				// recycled row may still show views from another message type.
				holder.contentView.setVisibility(View.VISIBLE);
				holder.timeLongView.setVisibility(View.GONE);
				holder.contentPicView.setVisibility(View.GONE);
				holder.voiceSignView.setVisibility(View.GONE);
				holder.dateView.setText(entity.getDate());
				String tmpStr = entity.getText();
				// Text containing the marker A3B0 is parsed as JSON. When RTN equals that marker,
				// the msg of the first CMDList entry is shown instead, so
				// {"RTN":"A3B0","CMDList":[{"msg":"hi"}]} shows hi. Later entries are ignored.
				if (TextUtil.isNotBlank(tmpStr) && tmpStr.contains("A3B0")) {
					try {
						JSONObject jsonobject = JSONObject.parseObject(tmpStr);
						String outpath = jsonobject.getString("RTN");
						if (TextUtil.isNotBlank(outpath) && "A3B0".equals(outpath)) {
							JSONArray CMDList = jsonobject.getJSONArray("CMDList");
							if (CMDList != null && CMDList.size() != 0) {
								for (int i = 0; i < CMDList.size(); i++) {
									JSONObject sub = CMDList.getJSONObject(i);
									if (i == 0) {
										tmpStr = sub.getString("msg");
									}
								}
							}
						}
					} catch (JSONException e) {
						// Not JSON: the raw text is shown.
					}
				}
				// Emoji codes in the text become image spans of avatarSize pixels.
				SpannableString span = EmojiManager.getInstance().toSpannable(
						context, tmpStr, avatarSize);
				holder.contentView.setText(span);
				// Clears any voice or image listener left on a recycled row, so tapping text does
				// nothing.
				holder.contentLayout.setOnClickListener(null);
				break;
			}
			case 1: {// 麦克风
				// getTimeMillis must be blank or a decimal integer, or Integer.parseInt below
				// throws NumberFormatException.
				final String timelong = entity.getTimeMillis();
				holder.contentView.setVisibility(View.VISIBLE);
				holder.timeLongView.setVisibility(View.VISIBLE);
				holder.timeLongView.setText(timelong);
				holder.contentPicView.setVisibility(View.GONE);
				holder.voiceSignView.setVisibility(View.VISIBLE);
				holder.dateView.setText(entity.getDate());
				// The bubble text is one space plus one space per unit of the duration. A value of
				// "3" gives four spaces, so longer recordings get wider bubbles.
				String tmpStr = " ";// 设置空格
				if (TextUtil.isNotBlank(timelong)) {
					int index = Integer.parseInt(timelong);
					for (int i = 0; i < index; i++) {
						tmpStr = tmpStr + " ";
					}
				}
				holder.contentView.setText(tmpStr);
				holder.contentLayout
						.setOnClickListener(new VoiceClickListener(this, entity, isLeft, position));
				// The animated resources must be animation-list drawables for the
				// AnimationDrawable cast. The animation starts on each bind while isPlayVoiceAnim
				// is true; otherwise a static icon replaces it.
				if (isLeft) {
					if (entity.isPlayVoiceAnim()) {
						holder.voiceSignView
								.setImageResource(R.drawable.animation_chat_item_left);
						AnimationDrawable animationDrawable = (AnimationDrawable) holder.voiceSignView
								.getDrawable();
						animationDrawable.start();
					} else {
						holder.voiceSignView
								.setImageResource(R.drawable.chatfrom_voice_playing);
					}

				} else {
					if (entity.isPlayVoiceAnim()) {
						holder.voiceSignView
								.setImageResource(R.drawable.animation_chat_item_right);
						AnimationDrawable animationDrawable = (AnimationDrawable) holder.voiceSignView
								.getDrawable();
						animationDrawable.start();
					} else {
						holder.voiceSignView
								.setImageResource(R.drawable.chatto_voice_playing);
					}
				}
				break;
			}
			case 2: {// 贴图
				holder.contentView.setVisibility(View.GONE);
				holder.timeLongView.setVisibility(View.GONE);
				holder.contentPicView.setVisibility(View.VISIBLE);
				holder.voiceSignView.setVisibility(View.GONE);
				holder.dateView.setText(entity.getDate());
				// Clears text that a recycled text row may still hold.
				holder.contentView.setText("");
				Bitmap bmp = null;
				// decodeFile returns null for a missing or unreadable file, which leaves bmp null
				// and the picture view empty.
				bmp = BitmapFactory.decodeFile(entity.getNativePath());
				String nativePath = entity.getNativePath();
				if (bmp != null) {
					int bmp_width = bmp.getWidth();
					int bmp_height = bmp.getHeight();
					int biggest = 0;
					float scale = 1f;
					// The longest side is scaled down to 100 px. For example, 400x200 gives scale
					// 100/400 = 0.25, so the bitmap becomes 100x50.
					if (bmp_width > 100 || bmp_height > 100) {
						if (bmp_width > bmp_height) {
							biggest = bmp_width;
						} else {
							biggest = bmp_height;
						}
						if (bmp_width > bmp_height) {
							scale = (float) 100 / (float) bmp_width;
						} else {
							scale = (float) 100 / (float) bmp_height;
						}
						int width = bmp.getWidth();
						int height = bmp.getHeight();

						Matrix matrix = new Matrix();
						matrix.setScale(scale, scale);
						bmp = Bitmap.createBitmap(bmp, 0, 0, width, height,
								matrix, true);
					} else {
						if (bmp_width > bmp_height) {
							biggest = bmp_width;
						} else {
							biggest = bmp_height;
						}
						// When the longest side is under 100 px the picture is decoded again
						// through BitmapUtil. A side of exactly 100 keeps the first decode.
						if (biggest < 100) {
							bmp = BitmapUtil.decodeFile(nativePath);
						}
					}
				}
				holder.contentPicView.setImageBitmap(bmp);
				// A tap passes this entity's local path to the image callback.
				holder.contentLayout
						.setOnClickListener(new ImageClickListener(this, entity));
				break;
			}
			default:
				// Types outside 0 to 2 hide the picture and voice views and drop the click
				// listener. contentView and timeLongView stay as the recycled row had them.
				holder.contentPicView.setVisibility(View.GONE);
				holder.voiceSignView.setVisibility(View.GONE);
				holder.contentLayout.setOnClickListener(null);
				break;
			}
		}
	}
}
