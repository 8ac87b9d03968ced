/*
 * Binds FriendInfo entries to rows showing a name, a setting text and a message icon, and reports
 * taps on the last two to one ItemClickListener with the row position. Each row stores its
 * position as an Integer tag on both clickable views, and the adapter is their click listener.
 * onClick reads that tag back and forwards it.
 */
package com.brameria.smartaircondition.facservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.FriendInfo;

import java.util.List;

public final class FactoryServiceAdapter extends BaseAdapter implements
		View.OnClickListener {

	private ItemClickListener listener;

	private LayoutInflater inflater;
	private List<FriendInfo> items;

	public FactoryServiceAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setListener(ItemClickListener listener) {
		this.listener = listener;
	}

	public void setItems(List<FriendInfo> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows, so the list view asks for no rows in
		// either case.
		if (items == null || items.size() == 0)
			return 0;
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_fac_service, parent,
					false);
			holder = new ViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.settingView = (TextView) convertView.findViewById(R.id.tv_setting);
			holder.msgView = (ImageView) convertView.findViewById(R.id.iv_msg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (items != null) {
			FriendInfo info = items.get(position);
			holder.nameView.setText(info.getNickname());
			// Tags and listeners are set again on every bind, because a recycled row still carries
			// the tag of the row it showed before.
			holder.settingView.setTag(Integer.valueOf(position));
			holder.settingView.setOnClickListener(this);
			holder.msgView.setTag(Integer.valueOf(position));
			holder.msgView.setOnClickListener(this);
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		int position = ((Integer) v.getTag()).intValue();

		if (listener != null) {
			listener.onItemClick(v, position);
		}
	}

}
