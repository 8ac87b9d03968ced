/*
 * Backs a contact list view with FriendInfo rows: the rows are filled by setDataList or
 * addNewFriend, edited in place by friend id through the change and remove methods, and read back
 * by getView, which inflates or reuses a row and binds its section header, name and icon. The
 * header logic compares each row's sortChar with the row before it, so rows with equal sortChar
 * values are expected to sit next to each other. Rows with mood "1101" get a local device icon,
 * and all others load an avatar over the XMPP connection taken when the adapter was built.
 */
package com.brameria.smartaircondition.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.aircmd.DeviceTypeUtil;
import com.brameria.smartaircondition.contactlist.bean.FriendInfo;
import com.brameria.smartaircondition.framework.cacheimage2.NetWorkImageView2;
import cn.eldario.common.bean.BaseModel;
import com.brameria.smartaircondition.util.LogUtil;
import com.brameria.smartaircondition.util.StringUtil;
import com.brameria.smartaircondition.xmpp.XmppManager;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.XMPPConnection;

public class ContactAdapter<T extends BaseModel> extends BaseAdapter
{
	/**
	 * The adapter's own copy of the rows. Each mutator except setDataList calls
	 * notifyDataSetChanged itself after editing it.
	 */
	private List<FriendInfo> dataList;
	private LayoutInflater mInflater;
	private XMPPConnection connection;

	/**
	 * A scratch value that getView rewrites from the previous row on each call, so it carries no
	 * state between calls.
	 */
	private String lastSort = "";
	private Context context;

	public ContactAdapter(Context context)
	{
		mInflater = LayoutInflater.from(context);
		connection = XmppManager.getConnection(false);
		this.context = context;
		dataList = new ArrayList<FriendInfo>();

	}

	/**
	 * Copies the given rows into the existing list, so later changes to the caller's list are not
	 * seen. A null argument keeps the current rows, and the view refreshes only once
	 * notifyDataSetChanged is called.
	 */
	public void setDataList(List<FriendInfo> dataList)
	{
		if (dataList != null)
		{
			this.dataList.clear();
			this.dataList.addAll(dataList);
		}

	}

	@Override
	public int getCount()
	{
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	public void removeItem(T t)
	{
		dataList.remove(t);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_home_contact,
					parent, false);
			holder = new ViewHolder();
			holder.divider = convertView.findViewById(R.id.divider);
			holder.tv_sort = (TextView) convertView.findViewById(R.id.tv_sort);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.iv_header = (NetWorkImageView2) convertView
					.findViewById(R.id.iv_header);
			holder.ll_up = (LinearLayout) convertView.findViewById(R.id.item_up);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		try
		{
			FriendInfo t = dataList.get(position);
			// A header can show only where sortChar changes. With sortChar values A, A, B, row 1
			// matches row 0 and hides its header, while row 2 differs and goes on to the group
			// check. Row 0 compares against the empty string, so it reaches that check unless its
			// own sortChar is empty.
			if (position == 0)
			{
				lastSort = "";
			} else if (position > 0)
			{
				lastSort = dataList.get(position - 1).sortChar;
			}
			if (lastSort.equals(t.sortChar))
			{
				holder.tv_sort.setVisibility(View.GONE);
				holder.divider.setVisibility(View.GONE);
			} else
			{
				// Only these two groups show a section header
				if ("我的插控儿".equals(t.sortChar) || "家人".equals(t.sortChar))
				{
					holder.tv_sort.setVisibility(View.VISIBLE);
					holder.divider.setVisibility(View.VISIBLE);
					holder.tv_sort.setText(t.sortChar);
				} else
				{
					holder.tv_sort.setVisibility(View.GONE);
					holder.divider.setVisibility(View.GONE);
				}
			}
			holder.ll_up.setVisibility(View.VISIBLE);
			// Shows the nickname when set, else the account name, with the "ckrhu_" prefix removed
			// from either.
			holder.tv_name.setText(StringUtil.isNullOrEmpty(t.nickname) ? t.name.replace("ckrhu_", "") : t.nickname.replace("ckrhu_", ""));
			if ("1101".equals(t.mood))
			{
				int bm = R.drawable.mydevice_chazuo_n;
				// Without a devType, the default drawable chosen above is kept.
				if (t.devType != null)
				{
					bm = DeviceTypeUtil.getDeviceIcon(context, t.devStatusID,
							t.devType, t.bigType);
				}
				holder.iv_header.setImageResource(bm);
			} else
			{
				holder.iv_header.loadBitmap(connection, t.name,
						R.drawable.default_avatar, true);
			}
		} catch (Exception e)
		{
			// An exception while binding is printed, and the row is returned still showing
			// whatever it already held.
			e.printStackTrace();
		}

		return convertView;
	}

