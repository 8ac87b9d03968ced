/*
 * Shows a two-level expandable help list where each group title is paired by index with a row of
 * the nested text array, and each child is one paragraph of that row. The list asks for counts,
 * items and IDs, and the adapter answers them straight from the two arrays. Every row view is a
 * new TextView from getGenericView, then styled per level: larger coloured text for groups,
 * smaller black text for children. IDs are plain positions, reported as stable because the arrays
 * never change here.
 */
package com.brameria.smartaircondition.setting.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.util.DensityUtil;

public class FunctionInfoAdapter extends BaseExpandableListAdapter {
	/**
	 * Title i belongs to row i of childrens, so both arrays must keep the same length and order or
	 * getChildrenCount and getChild read the wrong row or run past the end.
	 */
	public String[] groups = { "安装软件", "注册账号", "插控儿安装", "添加设备", "控制设备", "WIFI设置", "指示灯" };
	public String[][] childrens = {
			{ "用手机微信扫描插座标签上的二维码或去以下网址下载”插控儿”软件安装：www.vendor.example/download。" },
			{ "登录界面, 点击注册帐号, 输入用户名，输入密码，输入确认密码，点击“提交”按钮。" },
			{ "把电器设备连接到”插控儿”，再把”插控儿”连接到本地电源插孔，硬件连接完毕。 " },
			{ "点击“+”图标，可以添加插控儿设备。" },
			{ "可以通过电器设备的控制窗口，使用对应的控制图标，控制连接电器的开关定时等各种参数。" },
			{ "可以通过wifi网络搜索网络中空闲的插控儿设备，通过蓝牙绑定。目前”插控儿”仅支持2.4GHz的WIFI,请不要选择连接其他频段的WIFI。" },
			{ "”插控儿”接入电源，等待红灯连闪停止，进入配置状态。”插控儿”配置成功的时候, 会连闪约几秒,然后熄灭。”插控儿”正常工作的时候, 常灭。”插控儿”收到指令的时候, 会有一个红灯闪烁。" } };
	private Context context;
	private int dip_10;
	private int dip_5;

	public FunctionInfoAdapter(Context context) {
		this.context = context;
		// Converted once so both row builders reuse the same padding values instead of converting
		// on every row.
		this.dip_10 = DensityUtil.dip2px(context, 10);
		this.dip_5 = DensityUtil.dip2px(context, 5);
	}

	@Override
	public int getGroupCount() {
		return groups.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childrens[groupPosition].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childrens[groupPosition][childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child IDs are unique only within a group; with one paragraph per group every child ID is
		// 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView textView = getGenericView();
		textView.setTextSize(18);
		// Must come after getGenericView, which sets black text that this call overrides for group
		// titles.
		textView.setTextColor(context.getResources().getColor(R.color.bt1_bg_blue));
		int groupViewPadding = 10;
		// Horizontal padding is passed as raw pixels (10 left, 20 right), while top and bottom use
		// the converted dip_10 value.
		textView.setPadding(groupViewPadding, dip_10, groupViewPadding * 2, dip_10);
		textView.setText(getGroup(groupPosition).toString());
		return textView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		TextView textView = getGenericView();
		textView.setTextSize(16);
		int chilrentViewPadding = 36;
		textView.setPadding(chilrentViewPadding, dip_5, 20, dip_5);
		textView.setText(getChild(groupPosition, childPosition).toString());
		return textView;
	}

	public TextView getGenericView() {
		// AbsListView.LayoutParams is needed because the view is placed directly into the list; it
		// fills the width and grows to fit wrapped text.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView textView = new TextView(context);
		textView.setLayoutParams(lp);
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		textView.setTextColor(Color.BLACK);
		return textView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
