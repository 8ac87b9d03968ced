/*
 * Backs a list of group-chat members where each member row shows an avatar, a nickname and a
 * hideable delete icon, followed by two control rows for adding and removing members. setList
 * appends the "+" and "-" marker entries to the caller's list, and getView treats the last two
 * positions as those controls. Tapping the minus control toggles isshowdeleteicon, so every member
 * row shows or hides its delete icon. Add, delete and avatar taps go to listeners set by the
 * caller. Device members get a type icon chosen from the local friend database on the handler's
 * thread, and others load a network avatar keyed by the part of the JID before "@".
 */
package com.brameria.smartaircondition.groupchat.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.contactlist.bean.FriendInfo;
import com.brameria.smartaircondition.contant.Constants;
import com.brameria.smartaircondition.framework.cacheimage2.NetWorkImageView2;
import com.brameria.smartaircondition.framework.db.AppDataBaseHelper;
import com.brameria.smartaircondition.groupchat.bean.CKRgroups;
import com.brameria.smartaircondition.util.DoOpenfireUtil;
import com.brameria.smartaircondition.util.FormatTools;
import com.brameria.smartaircondition.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.XMPPConnection;

/**
 * 群成员
 * 
 */
public class GroupPersonAdapter extends BaseAdapter {
	private Context mcontext;
	/** 群成员 */
	private List<CKRgroups> list;
	/** 添加群成员 */
	private OnAddIconClickListener onaddclicklistener;
	/** 删除群成员 */
	private OnDeleteIconClickLineter ondeleteiconclicklineter;
	/** 是否显示群成员的删除按钮 */
	private Boolean isshowdeleteicon = false;
	/** 图标是否已经显示 */
	private Boolean yes2 = false;
	/** 设置连接 */
	private XMPPConnection connection;

	/**
	 * Supplies the current user name used to look up device records in showDevImage.
	 */
	private SoftApplication softApplication;
	/** 可以显示头像 */
	private Drawable fimage;
	/** 点击群成员头像 */
	private OnClickPhotoListener onclickphotolistener;

	/**
	 * Unboxed in getView, so it must be set before the first row is drawn; true shows the group
	 * nickname, false the name taken from the JID.
	 */
	private Boolean isshowgroupnumbernickname;

	/**
	 * Runs showDevImage's icon lookup and is the target of showImage's message 333; it must be set
	 * before any device row is drawn.
	 */
	private Handler mHandler;
	/** 群聊的类型 */
	private String groupchattype;

	/**
	 * The application context must be a SoftApplication or the cast throws ClassCastException.
	 */
	public GroupPersonAdapter(Context mcontext) {
		super();
		this.mcontext = mcontext;
		softApplication = (SoftApplication) mcontext.getApplicationContext();
	}

	public String getGroupchattype() {
		return groupchattype;
	}

	public void setGroupchattype(String groupchattype) {
		this.groupchattype = groupchattype;
	}

	public Boolean getIsshowgroupnumbernickname() {
		return isshowgroupnumbernickname;
	}

	public void setIsshowgroupnumbernickname(
			Boolean isshowgroupnumbernickname) {
		this.isshowgroupnumbernickname = isshowgroupnumbernickname;
	}

