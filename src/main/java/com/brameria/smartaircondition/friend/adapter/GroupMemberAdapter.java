/*
 * setData swaps in a new CKRgroups list and refreshes the view. getView then writes each group's
 * name into a single reused TextView per row. getData returns the very list object held, the same
 * one passed to setData, so a caller can map a clicked position to its group.
 */
package com.brameria.smartaircondition.friend.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.eldario.xmpp.bean.CKRgroups;

import java.util.ArrayList;
import java.util.List;

/**
 * 群列表：每行显示一个群的名称，点击后进入该群聊天。行视图在代码中创建。
 */
public class GroupMemberAdapter extends BaseAdapter {

	private final Context context;
	private List<CKRgroups> data = new ArrayList<CKRgroups>();

	public GroupMemberAdapter(Context context) {
		this.context = context;
	}

	/**
	 * A null list shows as empty.
	 */
	public void setData(List<CKRgroups> data) {
		// The list is kept without copying, so later changes to it appear on the next refresh.
		// Structural changes made without notifying can leave getCount out of step with what is
		// drawn.
		this.data = data == null ? new ArrayList<CKRgroups>() : data;
		notifyDataSetChanged();
	}

	public List<CKRgroups> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// List.get throws IndexOutOfBoundsException for a position outside the data. Unlike
		// FamilyListAdapter, there is no null fallback here.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView nameView = (TextView) convertView;
		if (nameView == null) {
			nameView = new TextView(context);
			// 14dp of padding on every side is converted to pixels once, when the view is first
			// built.
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
					context.getResources().getDisplayMetrics());
			nameView.setPadding(padding, padding, padding, padding);
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// Long group names are kept to one line instead of making the row taller.
			nameView.setSingleLine(true);
		}
		nameView.setText(data.get(position).getGroupName());
		return nameView;
	}
}
