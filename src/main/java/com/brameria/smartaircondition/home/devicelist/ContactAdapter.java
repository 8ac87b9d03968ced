/*
 * Supplies the rows of a contact and device list from an in-memory list of FriendInfo, with one
 * row per entry. Callers fill the list with setFriends or addFriend, then change single entries by
 * friendId (nickname, device status, device type); each change stops at the first match and
 * refreshes the view. getView shows a group header where sortChar changes. For entries whose mood
 * is "1101" it starts an RxJava job: LogoLoader reads the panel record from the shared readable
 * database on a new thread, and ImageLoadSubscriber sets the icon on the main thread.
 */
package com.brameria.smartaircondition.home.devicelist;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.eldario.common.bean.BaseModel;
import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.framework.cacheimage2.NetWorkImageView2;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ContactAdapter<T extends BaseModel> extends BaseAdapter
{
	private LayoutInflater inflater;

	private List<FriendInfo> friends;

	/**
	 * Readable database opened once in the constructor; LogoLoader reads panel records through it
	 * from a background thread.
	 */
	SQLiteDatabase database;

	Context context;

	/**
	 * sortChar of the row above the one being drawn; getView rewrites it on every call, so it only
	 * has meaning inside a single getView.
	 */
	private String lastSortChar = "";

	public ContactAdapter(Context context)
	{
		inflater = LayoutInflater.from(context);
		database = ChatDatabaseHelper.getInstance(context).getReadableDatabase();

		this.context = context;
		friends = new ArrayList<FriendInfo>();
	}

	/**
	 * 删除一个联系人
	 * 
	 * @param contact
	 */
	public final void removeItem(T contact)
	{
		friends.remove(contact);
		notifyDataSetChanged();
	}

	/**
	 * Copies the nickname onto the first entry with the same friendId, and obj.friendId must be
	 * non-null. When no entry matches, nothing changes and the view is not refreshed.
	 */
	public final void updateNickname(FriendInfo obj)
	{
		if (obj == null)
		{
			return;
		}
		if (friends == null)
		{
			return;
		}
		for (int i = 0; i < friends.size(); i++)
		{
			FriendInfo temp = friends.get(i);
			if (temp != null && obj.friendId.equals(temp.friendId))
			{
				temp.nickname = obj.nickname;
				notifyDataSetChanged();
				return;
			}
		}
	}

	public final void removeFriend(String friendId)
	{
		if (friends == null)
		{
			return;
		}
		for (int i = 0; i < friends.size(); i++)
		{
			FriendInfo temp = friends.get(i);
			// A null entry ends the search early, whereas updateDevStatus and updateDevInfo skip
			// over nulls and keep looking.
			if (temp == null)
				return;
			if (temp.friendId.equals(friendId))
			{
				friends.remove(i);
				notifyDataSetChanged();
				return;
			}
		}
	}

	public final void updateDevStatus(String friendId, String devStatus)
	{
		if (friends == null)
			return;
		for (int i = 0; i < friends.size(); i++)
		{
			FriendInfo temp = friends.get(i);
			if (temp == null)
				continue;
			if (temp.friendId.equals(friendId))
			{
				temp.devStatusID = devStatus;
				notifyDataSetChanged();
				AppLog.info("刷新设备状态");
				return;
			}
		}
	}

	public final void updateDevInfo(String friendId, String devType, String bigType)
	{
		if (friends == null)
			return;
		for (int i = 0; i < friends.size(); i++)
		{
			FriendInfo temp = friends.get(i);
			if (temp == null)
				continue;
			if (temp.friendId.equals(friendId))
			{
				temp.devType = devType;
				temp.bigType = bigType;
				notifyDataSetChanged();
				return;
			}
		}
	}

	/**
	 * Replaces the contents of the adapter's own list instead of keeping the caller's list, and a
	 * null argument leaves the list unchanged. This method does not call notifyDataSetChanged, so
	 * the caller must refresh the view.
	 */
	public final void setFriends(List<FriendInfo> friends)
	{
		if (friends != null)
		{
			this.friends.clear();
			this.friends.addAll(friends);
		}
	}

	/**
	 * Returns "" for a blank id or when no entry matches; a match returns its devStatusID as
	 * stored, which may itself be null.
	 */
	public final String getDevStatus(String friendId)
	{
		String status = "";
		if (TextUtil.isBlank(friendId))
		{
			return status;
		}
		for (int i = 0; i < friends.size(); i++)
		{
			FriendInfo temp = friends.get(i);
			if (temp == null || temp.friendId == null)
				continue;
			if (temp.friendId.equals(friendId))
			{
				return temp.devStatusID;
			}
		}
		return status;
	}

	/**
	 * Entries with mood "1101" or "1012" at the head of the list form a block, and the new entry
	 * goes straight after that block unless the first entry past it equals the new one. Example:
	 * for [1101, 1012, A], adding A leaves the list alone, while adding B gives [1101, 1012, B,
	 * A]. If every entry is in the block, the new one is appended.
	 */
	public final void addFriend(FriendInfo mFriendInfo)
	{
		if (friends == null)
		{
			friends = new ArrayList<FriendInfo>();
		}
		int index = 0;
		boolean needAdd = true;
		for (int i = 0; i < friends.size(); i++)
		{
			FriendInfo obj = friends.get(i);
			if (("1101".equals(obj.mood)) || ("1012".equals(obj.mood)))
			{
				index++;
			}
			else if (obj.equals(mFriendInfo))
			{
				needAdd = false;
				break;
			}
			else
			{
				needAdd = true;
				break;
			}
		}
		if (needAdd)
		{
			friends.add(index, mFriendInfo);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount()
	{
		return friends != null ? friends.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return friends.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ContactViewHolder viewHolder;
		View view = convertView;
		if (view == null)
		{
			view = inflater.inflate(R.layout.item_home_contact, parent, false);
			viewHolder = new ContactViewHolder(this);
			viewHolder.divider = view.findViewById(R.id.divider);
			viewHolder.sortView = (TextView) view.findViewById(R.id.tv_sort);
			viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.headerView = (NetWorkImageView2) view.findViewById(R.id.iv_header);
			viewHolder.upLayout = (LinearLayout) view.findViewById(R.id.item_up);
			// The holder is stored on the row view, so a recycled view skips the findViewById
			// lookups.
			view.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ContactViewHolder) view.getTag();
		}
		// 记录异常信息
		try
		{
			FriendInfo contact = friends.get(position);
			// Position 0 is compared against "", so its header depends only on its own label. A
			// header and divider show only when sortChar differs from the previous row's and is
			// one of the two group labels. Every other case hides them, which also clears what a
			// recycled view showed before.
			if (position == 0)
			{
				lastSortChar = "";
			} // 计算当前联系人的排序字符串
			else if (position > 0)
			{
				FriendInfo contu = friends.get(position - 1);
				lastSortChar = contu.sortChar;
			}
			// 判断是否显示排序字符串
			if (!lastSortChar.equals(contact.sortChar))
			{
				if ("我的插控儿".equals(contact.sortChar) || "家人".equals(contact.sortChar))
				{
					viewHolder.sortView.setVisibility(View.VISIBLE);
					viewHolder.divider.setVisibility(View.VISIBLE);
					viewHolder.sortView.setText(contact.sortChar);
				}
				else
				{
					viewHolder.sortView.setVisibility(View.GONE);
					viewHolder.divider.setVisibility(View.GONE);
				}
			}
			else
			{
				viewHolder.sortView.setVisibility(View.GONE);
				viewHolder.divider.setVisibility(View.GONE);
			}
			viewHolder.upLayout.setVisibility(View.VISIBLE);
			// A non-blank nickname wins, otherwise name is used; every "ckrhu_" is removed from
			// the chosen text.
			String name = TextUtil.isBlank(contact.nickname) ? contact.name.replace("ckrhu_", "") : contact.nickname
					.replace("ckrhu_", "");
			viewHolder.nameView.setText(name);
			if ("1101".equals(contact.mood))
			{
				// The position tag lets ImageLoadSubscriber drop a result when this view has since
				// been recycled for another row.
				viewHolder.headerView.setTag(position);
				NetWorkImageView2 headerView = viewHolder.headerView;
				String friendId = contact.friendId;
				String devStatus = contact.devStatusID;
				// devStatus is read now and passed on, so the icon uses the status at bind time
				// even if updateDevStatus changes it before the load finishes.
				Observable.create(new LogoLoader(this, friendId, devStatus))
						.subscribeOn(Schedulers.newThread())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new ImageLoadSubscriber(this, devStatus, headerView, position));
			}
			else
			{
				viewHolder.headerView.loadImage(contact.name, R.drawable.default_avatar, true);
			}
		}
		catch (Exception e)
		{
			// Any exception while binding is only printed, and the row is returned with whatever
			// was bound so far.
			e.printStackTrace();
		}
		return view;
	}

}
