/*
 * Each row is a vertical pair of views, a letter header above the name, built once and cached in a
 * ViewHolder. Whether the header shows is decided at draw time by comparing the item's sortChar
 * with the previous item's. The result therefore depends on the order of the list handed to
 * setData.
 */
package com.brameria.smartaircondition.friend.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.eldario.common.bean.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 按首字母排好序的联系人列表：每组第一个联系人上方显示该组的字母。
 * 数据须已按 sortChar 排序(ContactSorter)；行视图在代码中创建。
 */
public class SortedContactAdapter<T extends BaseModel> extends BaseAdapter {

	private final Context context;
	private List<T> data = new ArrayList<T>();

	public SortedContactAdapter(Context context) {
		this.context = context;
	}

	/**
	 * A null list shows as empty.
	 */
	public void setData(List<T> data) {
		// The list is held as given, not copied or sorted here. It must already be in sortChar
		// order, because headers come from neighbouring items.
		this.data = data == null ? new ArrayList<T>() : data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			int padding = dp(12);
			holder = new ViewHolder();
			holder.letterView = new TextView(context);
			holder.letterView.setPadding(padding, dp(4), padding, dp(4));
			// The opaque light grey background sets the header apart from the name rows.
			holder.letterView.setBackgroundColor(0xFFEEEEEE);
			holder.nameView = new TextView(context);
			holder.nameView.setPadding(padding, padding, padding, padding);
			holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			row.addView(holder.letterView);
			row.addView(holder.nameView);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		T item = data.get(position);
		String letter = item.sortChar;
		// Position 0 has no predecessor, so lastLetter is null and the first row shows its header
		// whenever it has a letter. For sortChars A, A, B, rows 0 and 2 show a header and row 1
		// does not.
		String lastLetter = position == 0 ? null : data.get(position - 1).sortChar;
		// 分组的第一个联系人显示字母
		if (letter != null && !letter.equals(lastLetter)) {
			holder.letterView.setText(letter);
			holder.letterView.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so a hidden header takes no space. It must be set on
			// every bind, because a reused row may have shown its header before.
			holder.letterView.setVisibility(View.GONE);
		}
		holder.nameView.setText(item.name);
		return convertView;
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}

	private static final class ViewHolder {
		TextView letterView;
		TextView nameView;
	}
}
