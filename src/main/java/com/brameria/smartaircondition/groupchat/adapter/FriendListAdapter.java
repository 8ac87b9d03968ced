/*
 * Backs a list view of friends and devices with check boxes and builds a shared selection list,
 * which every check change sends to mHandler as message 222 with the list as its object.
 * setFriendlist pre-selects the entry whose id equals fffid. If that entry is a device (mood
 * "1101"), it fixes grouptypeid to the entry's bigtype and switches frompage to "2". In getView,
 * grouptypeid and fffid decide which rows are disabled and greyed, and the check listener updates
 * grouptypeid, grouptype and the bean's flags, calling notifyDataSetChanged so rows rebind. fffid
 * must be set before setFriendlist, and mHandler and the bean before check changes or a non-empty
 * setGrouptypeid, which dereference them.
 */
package com.brameria.smartaircondition.groupchat.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.aircmd.DeviceTypeUtil;
import com.brameria.smartaircondition.contactlist.bean.FriendInfo;
import com.brameria.smartaircondition.framework.cacheimage2.NetWorkImageView2;
import com.brameria.smartaircondition.groupchat.bean.FriendListadapterZaBean;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.XMPPConnection;

public class FriendListAdapter extends BaseAdapter {
	private List<FriendInfo> friendlist; // 好友列表
	private List<FriendInfo> selectfriendlist; // 被选中的好友列表
	private Context mcontext;
	private Handler mHandler;
	/**
	 * Device type code that, when non-empty, limits which device rows stay enabled; only "KG",
	 * "KGHW" and "KGKJ" are matched in getView. It is set by setGrouptypeid, by setFriendlist when
	 * self is a device, or by the first device checked.
	 */
	private String grouptypeid;// 群组第一个设备的类型
	/**
	 * Label mapped from grouptypeid inside the check listener; reset to "" when the last selected
	 * device is unchecked.
	 */
	private String grouptype = ""; // 群组类型 中文描述
	private String fffid; // 自己的id
	/**
	 * Only "2" is tested: it sends check changes to the branch that edits the selection but never
	 * touches grouptypeid or the first-device flag.
	 */
	private String frompage = "1"; // 为2时按设备类型限制可选的好友
	/**
	 * Holds two flags read by the listener: isfirstDev (no checked device has fixed the type yet)
	 * and isGroupTypeidAlter (grouptypeid came from setGrouptypeid and must not be replaced).
	 */
	private FriendListadapterZaBean friendlistadapterzabean;
	private XMPPConnection connection;

	public String getFrompage() {
		return frompage;
	}

	public void setFrompage(String frompage) {
		this.frompage = frompage;
	}

	public XMPPConnection getConnection() {
		return connection;
	}

	public void setConnection(XMPPConnection connection) {
		this.connection = connection;
	}

	public String getGrouptypeid() {
		return grouptypeid;
	}

	/**
	 * A non-empty id marks the type as set from outside, so checking or unchecking devices never
	 * overwrites grouptypeid; null or "" leaves the flag as it was.
	 */
	public void setGrouptypeid(String grouptypeid) {
		if (grouptypeid != null && !"".equals(grouptypeid)) {
			friendlistadapterzabean.setIsGroupTypeidAlter(true);
		}
		this.grouptypeid = grouptypeid;
	}

	public FriendListadapterZaBean getFriendlistadapterzabean() {
		return friendlistadapterzabean;
	}

	public void setFriendlistadapterzabean(
			FriendListadapterZaBean friendlistadapterzabean) {
		this.friendlistadapterzabean = friendlistadapterzabean;
	}

	public String getGrouptype() {
		return grouptype;
	}

	public void setGrouptype(String grouptype) {
		this.grouptype = grouptype;
	}

	public List<FriendInfo> getFriendlist() {
		return friendlist;
	}

