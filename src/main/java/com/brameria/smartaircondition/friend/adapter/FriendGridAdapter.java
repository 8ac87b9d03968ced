/*
 * A single fixed cell holds the add image and no data item stands behind it. The cell is an
 * ImageView built in code the first time and returned unchanged when the grid recycles it.
 */
package com.brameria.smartaircondition.friend.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brameria.smartaircondition.R;

/**
 * 聊天详情的成员格子：这里只有一个“添加”格子，点击后去选择联系人。格子视图在代码中创建。
 */
public class FriendGridAdapter extends BaseAdapter {

	private final Context context;

	public FriendGridAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// Always exactly one cell, whatever the position or data.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is returned as is, because the cell never changes. Only a newly built
		// one gets its padding and image.
		ImageView addView = (ImageView) convertView;
		if (addView == null) {
			addView = new ImageView(context);
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
					context.getResources().getDisplayMetrics());
			addView.setPadding(padding, padding, padding, padding);
			addView.setImageResource(R.drawable.add);
		}
		return addView;
	}
}
