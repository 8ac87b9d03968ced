/*
 * Feeds a list view with one row per device's power usage, using the sort layout for its rows. It
 * caches each row's text views in a ViewHolder on the row's tag, like the plain usage adapter.
 * Unlike that adapter, it writes the usage figures exactly as received, with no unit and no
 * replacement of missing values.
 */
package com.brameria.smartaircondition.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.home.bean.UserPowerInfoBean;

import java.util.List;

/**
 * 用电统计适配器
 */
public class YongDianSortAdapter extends BaseAdapter {
	private Context mcontext;
	/**
	 * Set by the caller through setUserpowerinfos; while it is null, getCount reports no rows and
	 * getView fills nothing.
	 */
	private List<UserPowerInfoBean> userpowerinfos;

	public YongDianSortAdapter(Context context) {
		this.mcontext = context;
	}

	public List<UserPowerInfoBean> getUserpowerinfos() {
		return userpowerinfos;
	}

	public void setUserpowerinfos(List<UserPowerInfoBean> userpowerinfos) {
		this.userpowerinfos = userpowerinfos;
	}

	@Override
	public int getCount() {
		return userpowerinfos == null || userpowerinfos.size() == 0 ? 0
				: userpowerinfos.size();
	}

	@Override
	public Object getItem(int position) {
		return userpowerinfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder = null;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = LayoutInflater.from(mcontext).inflate(
					R.layout.activity_statistical_sort, null);
			holder.usedpower_item_name = (TextView) contentView
					.findViewById(R.id.tv_devicename);
			holder.usedpower_item_lastday = (TextView) contentView
					.findViewById(R.id.tv_yesterday_detail);
			holder.usedpower_item_lastmoth = (TextView) contentView
					.findViewById(R.id.tv_last_mounth_detail);
			holder.usedpower_item_lastweek = (TextView) contentView
					.findViewById(R.id.tv_last_week_detail);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		if (userpowerinfos != null) {
			try {
				UserPowerInfoBean bb = userpowerinfos.get(position);
				String devName = bb.devName;
				// A null or empty device name is replaced by the device ID.
				if (devName == null || ("").equals(devName)) {
					devName = bb.devID;
				}

				holder.usedpower_item_name.setText(devName);
				// Null values and the string "null" go straight to the text views, unlike in the
				// plain adapter.
				holder.usedpower_item_lastday.setText(bb.lastDay);
				holder.usedpower_item_lastmoth.setText(bb.lastMonth);
				holder.usedpower_item_lastweek.setText(bb.lastWeek);
			} catch (Exception e) {
				// Errors while filling a row are printed, leaving the row's earlier text in place.
				e.printStackTrace();
			}
		}

		return contentView;
	}

	class ViewHolder {

		TextView usedpower_item_name;// 设备名称
		TextView usedpower_item_lastday;// 昨天

		TextView usedpower_item_lastweek;// 上周

		TextView usedpower_item_lastmoth;// 上一个月

	}
}
