/*
 * Lists per-device electricity usage, one row per UserPowerInfoBean, showing a device label with
 * the usage figures for yesterday, last week and last month. The list is handed in through
 * setUserpowerinfos, and a null list shows no rows. The setter does not call notifyDataSetChanged,
 * so the caller must refresh the view after replacing the list.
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

public class YongDianAdapter extends BaseAdapter {

	private Context mcontext;
	private List<UserPowerInfoBean> userpowerinfos;

	public YongDianAdapter(Context context) {
		super();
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
		int pp = 0;
		// A null list and an empty list both report zero rows.
		if (null != userpowerinfos && 0 != userpowerinfos.size()) {
			pp = userpowerinfos.size();
		}
		return pp;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated row gets a new ViewHolder; recycled rows reuse the one stored in
		// their tag, which avoids repeating the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.usedpower_item, null);
			holder.usedpower_item_name = (TextView) convertView.findViewById(R.id.usedpower_item_name);
			holder.usedpower_item_lastday = (TextView) convertView.findViewById(R.id.usedpower_item_lastday);
			holder.usedpower_item_lastmoth = (TextView) convertView.findViewById(R.id.usedpower_item_lastmoth);
			holder.usedpower_item_lastweek = (TextView) convertView.findViewById(R.id.usedpower_item_lastweek);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (null != userpowerinfos) {
			// If anything in this block throws, the stack trace is printed and the row is returned
			// with whatever text its views already held, possibly left over from a recycled row.
			try {
				UserPowerInfoBean bb = userpowerinfos.get(position);
				final String name = bb.devName;
				// A device whose name is null or empty is labelled by its id instead.
				if (null == name || "".equals(name)) {
					holder.usedpower_item_name.setText(bb.devID);
				}else{
					holder.usedpower_item_name.setText(bb.devName);
				}
				holder.usedpower_item_lastday.setText("昨天用电：" + bb.lastDay + "度");
				holder.usedpower_item_lastmoth.setText("上月用电：" + bb.lastMonth + "度");
				holder.usedpower_item_lastweek.setText("上周用电：" + bb.lastWeek + "度");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView usedpower_item_name, usedpower_item_lastday, usedpower_item_lastmoth, usedpower_item_lastweek;
	}
}
