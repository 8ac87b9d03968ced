/*
 * Binds a list of chat message entities to the rows of a device chat list, using one of three row
 * layouts: a centred "middle" row for message types starting with "3", a left row for incoming
 * messages and a right row for outgoing ones. getView inflates or reuses a row and caches its
 * subviews in a ViewHolder stored as the view tag. It then fills in the avatar, hands the content
 * to initMsgType by numeric type (text, voice or picture), and sets the progress and failure
 * marks. Taps and long presses are passed to listener fields set by the owner, and each listener
 * is null-checked, so an unset one is simply ignored. The device status, type and big type set
 * through the setters are read on every bind, so changes show when rows are next bound.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.aircmd.DeviceTypeUtil;
import com.brameria.smartaircondition.application.SoftApplication;
import cn.eldario.common.bean.ChatMsgEntity;
import com.brameria.smartaircondition.chat.deviceface.FaceConversionUtilForDevice;
import com.brameria.smartaircondition.framework.cacheimage2.NetWorkImageView2;
import com.brameria.smartaircondition.util.ImageUtil;
import com.brameria.smartaircondition.util.LogUtil;
import com.brameria.smartaircondition.util.StringUtil;
import com.brameria.smartaircondition.xmpp.XmppManager;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.XMPPConnection;

public class DeviceChatMsgAdapter extends BaseAdapter {

	private ChatMsgAdapter.OnContentLongClickListener onContentLongClickListener;
	private String chattype;
	private String groupchattype;
	private List<ChatMsgEntity> chatMsgEntityList;
	private LayoutInflater mInflater;
	/**
	 * Holder of the row most recently bound. getView and initMsgType share it, so initMsgType must
	 * only run right after getView has set it for the same row.
	 */
	private ViewHolder holder;
	private ChatMsgAdapter.OnHeadIconClickListener onHeadIconClickListener;

	/**
	 * Status, device type and big type are passed to DeviceTypeUtil.getDeviceIcon to choose the
	 * avatar of incoming rows.
	 */
	private String devStatus;
	private String devtype;
	private String bigType;

	public static final String CHAT_TYPE_DEVICE = "2";

	public String getGroupchattype() {
		return groupchattype;
	}

	public void setGroupchattype(String groupchattype) {
		this.groupchattype = groupchattype;
	}

	public String getChattype() {
		return chattype;
	}

	public void setChattype(String chattype) {
		this.chattype = chattype;
	}

	public String getDevStatus() {
		// A null or empty status falls back to "A002" and is stored. getView reads the field
		// directly, so it sees this default only after this getter has run once.
		if (StringUtil.isNullOrEmpty(devStatus)) {
			devStatus = "A002";
		}

		return devStatus;
	}

	public void setDevStatus(String devStatus) {
		// Null or empty values are ignored, keeping the previous status.
		if (!StringUtil.isNullOrEmpty(devStatus)) {
			this.devStatus = devStatus;
		}
	}

	public String getDevtype() {
		return devtype;
	}

	public void setDevtype(String devtype) {
		this.devtype = devtype;
	}

	public void setDevBigType(String bigType) {
		this.bigType = bigType;
	}

	public ChatMsgAdapter.OnHeadIconClickListener getOnHeadIconClickListener() {
		return onHeadIconClickListener;
	}

	public void setOnHeadIconClickListener(
			ChatMsgAdapter.OnHeadIconClickListener onHeadIconClickListener) {
		this.onHeadIconClickListener = onHeadIconClickListener;
	}

	public List<ChatMsgEntity> getChatMsgEntityList() {
		return chatMsgEntityList;
	}

	public void setChatMsgEntityList(List<ChatMsgEntity> chatMsgEntityList) {
		this.chatMsgEntityList = chatMsgEntityList;
	}

	private Context context;

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before setChatMsgEntityList
		// is called.
		return chatMsgEntityList == null || chatMsgEntityList.size() == 0 ? 0
				: chatMsgEntityList.size();
	}

	@Override
	public Object getItem(int position) {
		return chatMsgEntityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public DeviceChatMsgAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		// The connection is fetched once here and reused for every avatar load made by this
		// adapter.
		connection = XmppManager.getConnection(false);
	}

	private String mineHeadUrl;
	private String friendHeadUrl;
	private XMPPConnection connection;

	public String getMineHeadUrl() {
		return mineHeadUrl;
	}

	public void setMineHeadUrl(String mineHeadUrl) {
		this.mineHeadUrl = mineHeadUrl;
	}

	public String getFriendHeadUrl() {
		return friendHeadUrl;
	}

	public void setFriendHeadUrl(String friendHeadUrl) {
		this.friendHeadUrl = friendHeadUrl;
	}

	/**
	 * Only the first character of the message type selects the middle layout, so "3" and "31" both
	 * give IMVT_MIDDLE; other rows split by direction. The list view hands back only a convertView
	 * of the same type, which lets getView reuse a row without checking its layout.
	 */
	public int getItemViewType(int position) {
		int type;

		ChatMsgEntity entity = chatMsgEntityList.get(position);
		String entityMessageType = entity.getMsgType();
		if ("3".equals(entityMessageType.substring(0, 1))) {
			type = DeviceChatMsgAdapter.IMsgViewType.IMVT_MIDDLE;
		} else if (entity.isComMsg()) {
			type = DeviceChatMsgAdapter.IMsgViewType.IMVT_COM_MSG;
		} else {
			type = DeviceChatMsgAdapter.IMsgViewType.IMVT_TO_MSG;
		}
		return type;
	}

	class ViewHolder {
		TextView tvSendTime;
		TextView tvContent;
		boolean isComMsg = true;

		com.brameria.smartaircondition.framework.cacheimage2.NetWorkImageView2 iv_userhead;
		LinearLayout ll_chatcontent;
		ProgressBar progressBar;
		ImageView iv_content_pic;
		ImageView iv_msg_state_failed;
		TextView tv_time_long;
		ImageView iv_voice_sign;
	}

	private ChatMsgAdapter.OnPlayVoiceListener onPlayVoiceListener;

	public ChatMsgAdapter.OnPlayVoiceListener getOnPlayVoiceListener() {
		return onPlayVoiceListener;
	}

	public void setOnPlayVoiceListener(
			ChatMsgAdapter.OnPlayVoiceListener onPlayVoiceListener) {
		this.onPlayVoiceListener = onPlayVoiceListener;
	}

	private ChatMsgAdapter.OnClickPicListener onClickPicListener;

	public ChatMsgAdapter.OnClickPicListener getOnClickPicListener() {
		return onClickPicListener;
	}

	public void setOnClickPicListener(
			ChatMsgAdapter.OnClickPicListener onClickPicListener) {
		this.onClickPicListener = onClickPicListener;
	}

	public ChatMsgAdapter.OnContentLongClickListener getOnContentLongClickListener() {
		return onContentLongClickListener;
	}

	public void setOnContentLongClickListener(
			ChatMsgAdapter.OnContentLongClickListener onContentLongClickListener) {
		this.onContentLongClickListener = onContentLongClickListener;
	}

	/**
	 * Values must stay within 0 to getViewTypeCount() - 1, as the list view requires of
	 * getItemViewType.
	 */
	public static interface IMsgViewType {
		int IMVT_COM_MSG = 0;
		int IMVT_TO_MSG = 1;

		int IMVT_MIDDLE = 2;
	}

	/**
	 * Must equal the number of IMsgViewType constants.
	 */
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ChatMsgEntity chatMsgEntity = chatMsgEntityList.get(position);
		boolean isComMsg = chatMsgEntity.isComMsg();

		String entityMessageType = chatMsgEntity.getMsgType();
		boolean isMiddle = "3".equals(entityMessageType.substring(0, 1));

		if (convertView == null) {
			if (isMiddle) {
				convertView = mInflater.inflate(
						R.layout.device_chat_middle_msg, null);
			} else {
				if (isComMsg) {
					convertView = mInflater.inflate(
							R.layout.chatting_item_msg_text_left, null);
				} else {
					convertView = mInflater.inflate(
							R.layout.chatting_item_msg_text_right, null);
				}
			}

			holder = new ViewHolder();

			// Middle rows have a single text view, and every other holder field stays null for
			// them, so the middle branch below may touch only tvContent.
			if (isMiddle) {
				holder.tvContent = (TextView) convertView
						.findViewById(R.id.tv_chatcontent_middle);
			} else {
				holder.tvSendTime = (TextView) convertView
						.findViewById(R.id.tv_sendtime);

				holder.tvContent = (TextView) convertView
						.findViewById(R.id.tv_chatcontent);
				holder.iv_voice_sign = (ImageView) convertView
						.findViewById(R.id.iv_voice_sign);
				holder.isComMsg = isComMsg;

				holder.iv_userhead = (com.brameria.smartaircondition.framework.cacheimage2.NetWorkImageView2) convertView
						.findViewById(R.id.iv_userhead);
				holder.ll_chatcontent = (LinearLayout) convertView
						.findViewById(R.id.ll_chatcontent);
				holder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.progressBar);
				holder.iv_content_pic = (ImageView) convertView
						.findViewById(R.id.iv_content_pic);
				holder.iv_msg_state_failed = (ImageView) convertView
						.findViewById(R.id.iv_msg_state_failed);
				holder.tv_time_long = (TextView) convertView
						.findViewById(R.id.tv_time_long);
			}

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (isMiddle) {
			holder.tvContent.setText(chatMsgEntity.getText());
			// Flag 8 is Paint.UNDERLINE_TEXT_FLAG, so the middle text is drawn underlined. Note
			// that this replaces all other paint flags on the view.
			holder.tvContent.setPaintFlags(8);
			holder.tvContent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener receives only the second character of the message type, so type
					// "35" passes "5".
					if (mOnMiddleMessageClickListener != null) {
						mOnMiddleMessageClickListener
								.onMiddleMessageClicked(chatMsgEntity
										.getMsgType().substring(1, 2));
					}
				}
			});
		} else {

			// 先加载默认设备头像
			if (isComMsg) {
				// The icon comes from the device fields, not from the message. Only when it
				// resolves to the generic avatar is the sender's picture loaded by fid over the
				// connection, with the generic avatar as the placeholder.
				int imagedefault = DeviceTypeUtil.getDeviceIcon(context,
						devStatus, devtype, bigType);
				final String fid = chatMsgEntity.getFid();

				if (imagedefault == R.drawable.default_avatar) {
					LogUtil.e("DeviceChatMsgAdapter FID : " + fid);
					holder.iv_userhead.loadBitmap(connection, fid,
							imagedefault);
				} else {
					holder.iv_userhead.setImageResource(imagedefault);
				}

				holder.iv_userhead
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (onHeadIconClickListener != null) {
									onHeadIconClickListener.onHeadIconClick(
											chatMsgEntity.getFid(), false,
											position);
								}
							}
						});
			} else {
				// Outgoing rows show the current user's picture, loaded by the application's own
				// id rather than by any field of the message.
				String openfireUid = SoftApplication.instance
						.getOpenFireUid();
				holder.iv_userhead.loadBitmap(connection, openfireUid, R.drawable.default_avatar);
				holder.iv_userhead.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (onHeadIconClickListener != null) {
							onHeadIconClickListener.onHeadIconClick(
									chatMsgEntity.getMineOpenFireId(), true,
									position);
						}
					}
				});
			}

			/*
			 * <item>TXT</item> <item>VOC</item> <item>PIC</item>
			 */
			String msgType = chatMsgEntity.getMsgType();
			initMsgType(position, chatMsgEntity, isComMsg, msgType);

			// The failed mark shows only for a message neither sent completely nor still showing
			// its progress bar.
			if (chatMsgEntity.isShowProgressbar()) {
				holder.progressBar.setVisibility(View.VISIBLE);
			} else {
				holder.iv_msg_state_failed.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.GONE);
			}

			// Resulting states: with progress on, the bar is shown and the mark hidden; with
			// progress off and the message sent, both are hidden; with progress off and the
			// message not sent, the bar is hidden and the mark shown.
			if (chatMsgEntity.isSendCompleted() || chatMsgEntity.isShowProgressbar()) {
				holder.iv_msg_state_failed.setVisibility(View.GONE);
			} else {
				holder.progressBar.setVisibility(View.GONE);
				holder.iv_msg_state_failed.setVisibility(View.VISIBLE);
			}

			holder.tvContent
					.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							if (onContentLongClickListener != null) {
								onContentLongClickListener.onContentLongClick(
										chatMsgEntity, position,
										chatMsgEntityList);
							}
							// Returning false leaves the long press unconsumed, so the view's
							// other handling still runs.
							return false;
						}
					});
		}

		return convertView;
	}

	/*
	 * <item>TXT</item> <item>VOC</item> <item>PIC</item>
	 */
	private void initMsgType(final int position,
			final ChatMsgEntity chatMsgEntity, final boolean isComMsg,
			String msgType) {
		// Types that are not all digits are skipped here, leaving the row's content views as the
		// last bind left them.
		if (isNumeric(msgType)) {
			final int msgTypeInt = Integer.parseInt(msgType);
			switch (msgTypeInt) {
			case 0:
				// "TXT"
				holder.tvContent.setVisibility(View.VISIBLE);
				holder.tv_time_long.setVisibility(View.GONE);
				holder.iv_content_pic.setVisibility(View.GONE);
				holder.iv_voice_sign.setVisibility(View.GONE);
				holder.tvSendTime.setText(chatMsgEntity.getDate());
				String chatMsgStr = chatMsgEntity.getText();

				// The contains check guards the JSON parse. Only text whose RTN equals "A3B0" is
				// replaced by the msg of element 0 of CMDList; for example
				// {"RTN":"A3B0","CMDList":[{"msg":"on"}]} shows "on".
				if(StringUtil.isNotNull(chatMsgStr) && chatMsgStr.contains("A3B0")){
					// A3B0 reply: show the first command's message
					try {
					JSONObject jb = JSONObject.parseObject(chatMsgStr);
					String rtn = jb.getString("RTN");
					if (StringUtil.isNotNull(rtn)
							&& "A3B0".equals(rtn)) {
						JSONArray array = jb.getJSONArray("CMDList");
						if (array != null
								&& array.size() != 0) {
							for (int i = 0; i < array
									.size(); i++) {
								JSONObject ob = array
										.getJSONObject(i);
								if (i == 0) {
									chatMsgStr = ob
											.getString("msg");
								}
							}
						}
					}
					} catch (RuntimeException e) {
						// Any runtime error while parsing or reading fields falls back to the raw
						// message text.
						chatMsgStr = chatMsgEntity.getText();
					}
				}
				
				// The final string goes through FaceConversionUtilForDevice, and the spannable it
				// returns is what the row shows.
				SpannableString spannableString = FaceConversionUtilForDevice
						.getInstace().getExpressionString(context, chatMsgStr);
				holder.tvContent.setText(spannableString);

				// Text rows clear any click listener left behind by a recycled voice or picture
				// row.
				holder.ll_chatcontent.setOnClickListener(null);
				break;
			case 1:
				// VOC
				holder.tvContent.setVisibility(View.VISIBLE);

				String timeMillis = chatMsgEntity.getTimeMillis();
				holder.tv_time_long.setVisibility(View.VISIBLE);
				holder.tv_time_long.setText(timeMillis);
				holder.iv_content_pic.setVisibility(View.GONE);
				holder.iv_voice_sign.setVisibility(View.VISIBLE);
				holder.tvSendTime.setText(chatMsgEntity.getDate());

				// The bubble is padded with one space per unit of duration plus one, so a
				// timeMillis of "3" gives four spaces and longer clips draw wider bubbles.
				String content = " ";
				if (StringUtil.isNotNull(timeMillis)) {
					int timeMillisInt = Integer.parseInt(timeMillis);
					for (int i = 0; i < timeMillisInt; i++) {
						content += " ";
					}
				}
				holder.tvContent.setText(content);
				
				holder.ll_chatcontent.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (onPlayVoiceListener != null) {
							onPlayVoiceListener.OnClickPlay(
									chatMsgEntity.getNativePath(),
									holder.iv_voice_sign, isComMsg, position);
						}
					}
				});
				// The casts below require both animation drawables to be animation lists. Incoming
				// and outgoing rows use mirrored left and right drawables.
				if (isComMsg) {
					if (chatMsgEntity.isPlayVoiceAnim()) {
						holder.iv_voice_sign
								.setImageResource(R.drawable.animation_chat_item_left);
						AnimationDrawable animationDrawable = (AnimationDrawable) holder.iv_voice_sign
								.getDrawable();
						animationDrawable.start();
					} else {
						holder.iv_voice_sign
								.setImageResource(R.drawable.chatfrom_voice_playing);
					}
				} else {
					if (chatMsgEntity.isPlayVoiceAnim()) {
						holder.iv_voice_sign
								.setImageResource(R.drawable.animation_chat_item_right);
						AnimationDrawable animationDrawable = (AnimationDrawable) holder.iv_voice_sign
								.getDrawable();
						animationDrawable.start();
					} else {
						holder.iv_voice_sign
								.setImageResource(R.drawable.chatto_voice_playing);
					}
				}
				break;
			case 2:
				// PIC
				holder.tvContent.setVisibility(View.GONE);
				holder.tv_time_long.setVisibility(View.GONE);
				holder.iv_content_pic.setVisibility(View.VISIBLE);
				holder.iv_voice_sign.setVisibility(View.GONE);
				holder.tvSendTime.setText(chatMsgEntity.getDate());
				holder.tvContent.setText("");

				// The picture is read from the local file at getNativePath on every bind. It is
				// passed, together with that path and 100, to ImageUtil.parseBitmap, and the
				// result is shown.
				Bitmap bitmap = BitmapFactory.decodeFile(chatMsgEntity
						.getNativePath());
				Bitmap parseBitmap = ImageUtil.parseBitmap(bitmap,
						chatMsgEntity.getNativePath(), 100);
				holder.iv_content_pic.setImageBitmap(parseBitmap);
				holder.ll_chatcontent.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (onClickPicListener != null) {
							onClickPicListener.onClickPic(chatMsgEntity
									.getNativePath());
						}
					}
				});
				break;
			// Other numeric types hide the picture and voice sign and clear the click. The text
			// view keeps whatever visibility and text it already had.
			default:
				holder.iv_content_pic.setVisibility(View.GONE);
				holder.iv_voice_sign.setVisibility(View.GONE);
				holder.ll_chatcontent.setOnClickListener(null);
				break;
			}
		} 
	}

	/**
	 * Receives taps on middle rows; it stays null until setOnMiddleMessageClickListener is called.
	 */
	private OnMiddleMessageClickListener mOnMiddleMessageClickListener;

	public static interface OnMiddleMessageClickListener {
		void onMiddleMessageClicked(String text);
	}

	public void setOnMiddleMessageClickListener(
			OnMiddleMessageClickListener onMiddleMessageClickListener) {
		this.mOnMiddleMessageClickListener = onMiddleMessageClickListener;
	}

	/**
	 * Matches only strings made wholly of ASCII digits. A null argument makes Pattern.matcher
	 * throw a NullPointerException.
	 */
	public static boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}
}
