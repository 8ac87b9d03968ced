/*
 * Feeds a list view with one row per device's power usage, showing its name and its figures for
 * yesterday, last week and last month, each followed by the 度 unit. The caller hands in the list
 * through setUserpowerinfos, and the adapter stores that same reference rather than a copy.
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
public class YongDianAdapter01 extends BaseAdapter {
	private Context mcontext;
	/**
	 * Null until setUserpowerinfos is called; while it is null, getCount reports zero rows.
	 */
	private List<UserPowerInfoBean> userpowerinfos;

	public YongDianAdapter01(Context context) {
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
					R.layout.activity_statistical, null);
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
				// A null or empty name falls back to the device ID.
				if (devName == null || ("").equals(devName)) {
					devName = bb.devID;
				}

				holder.usedpower_item_name.setText(devName);
				// A null value or the literal string "null" is shown as 0, so a missing figure
				// reads "0度", while "12.5" reads "12.5度".
				holder.usedpower_item_lastday
						.setText((bb.lastDay == null
								|| ("null").equals(bb.lastDay) ? "0"
								: bb.lastDay)
								+ "度");
				holder.usedpower_item_lastmoth
						.setText((bb.lastMonth == null
								|| "null".equals(bb.lastMonth) ? "0"
								: bb.lastMonth)
								+ "度");
				holder.usedpower_item_lastweek
						.setText((bb.lastWeek == null
								|| "null".equals(bb.lastWeek) ? "0"
								: bb.lastWeek)
								+ "度");
			} catch (Exception e) {
				// Any failure while filling a row is printed, and the row is returned with
				// whatever text it already held.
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