	/**
	 * Adds self (friendId equal to fffid) to the selection at most once, skipping it if an entry
	 * with that id is already present. Example: self with mood "1101" and bigtype "KGHW" sets
	 * grouptypeid "KGHW" and frompage "2", so getView disables devices of any other bigtype. The
	 * list reference is stored as given.
	 */
	public void setFriendlist(List<FriendInfo> friendlist) {

		for (int i = 0; i < friendlist.size(); i++) {
			if (friendlist.get(i).friendId.equals(fffid)) { // 如果列表中有自己，先让自己选中
				if (selectfriendlist == null || selectfriendlist.size() == 0) {
					selectfriendlist.add(friendlist.get(i));
				} else {
					boolean tt = false;
					for (int j = 0; j < selectfriendlist.size(); j++) {

						if (selectfriendlist.get(j).getFriendId().equals(fffid)) {
							tt = true;
						}
					}
					if (tt == false) { // 如果之前没有加过自己，这里加入
						selectfriendlist.add(friendlist.get(i));
					}
				}
				if ("1101".equals(friendlist.get(i).getMood())) { // 如果自己是一个设备，则把设备类型保存在grouptypeid
					grouptypeid = friendlist.get(i).getBigtype();
					frompage = "2";
				}

			}
		}
		this.friendlist = friendlist;
	}

	/**
	 * Returns the live selection list, the same object carried by every 222 message.
	 */
	public List<FriendInfo> getSelectfriendlist() {
		return selectfriendlist;
	}

