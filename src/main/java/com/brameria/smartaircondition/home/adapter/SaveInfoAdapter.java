/*
 * Supplies a two-level expandable list of power-saving tips from two fixed in-memory string
 * tables. Each entry of groups is a heading, and the row of childrens at the same index holds the
 * tips under it. Group rows and child rows are both plain TextViews built by getGenericView and
 * then restyled, so headings come out larger, colored and padded by the 10dp value measured at
 * construction. Positions double as ids, which stays consistent because the tables never change
 * after construction.
 */
package com.brameria.smartaircondition.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.util.DensityUtil;

/**
 * 省电小贴士中的显示适配器
 */
public class SaveInfoAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	// 一级树形列表
	public String[] groups = { "空调", "冰箱", "洗衣机" };
	// 二级树形列表
	public String[][] childrens = {
			{
					"1、空调功率要与住房面积相配，一般按每平方米200千卡计算，将空调安装在背阳的窗户上部。",
					"2、使用空调器时，不宜温度太低，国家推荐家用空调夏季设置的温度为26至27度，空调每调高1度，可降低7%至10%的用电负荷。",
					"3、空调器不能频繁启动压缩机，停机后必须隔2至3分钟以后才能开机，否则易引起压缩机因超载而烧毁，且电耗多。",
					"4、夏天用空调，如果是壁挂式，空调应该放高点，这样才利于空气对流，让室内的气温尽快降下来。",
					"5、在使用空调的时候提前将房间的空气换好，如果需要开窗，窗户的缝隙不要超过两厘米。在使用空调的过程中，需要尽量控制开门开窗。如果您用的是变频空调，当室内温度总与外界一样时，那么变频空调还会调高频率，超负荷工作，增大消耗。如果想停机换空气，最好开窗开门前提前20分钟关空调。",
					"6、选择适宜的出风角度：制冷时出风口向上，制热时出风口应该向下。",
					"8、 使用睡眠功能可以起到20%的节电效果。" },
			{ "1、不论安置何种型号的冰箱时，冰箱都应置于凉爽通风处，它的背面与墙之间都要留出空隙，这比起紧贴墙面来每天可以节能20%左右。",
					"2、电冰箱开门次数要少，开门动作要快，另外冰箱内的温度调节档应适中，不宜放置强冷，以免冰箱内制冷循环系统加大工作量而增加耗电量。",
					"3、一般食物保鲜效果在8至10℃最佳。贮存食物不宜过满，食品与箱体之间应留有10毫米以上的空隙，以利箱内冷空气对流。",
					"4、存放热的食品，要待食品凉后再放入冰箱，分小块贮存，避免重复冷冻。鸡、鱼等挖去内脏，先冷藏后再冷冻，从而减少用电量。" },
			{ "1、洗衣机的耗电量取决于使用时间的长短。应根据衣物的种类和脏污程度确定洗衣时间。一般合成纤维和毛丝织物洗涤3到4分钟；棉麻织物6到8分钟；极脏的衣物10到12分钟。",
					"2、同样长的洗涤周期，“弱洗”比“强洗”的叶轮换向次数多，电机就会增加反复启动。电机启动电流是额定电流的5—7倍，因此“弱洗”反而费电；“强洗”还可延长电机寿命。",
					"3、洗衣后脱水2分钟就可以了。衣物在转速1680转/分情况下脱水1分钟，脱水率就可达55%，延长时间提高脱水率很少。",
					"4、先浸后洗。洗涤前，先将衣物在流体皂或洗衣粉溶液中浸泡10—14分钟，让洗涤剂与衣服上的污垢脏物起作用，然后再洗涤。这样，可使洗衣机的运转时间缩短一半左右，电耗也就相应减少了一半。" } };

	private Context context;
	private int dp_10;
	private View view, view1;

	public SaveInfoAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);

		// Computed once here so getGroupView can reuse the pixel value for its vertical padding
		// instead of converting on every row.
		dp_10 = DensityUtil.dip2px(context, 10);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childrens[groupPosition][childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	private TextView tv_child, tv_group;

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Each child row's look comes entirely from getGenericView plus the size, padding and text
		// set in the lines below.
		TextView textView = getGenericView();
		textView.setTextSize(14);
		// These paddings are plain pixel counts (left 36, right 30, none vertically), whereas
		// group rows pad vertically by the converted dp_10.
		textView.setPadding(36, 0, 30, 0);
		textView.setText(getChild(groupPosition, childPosition).toString());

		return textView;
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
	public int getGroupCount() {
		return groups.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView textView = getGenericView();
		textView.setTextSize(16);
		textView.setTextColor(context.getResources().getColor(R.color.bt1_bg_blue));
		// Vertical padding uses dp_10 so the heading height follows screen density; the horizontal
		// 10 and 20 stay raw pixels.
		textView.setPadding(10, dp_10, 20, dp_10);
		textView.setText(getGroup(groupPosition).toString());
		return textView;

	}

	@Override
	public boolean hasStableIds() {
		// Returning true is consistent because ids are the group and child positions, and the tip
		// tables are fixed.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public TextView getGenericView() {
		// MATCH_PARENT width with WRAP_CONTENT height lets a long tip wrap onto several lines
		// inside its list row.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView textView = new TextView(context);
		textView.setLayoutParams(lp);
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		textView.setTextColor(Color.BLACK);
		return textView;
	}

}
