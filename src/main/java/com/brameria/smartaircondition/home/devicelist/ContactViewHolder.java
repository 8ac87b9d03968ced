/*
 * Holds the child views of one contact row, so ContactAdapter.getView can rebind a recycled row
 * without looking them up again.
 */
package com.brameria.smartaircondition.home.devicelist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.smartaircondition.framework.cacheimage2.NetWorkImageView2;

/**
 * 通讯录界面的 ViewHolder
 */
final class ContactViewHolder
{

	/**
	 * 分割线
	 */
	View divider;

	/**
	 * 显示分组的字符串
	 */
	TextView sortView;

	/**
	 * 联系人和群组的名字
	 */
	TextView nameView;

	/**
	 * 联系人的头像
	 */
	NetWorkImageView2 headerView;

	LinearLayout upLayout;

	/**
	 * Adapter that created this holder, passed in by getView.
	 */
	final ContactAdapter adapter;

	ContactViewHolder(ContactAdapter adapter)
	{
		this.adapter = adapter;
	}

}