	private class ViewHolder
	{
		View divider;
		TextView tv_sort;
		TextView tv_name;
		NetWorkImageView2 iv_header;
		LinearLayout ll_up;
	}

	public void removeFriendById(String friendId)
	{
		if (dataList != null)
		{
			for (int i = 0; i < dataList.size(); i++)
			{
				FriendInfo t = dataList.get(i);
				// The scan stops at the first null entry, so rows after it are not checked.
				if (t == null)
				{
					return;
				}
				if (t.friendId.equals(friendId))
				{
					dataList.remove(i);
					notifyDataSetChanged();
					return;
				}
			}
		}
	}

	public void changeDevType(String friendId, String devType,
			String infratype, String bigType)
	{
		if (dataList != null)
		{

			for (int i = 0; i < dataList.size(); i++)
			{
				FriendInfo t = dataList.get(i);
				// Only the first row with a matching friendId is updated.
				if (t != null && t.friendId.equals(friendId))
				{
					t.devType = devType;
					t.bigType = bigType;
					notifyDataSetChanged();
					return;
				}
			}
		}
	}

	public void changeDevStatues(String friendId, String devStatues)
	{
		if (dataList != null)
		{
			for (int i = 0; i < dataList.size(); i++)
			{
				FriendInfo t = dataList.get(i);
				if (t != null && t.friendId.equals(friendId))
				{
					t.devStatusID = devStatues;
					notifyDataSetChanged();
					LogUtil.log("刷新设备状态");
					return;
				}
			}
		}
	}

	public void changeNickName(FriendInfo mfriFriendInfo)
	{
		if (mfriFriendInfo != null)
		{
			if (dataList != null)
			{
				for (int i = 0; i < dataList.size(); i++)
				{
					FriendInfo t = dataList.get(i);
					if (t != null
							&& mfriFriendInfo.friendId.equals(t.friendId))
					{
						t.nickname = mfriFriendInfo.nickname;
						notifyDataSetChanged();
						return;
					}
				}
			}
		}
	}

	/**
	 * Returns the status of the first row whose friendId matches. It returns an empty string for a
	 * null or empty id, or when nothing matches.
	 */
	public String getDeviceStatues(String deviceId)
	{
		if (StringUtil.isNullOrEmpty(deviceId))
		{
			return "";
		}
		for (int i = 0; i < dataList.size(); i++)
		{
			FriendInfo t = dataList.get(i);
			if (t != null && t.friendId != null)
			{
				if (t.friendId.equals(deviceId))
				{
					return t.devStatusID;
				}
			}
		}
		return "";
	}

	public void addNewFriend(FriendInfo friendInfo)
	{
		if (friendInfo != null)
		{
			if (dataList == null)
			{
				dataList = new ArrayList<FriendInfo>();
			}

			// Insert right after the leading entries with mood "1101" or "1012"
			int index = 0;
			// Counts the leading rows whose mood is "1101" or "1012" and inserts after them; for
			// example, moods 1101, 1012, other give index 2. The duplicate check compares only
			// against the first other row, so an equal entry further down is still added.
			for (int i = 0; i < dataList.size(); i++)
			{
				FriendInfo mFriendInfo = dataList.get(i);
				if ("1101".equals(mFriendInfo.mood) || "1012".equals(mFriendInfo.mood))
				{
					index++;
				} else
				{
					if (mFriendInfo.equals(friendInfo))
					{
						return;
					} else
					{
						break;
					}
				}
			}
			dataList.add(index, friendInfo);
			notifyDataSetChanged();
		}
	}

}
