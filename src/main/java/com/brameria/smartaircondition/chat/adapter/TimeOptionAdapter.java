/*
 * Shows a list of LvBKV options, each with a checkbox, checking only the row whose position equals
 * selected. setSelected does not refresh rows itself, so visible checkboxes change only when the
 * list next calls getView.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.eldario.common.bean.LvBKV;

import com.brameria.smartaircondition.R;

import java.util.List;

public final class TimeOptionAdapter extends BaseAdapter
{

	private final List<LvBKV> items;
	private LayoutInflater inflater;

	/**
	 * Starts at 0, so the first option is checked until changed; an index outside the list checks
	 * no row.
	 */
	private int selected = 0;

	public TimeOptionAdapter(Context ctx, List<LvBKV> data)
	{
		super();
		inflater = LayoutInflater.from(ctx);
		items = data;
	}

	public final int getSelected()
	{
		return selected;
	}

	public final void setSelected(int selected)
	{
		this.selected = selected;
	}

	@Override
	public final int getCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ItemHolder holder;
		if (convertView == null) {
			// Inflated against the parent without attaching, and tied to an ItemHolder tag so
			// recycled rows skip the view lookups.
			convertView = inflater.inflate(R.layout.item_set_time, parent, false);
			holder = new ItemHolder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_kg_close);
			holder.label = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		LvBKV bkv = items.get(position);
		// Every bind sets the checkbox both ways, so a recycled row never keeps a stale check.
		if (position == selected) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		holder.label.setText(bkv.getText());
		return convertView;
	}

	private static class ItemHolder
	{
		CheckBox checkBox;
		TextView label;
	}

}
