/*
 * Each contact in a private list becomes a padded TextView showing its name. The list is created
 * empty, and the class gives no way to add to it, so getCount stays 0.
 */
package com.brameria.smartaircondition.friend.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.eldario.common.bean.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部横向列表：显示已选中的联系人名称。这两个选择界面还不能选人，列表一直为空。
 */
public class HorizontalContactAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * The list is private and final and has no setter, so only code in this class could fill it.
	 */
	private final List<BaseModel> selected = new ArrayList<BaseModel>();

	public HorizontalContactAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return selected.size();
	}

	@Override
	public Object getItem(int position) {
		return selected.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled TextView keeps its padding from creation, and only its text is rewritten.
		TextView nameView = (TextView) convertView;
		if (nameView == null) {
			nameView = new TextView(context);
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
					context.getResources().getDisplayMetrics());
			nameView.setPadding(padding, padding, padding, padding);
		}
		nameView.setText(selected.get(position).name);
		return nameView;
	}
}
