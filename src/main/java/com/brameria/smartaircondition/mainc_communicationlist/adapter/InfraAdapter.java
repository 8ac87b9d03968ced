/*
 * Feeds a ListView with AddDeviceinfraTypeBeen rows. Each row shows the entry's name. When the
 * row's sort character differs from the previous row's, it also shows a section header and
 * divider. The adapter reads the list passed to setDataList in place on every getView call, so
 * changes to that list appear on the next redraw.
 */
package com.brameria.smartaircondition.mainc_communicationlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.mainc_communicationlist.been.AddDeviceinfraTypeBeen;

import java.util.List;

public class InfraAdapter extends BaseAdapter{

	/**
	 * Null until setDataList is called; until then getCount reports zero rows.
	 */
	private List<AddDeviceinfraTypeBeen> dataList;


	private LayoutInflater mInflater;

	public InfraAdapter(Context context){

		this.mInflater = LayoutInflater.from(context);
	}

	public void setDataList(List<AddDeviceinfraTypeBeen> dataList) {
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList!=null?dataList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Holds the previous row's sort character for the current getView call only. It is reloaded
	 * from the list on each call rather than carried over, because rows are drawn out of order
	 * while scrolling.
	 */
	private String lastSort = "";
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row reuses the ViewHolder stored in its tag, which skips the findViewById
		// lookups.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_home_contact, parent, false);
			holder = new ViewHolder();
			holder.divider = convertView.findViewById(R.id.divider);
			holder.tv_sort = (TextView) convertView
					.findViewById(R.id.tv_sort);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.iv_header = (ImageView) convertView
					.findViewById(R.id.iv_header);
			convertView.findViewById(R.id.item_up).setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		AddDeviceinfraTypeBeen t = dataList.get(position);
		if (position == 0) {
			lastSort = "";
		} 
		else if(position > 0){
			lastSort = dataList.get(position - 1).getSortChar();
		}
		
		// For sort characters A, A, B, rows 0 and 2 show headers A and B, while row 1 hides both
		// its header and its divider.
		if (lastSort.equals(t.getSortChar())) {
			holder.tv_sort.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.tv_sort.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
			holder.tv_sort.setText(t.getSortChar());
		}
		holder.iv_header.setVisibility(View.GONE);
		holder.tv_name.setText(t.getInfratype_name());
		return convertView;
	}

	private class ViewHolder {
		/** 分类索引 */
		TextView tv_sort;
		/** 列表条目分割线 */
		View divider;
		/** 姓名 */
		TextView tv_name;
		/** 头像 */
		ImageView iv_header;

	}

}
