/*
 * Supplies three fixed rows, each with a style title, an example phrase and a checkbox, and tracks
 * one selected row. setSelection stores the index and redraws. getView ticks only the row whose
 * position equals that index, so at most one box is checked at a time.
 */
package com.brameria.smartaircondition.guide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brameria.smartaircondition.R;

public final class GuideAdapter extends BaseAdapter
{
	private LayoutInflater	inflater;
	/**
	 * Starts at 0, so the first row is selected before any choice; a value outside 0 to 2 ticks no
	 * row.
	 */
	private int				selectedIndex	= 0;

	public GuideAdapter(Context context)
	{
		inflater = LayoutInflater.from(context);
	}

	private static final String[]	titles	= { "标准", "江湖派", "我都试试" };

	private static final String[]	contents	= { "\"设备开了\"", "\"八门遁甲,开开开\"", "\"！@#￥%\"" };

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	public void setSelection(int selectedIndex)
	{
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return titles.length;
	}

	@Override
	public Object getItem(int paramInt)
	{
		// Rows carry no item objects or IDs, so callers work from the position alone.
		return null;
	}

	@Override
	public long getItemId(int paramInt)
	{
		return 0L;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		ViewHolder localViewHolder;
		// A recycled view reuses the ViewHolder from its tag; a new view is inflated and tagged
		// once.
		if (paramView == null)
		{
			paramView = inflater.inflate(R.layout.item_guide_for, null, false);
			localViewHolder = new ViewHolder(this);
			localViewHolder.titleView = ((TextView) paramView.findViewById(R.id.item_title));
			localViewHolder.contentView = ((TextView) paramView.findViewById(R.id.item_content));
			localViewHolder.checkBox = ((CheckBox) paramView.findViewById(R.id.item_checkbox));
			paramView.setTag(localViewHolder);
		}
		else
		{
			localViewHolder = (ViewHolder) paramView.getTag();
		}
		ViewHolder localPlaceViewHolder = localViewHolder;
		// The checkbox is disabled so it cannot be toggled on its own; its state follows
		// selectedIndex only.
		localViewHolder.checkBox.setEnabled(false);
		localPlaceViewHolder.titleView.setText(titles[paramInt]);
		localPlaceViewHolder.contentView.setText(contents[paramInt]);

		if (selectedIndex == paramInt)
		{
			localPlaceViewHolder.checkBox.setChecked(true);
		}
		else
		{
			localPlaceViewHolder.checkBox.setChecked(false);
		}
		return paramView;
	}
}