	public Handler getmHandler() {
		return mHandler;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public String getFffid() {
		return fffid;
	}

	public void setFffid(String fffid) {
		this.fffid = fffid;
	}

	/**
	 * friendlist stays null here, so getCount returns 0 until setFriendlist is called.
	 */
	public FriendListAdapter(Context context) {
		mcontext = context;
		selectfriendlist = new ArrayList<FriendInfo>();

	}

	@Override
	public int getCount() {
		return (friendlist == null || friendlist.size() == 0) ? 0 : friendlist
				.size();
	}

	@Override
	public Object getItem(int position) {
		return friendlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Cached as the row view's tag so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {
		TextView friendlist_item_sort;
		NetWorkImageView2 friendlist_item_photo;
		TextView friendlist_item_nickname;
		CheckBox friendlist_item_checkbox;
		RelativeLayout friendlist_item_bg;
	}

	/**
	 * Reuses convertView through its ViewHolder, binds nickname and checked state, sets enabled
	 * state and background from grouptypeid and fffid, then starts the avatar or device icon load.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.friendlist_item, null);
			viewHolder.friendlist_item_sort = (TextView) convertView
					.findViewById(R.id.friendlist_item_sort);
			viewHolder.friendlist_item_nickname = (TextView) convertView
					.findViewById(R.id.friendlist_item_nickname);
			viewHolder.friendlist_item_photo = (NetWorkImageView2) convertView
					.findViewById(R.id.friendlist_item_photo);
			viewHolder.friendlist_item_checkbox = (CheckBox) convertView
					.findViewById(R.id.friendlist_item_checkbox);
			viewHolder.friendlist_item_bg = (RelativeLayout) convertView
					.findViewById(R.id.friendlist_item_bg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (friendlist != null && friendlist.size() != 0) {
			// The sort header is hidden on every row of this list.
			viewHolder.friendlist_item_sort.setVisibility(View.GONE);
			final FriendInfo friendInfo = friendlist.get(position);
			String fname = friendInfo.nickname;
			final String fid = friendInfo.friendId;
			viewHolder.friendlist_item_nickname.setText(fname);

			// The old listener is removed and the checked state set before the new listener is
			// attached, so binding a recycled row reports no check change to either item.
			viewHolder.friendlist_item_checkbox.setOnCheckedChangeListener(null);
			viewHolder.friendlist_item_checkbox.setChecked(friendInfo
					.getIschencked());
			viewHolder.friendlist_item_checkbox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// The FriendInfo flag is updated first, so a rebind after
							// notifyDataSetChanged shows the new state.
							friendInfo.setIschencked(isChecked);
							if (grouptypeid != null
									&& "2".equals(frompage)) { // 创建和编辑群的时候，如果已经选中其中一个设备，则相应的制定相同类型的设备，不允许选择不同的设备
								if ("KG".equals(grouptypeid)) {
									grouptype = "台灯";
								} else if ("KGHW".equals(grouptypeid)) {
									grouptype = "空调";
								} else if ("KGKJ".equals(grouptypeid)) {
									grouptype = "空净";
								}
								// When the selection is not empty, an id equal to fffid is not
								// added and ids already present are skipped; self therefore enters
								// only through setFriendlist or an empty list.
								if (isChecked) {
									if (selectfriendlist == null
											|| selectfriendlist.size() == 0) {
										selectfriendlist.add(friendInfo);
									} else {
										if (!fid.equals(fffid)) {
											boolean tt = false;
											for (int i = 0; i < selectfriendlist
													.size(); i++) {

												if (selectfriendlist.get(i)
														.getFriendId()
														.equals(fid)) {
													tt = true;
												}
											}
											if (tt == false) {
												selectfriendlist
														.add(friendInfo);
											}
										}
									}
								} else {
									for (int i = 0; i < selectfriendlist.size(); i++) {

										if (selectfriendlist.get(i)
												.getFriendId().equals(fid)) {
											selectfriendlist.remove(i);
										}
									}
								}
							} else {
								// Same add rules as the frompage "2" branch; in addition, this
								// branch fixes or releases the group type as devices are checked
								// and unchecked.
								if (isChecked) {
									if (selectfriendlist == null
											|| selectfriendlist.size() == 0) {
										selectfriendlist.add(friendInfo);
									} else {
										if (!fid.equals(fffid)) { // 自己不能介入
											boolean tt = false;
											for (int i = 0; i < selectfriendlist
													.size(); i++) {

												if (selectfriendlist.get(i)
														.getFriendId()
														.equals(fid)) { // 已经加进去了
													tt = true;
												}
											}
											if (tt == false) {
												selectfriendlist
														.add(friendInfo);
											}
										}
									}
									// 如果是第一台设备，确定当前群是什么类型的群
									if (friendlistadapterzabean.getIsfirstDev()
											&& "1101".equals(friendInfo
													.getMood())
											&& friendInfo.getBigtype() != null) {
										// The first checked entry with mood "1101" and a bigtype
										// clears isfirstDev, and its bigtype becomes grouptypeid
										// unless setGrouptypeid set one. Example: checking a
										// device with bigtype "KG" sets grouptypeid "KG", and the
										// refresh disables every device row whose bigtype is not
										// "KG".
										friendlistadapterzabean
												.setIsfirstDev(false);

										String devbigtype = friendInfo
												.getBigtype();
										if (friendlistadapterzabean
												.getIsGroupTypeidAlter() == false) {
											grouptypeid = devbigtype;
										}
										if ("KG".equals(grouptypeid)) {
											grouptype = "台灯";
										} else if ("KGHW".equals(grouptypeid)) {
											grouptype = "空调";
										} else if ("KGKJ".equals(grouptypeid)) {
											grouptype = "空净";
										}

										// The refresh makes getView re-evaluate enabled state and
										// background for the visible rows under the new type.
										notifyDataSetChanged(); // 重新刷新数据
									}
								} else {
									// Removes the entry with this id from the selection before the
									// last-device test below.
									for (int i = 0; i < selectfriendlist.size(); i++) {

										if (selectfriendlist.get(i)
												.getFriendId().equals(fid)) {
											selectfriendlist.remove(i);
										}
									}

									// Unchecking the last selected device while the type is fixed
									// reopens first-device selection and clears the type. An
									// externally set grouptypeid is kept.
									if (friendlistadapterzabean.getIsfirstDev() == false
											&& "1101".equals(friendInfo
													.getMood())
											&& friendInfo.getBigtype() != null
											&& !hasSelectedDevice()) {
										// The removal above runs first, so hasSelectedDevice sees
										// only the devices still selected. After the refresh with
										// grouptypeid "", every row except self is enabled again.
										friendlistadapterzabean
												.setIsfirstDev(true);
										grouptype = "";
										if (friendlistadapterzabean
												.getIsGroupTypeidAlter() == false) {
											grouptypeid = "";
										}
										notifyDataSetChanged(); // 重新刷新数据
									}
								}
							}
							// 这里传递被选中的朋友集合
							mHandler.obtainMessage(222, selectfriendlist)
									.sendToTarget();
						}
					});

			// Self is always disabled and shaded gray3. With one of the three matched codes,
			// device rows of another bigtype are disabled and gray, while non-device rows and
			// same-type devices are enabled and white. A non-empty code outside the three leaves
			// enabled state and background as the recycled view had them.
			if (grouptypeid != null && !"".equals(grouptypeid)) {
				if ("KG".equals(grouptypeid)) {
					if (fid.equals(fffid)) { // 自己不可以点击
						viewHolder.friendlist_item_checkbox.setEnabled(false);
						// The chosen colour is also stored on the FriendInfo, then read back for
						// the row background.
						friendInfo.setItem_bg(R.color.gray3);
						viewHolder.friendlist_item_bg.setBackgroundResource(friendInfo.getItem_bg());
					} else {
						if (("1101".equals(friendInfo.getMood()))
								&& (!"KG".equals(friendInfo.getBigtype()))) { // 如果是其他类型的设备
							viewHolder.friendlist_item_checkbox.setEnabled(false);
							friendInfo.setItem_bg(R.color.gray3);
							viewHolder.friendlist_item_bg.setBackgroundResource(friendInfo.getItem_bg());
						} else {// 如果是该类型的设备
							viewHolder.friendlist_item_checkbox.setEnabled(true);
							friendInfo.setItem_bg(R.color.white);
							viewHolder.friendlist_item_bg.setBackgroundResource(friendInfo.getItem_bg());
						}
					}

				} else if ("KGHW".equals(grouptypeid)) {
					if (fid.equals(fffid)) { // 自己不可以点击
						viewHolder.friendlist_item_checkbox.setEnabled(false);
						friendInfo.setItem_bg(R.color.gray3);
						viewHolder.friendlist_item_bg.setBackgroundResource(friendInfo.getItem_bg());
					} else {
						if (("1101".equals(friendInfo.getMood()))
								&& (!"KGHW".equals(friendInfo.getBigtype()))) { // 如果是其他类型的设备
							viewHolder.friendlist_item_checkbox.setEnabled(false);
							friendInfo.setItem_bg(R.color.gray3);
							viewHolder.friendlist_item_bg.setBackgroundResource(friendInfo.getItem_bg());
						} else {// 如果是该类型的设备
							viewHolder.friendlist_item_checkbox.setEnabled(true);
							friendInfo.setItem_bg(R.color.white);
							viewHolder.friendlist_item_bg.setBackgroundResource(friendInfo.getItem_bg());
						}
					}

				} else if ("KGKJ".equals(grouptypeid)) {
					if (fid.equals(fffid)) { // 自己不可以点击
						viewHolder.friendlist_item_checkbox.setEnabled(false);
						friendInfo.setItem_bg(R.color.gray3);
						viewHolder.friendlist_item_bg.setBackgroundResource(friendInfo.getItem_bg());
					} else {
						if (("1101".equals(friendInfo.getMood()))
								&& (!"KGKJ".equals(friendInfo.getBigtype()))) { // 如果是其他类型的设备
							viewHolder.friendlist_item_checkbox.setEnabled(false);
							friendInfo.setItem_bg(R.color.gray3);
							viewHolder.friendlist_item_bg.setBackgroundResource(friendInfo.getItem_bg());
						} else {// 如果是该类型的设备
							viewHolder.friendlist_item_checkbox.setEnabled(true);
							friendInfo.setItem_bg(R.color.white);
							viewHolder.friendlist_item_bg.setBackgroundResource(friendInfo.getItem_bg());
						}
					}
				}
			} else {
				if (fid.equals(fffid)) { // 自己不可以点击
					viewHolder.friendlist_item_checkbox.setEnabled(false);
					friendInfo.setItem_bg(R.color.gray3);
					viewHolder.friendlist_item_bg.setBackgroundResource(friendInfo.getItem_bg());
				} else {
					viewHolder.friendlist_item_checkbox.setEnabled(true);
					friendInfo.setItem_bg(R.color.white);
					viewHolder.friendlist_item_bg.setBackgroundResource(friendInfo.getItem_bg());
				}
			}

			// Devices get an icon from DeviceTypeUtil based on devtype and bigtype, and others get
			// the default avatar. Either one is passed to loadBitmap as the default image,
			// together with fid and the connection.
			int imagedefault;
			if ("1101".equals(friendInfo.getMood())) { // 如果是设备
				String devtype = friendInfo.getDevType();
				String bigtype = friendInfo.getBigtype();
				imagedefault = DeviceTypeUtil.getDeviceIcon(mcontext, "A003",
						devtype, bigtype);
			} else {
				imagedefault = R.drawable.default_avatar;
			}

			viewHolder.friendlist_item_photo.loadBitmap(connection, fid,
					imagedefault, true);
		}

		return convertView;
	}

	/**
	 * True as soon as any selected entry has mood "1101" and a non-null bigtype, the same device
	 * test the listener uses. False for an empty selection.
	 */
	private boolean hasSelectedDevice() {
		for (int i = 0; i < selectfriendlist.size(); i++) {
			FriendInfo f = selectfriendlist.get(i);
			if ("1101".equals(f.getMood()) && f.getBigtype() != null) {
				return true;
			}
		}
		return false;
	}

}