	public Handler getmHandler() {
		return mHandler;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public XMPPConnection getConnection() {
		return connection;
	}

	public void setConnection(XMPPConnection connection) {
		this.connection = connection;
	}

	public List<CKRgroups> getList() {
		return list;
	}

	public Boolean getIsshowdeleteicon() {
		return isshowdeleteicon;
	}

	public void setIsshowdeleteicon(Boolean isshowdeleteicon) {
		this.isshowdeleteicon = isshowdeleteicon;
	}

	/**
	 * Adds the "+" entry before the "-" entry when they are missing, so a list of 3 members
	 * becomes 5 items with "+" at index 3 and "-" at index 4, matching the positions getView uses
	 * for the add and minus controls. The passed list itself is modified and kept. A null or empty
	 * list gets no marker entries, so getCount reports 0 and no controls are shown.
	 */
	public void setList(List<CKRgroups> list) {
		if (list != null && list.size() != 0) {
			Boolean yes = false;
			yes2 = false;
			for (int i = 0; i < list.size(); i++) {
				if ("+".equals(list.get(i).getNickname())) {
					yes = true;
				}

				if ("-".equals(list.get(i).getNickname())) {
					yes2 = true;
				}
			}

			if (!yes) {
				CKRgroups b = new CKRgroups();
				b.setNickname("+");
				b.setRole("add_role");
				list.add(b);
			}

			if (!yes2) {
				CKRgroups b = new CKRgroups();
				b.setNickname("-");
				b.setRole("minus_role");
				list.add(b);
			}

		}

		this.list = list;
	}

	@Override
	public int getCount() {
		int count = 0;

		// Null and empty lists both count as 0 rows; getView guards against them as well.
		if (list != null && list.size() != 0) {
			count = list.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever setList reorders or resizes the
		// list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflates the row and finds its three child views only for a new row; recycled rows reuse
		// the holder, so each branch below must reset whatever it changes.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.grouppersons_item, null);
			holder.grouppersons_item_image = (NetWorkImageView2) convertView
					.findViewById(R.id.grouppersons_item_image);
			holder.grouppersons_item_nickname = (TextView) convertView
					.findViewById(R.id.grouppersons_item_nickname);
			holder.grouppersons_item_shanchu = (ImageView) convertView
					.findViewById(R.id.grouppersons_item_shanchu);
			convertView.setTag(holder);
		} else {
			// Get ViewHolder back to get fast access to the TextView
			holder = (ViewHolder) convertView.getTag();
		}
		if (list != null && list.size() != 0) {
			final CKRgroups bb = list.get(position);
			// Takes the name from the JID before "@", so "abc@server" gives "abc"; a marker row
			// with no JID gives "".
			String nickname = getnickname(bb.getJid());
			// In group-nickname mode, uses the nickname field before "@", falls back to the JID
			// name when that is empty, and blanks the "+" and "-" markers so the control rows show
			// no text.
			if (isshowgroupnumbernickname) {
				String nickname2 = getnickname(bb.getNickname());
				if (nickname2 == null || "".equals(nickname2)) {
					nickname2 = nickname;
				}
				if ("+".equals(nickname2) || "-".equals(nickname2)) {
					nickname2 = "";
				}
				holder.grouppersons_item_nickname.setText(nickname2.replace(
						"ckrhu_", ""));
			} else {
				// Device JIDs carry the CKRLVAU prefix plus "_"; that prefix and "ckrhu_" are
				// stripped before display.
				if (nickname.contains(Constants.CKRLVAU+"_")) {
					nickname = nickname.replace(Constants.CKRLVAU+"_", ""); 
				}
				holder.grouppersons_item_nickname.setText(nickname.replace(
						"ckrhu_", ""));
			}

			// After setList adds both markers, the last item is "-" and the one before it is "+",
			// so these two positions draw the control icons instead of avatars.
			if (list.size() - 1 == position) {
				holder.grouppersons_item_image.loadBitmap(
						connection, "", R.drawable.minus);
				holder.grouppersons_item_image
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The redraw this requests runs after the click handler returns,
								// so the rows it draws see the toggled flag.
								notifyDataSetChanged();
								if (isshowdeleteicon) {
									isshowdeleteicon = false;
								} else {
									isshowdeleteicon = true;
								}
							}
						});
			} else if (list.size() - 2 == position) {
				holder.grouppersons_item_image.loadBitmap(
						connection, "", R.drawable.add);
				holder.grouppersons_item_image
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (onaddclicklistener != null) {
									onaddclicklistener.onAddIconClick(v);
								}
							}
						});
			} else {
				Bitmap bitmap = BitmapFactory.decodeResource(
						mcontext.getResources(), R.drawable.default_avatar);
				// Device members get a type icon through showDevImage; everyone else gets a
				// network avatar keyed by the JID's user part, with default_avatar as the
				// fallback.
				if (bb.getJid().contains(Constants.CKRLVAU)) {
					showDevImage(holder.grouppersons_item_image, bb);
				} else {
					String jid = bb.getJid();
					if (jid != null && jid.contains("@")) {
						jid = jid.split("@")[0];
					}

					holder.grouppersons_item_image.loadBitmap(
							connection, jid, R.drawable.default_avatar,true);

				}

				holder.grouppersons_item_image
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (onclickphotolistener != null) {
									// Passes the row position and the full JID, domain included.
									onclickphotolistener.onclickphotolistener(
											v, position, bb.getJid());
								}
							}
						});

			}
			// The "+" and "-" rows always hide the delete icon, even on a view recycled from a
			// member row.
			if ("+".equals(bb.getNickname()) || "-".equals(bb.getNickname())) {
				holder.grouppersons_item_shanchu.setVisibility(View.GONE);
			} else {
				if (isshowdeleteicon) {
					holder.grouppersons_item_shanchu.setVisibility(View.VISIBLE);
				} else {
					holder.grouppersons_item_shanchu.setVisibility(View.GONE);
				}
			}

			// The listener is set on every row, but the icon is GONE on marker rows and whenever
			// delete mode is off, so it can only be tapped on visible member rows.
			holder.grouppersons_item_shanchu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ondeleteiconclicklineter != null) {
						ondeleteiconclicklineter.ondeleteclick(v, position);
					}
				}
			});

		}
		return convertView;
	}

	/**
	 * Holds the child views found once per inflated row and is stored as that row's tag.
	 */
	class ViewHolder {
		/** 头像 */
		NetWorkImageView2 grouppersons_item_image;
		/** 昵称 */
		TextView grouppersons_item_nickname;
		/** 删除图标 */
		ImageView grouppersons_item_shanchu;
	}

	/**
	 * Runs on mHandler's thread. It reads the device's FriendInfo from the local database by its
	 * bare id and the current user, then picks an icon. The type starts as the same label the
	 * socket branch matches, is replaced by groupchattype when that is set, and is replaced again
	 * by the record's device type when present. The chosen drawable is also kept in the shared
	 * fimage field.
	 */
	private void showDevImage(final ImageView imageview, final CKRgroups bb) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				int imagedefault = 0;
				// Removes the device prefix and the domain, so "ckrlvau_x1@server" becomes "x1",
				// which is used as the fid.
				String jid = bb.getJid().replace("ckrlvau_","");
				if (jid.contains("@")) {
					jid = jid.split("@")[0];
				}

				AppDataBaseHelper dbHelper = AppDataBaseHelper
						.getInstance(mcontext);
				SQLiteDatabase db = AppDataBaseHelper.getInstance(mcontext)
						.getWritableDatabase();
				FriendInfo info = dbHelper.getFriendInfoByFid(db, jid,
						softApplication.getUserName());
				String devtype = "插座";
				if(!StringUtil.isNullOrEmpty(groupchattype)){
					devtype = groupchattype;
				}

				if (null != info) {
					if (info.getDevType() != null) {
						devtype = info.getDevType();
					}
				}
				// Two labels need an exact match and the rest match by substring. The first
				// matching branch wins, so a label containing an earlier keyword takes that
				// earlier icon, and an unmatched type falls back to the socket icon.
				if ("空调".equals(devtype)) {
					imagedefault = R.drawable.mydevice_kongtiao_n;
				}

				else if ("台灯".equals(devtype)) {
					imagedefault = R.drawable.mydevice_dengpao_n;
				} else if (devtype.contains("手机充电器")) {
					imagedefault = R.drawable.mydevice_chongdianqi_n;
				} else if (devtype.contains("普通电风扇")) {
					imagedefault = R.drawable.mydevice_dianfengshan_n;
				} else if (devtype.contains("电视")) {
					imagedefault = R.drawable.mydevice_dianshiji_n;
				} else if (devtype.contains("普通洗衣机")) {
					imagedefault = R.drawable.mydevice_xiyiji_n;
				}

				else if (devtype.contains("遥控电风扇")) {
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

				Bitmap bitmap = BitmapFactory.decodeResource(
						mcontext.getResources(), imagedefault);
				fimage = FormatTools.getInstance().bitmap2Drawable(bitmap);
				imageview.setImageDrawable(fimage);
			}
		});

	}

	/**
	 * 下载用户的头像
	 * 
	 * @param nickname
	 */
	private void showImage(final String nickname, final ImageView imageview) {

		// Fetches the avatar off the UI thread and returns quietly when there is no connection, no
		// name or no image. Otherwise it stores the image in fimage and sends message 333 to
		// mHandler with an ImageView-to-Drawable map for the handler's owner to apply.
		new Thread(new Runnable() {
			@Override
			public void run() {

				if (connection == null) {
					return;
				}
				if (StringUtil.isNullOrEmpty(nickname)) {
					return;
				}
				Drawable fimage2 = DoOpenfireUtil
						.getUserImage(connection, nickname);
				if (fimage2 == null || "".equals(fimage2)) {
					return;
				}
				GroupPersonAdapter.this.fimage = fimage2;
				Map<ImageView, Drawable> map = new HashMap<ImageView, Drawable>();
				map.put(imageview, fimage);
				mHandler.obtainMessage(333, map).sendToTarget();
			}
		}).start();
	}

	/**
	 * 获取@之前的昵称
	 * 
	 * @param jid
	 * @return
	 */
	private String getnickname(String jid) {
		// Returns the text before the first "@", or "" for null or empty input; input without "@"
		// comes back whole.
		String nick = "";
		if (jid != null && !"".equals(jid)) {
			nick = jid.split("@")[0];
		}
		return nick;
	}

	/**
	 * 添加成员
	 * 
	 */
	public interface OnAddIconClickListener {
		/**
		 * Receives the tapped add-control view.
		 */
		public void onAddIconClick(View v);
	}

	public void setOnaddclicklistener(OnAddIconClickListener onaddclicklistener) {
		this.onaddclicklistener = onaddclicklistener;
	}

	/**
	 * 删除群成员
	 * 
	 */
	public interface OnDeleteIconClickLineter {
		/**
		 * The position is the adapter index of the member whose delete icon was tapped.
		 */
		public void ondeleteclick(View v, int position);
	}

	public void setOndeleteiconclicklineter(OnDeleteIconClickLineter ondeleteiconclicklineter) {
		this.ondeleteiconclicklineter = ondeleteiconclicklineter;
	}

	/**
	 * 点击头像
	 * 
	 */
	public interface OnClickPhotoListener {
		/**
		 * 点击头像
		 * 
		 * @param v
		 * @param position
		 * @param jid
		 */
		public void onclickphotolistener(View v, int position, String jid);
	}

	/**
	 * When this is null, avatar taps on member rows do nothing.
	 */
	public void setOnclickphotolistener(OnClickPhotoListener onclickphotolistener) {
		this.onclickphotolistener = onclickphotolistener;
	}
}
