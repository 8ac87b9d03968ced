/*
 * Supplies rows for a fixed question list, each showing a numbered question with its answer in a
 * footer. getView reuses rows through ViewHolder and rebuilds the footer text on every bind. It
 * then measures the footer and leaves it GONE with a negative bottom margin equal to its height,
 * the state from which IconItemClickListener starts its animation. Screen width and a 10dp padding
 * are computed once in the constructor. The last question is shown underlined without a number and
 * acts as the link row.
 */
package com.brameria.smartaircondition.qalist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.eldario.common.util.ScreenUtil;

import com.brameria.smartaircondition.R;

public final class QaAdapter extends BaseAdapter implements View.OnClickListener {
	private OnItemActionListener listener;
	private Context context;
	private int screenWidth = 0;
	private int padding;

	public QaAdapter(final Context context) {
		this.context = context;
		// Screen width is cached here so getView does not query the screen for every row.
		this.screenWidth = ScreenUtil.getScreenWidth(context);
		this.padding = ScreenUtil.dpToPx(this.context, 10.0F);
	}

	@Override
	public final int getCount() {
		// answers is read at the same position, so it must have at least as many entries as
		// questions.
		return questions.length;
	}

	@Override
	public final Object getItem(int position) {
		// Every position returns an empty string; rows take their text straight from the arrays
		// instead.
		return "";
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates item_model2 and keeps its child views in a ViewHolder set as its tag;
		// a recycled row reads them back from that tag.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(R.layout.item_model2, null);

			holder.timeText = (TextView) convertView.findViewById(R.id.model2xml_item_time_tv);
			holder.modeText = (TextView) convertView.findViewById(R.id.model2xml_item_mode_tv);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.model2xml_item_checkbox);
			holder.sendButton = (Button) convertView.findViewById(R.id.item_send);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// These are hidden again on every bind, because a recycled row may still carry state from
		// another position.
		holder.sendButton.setVisibility(View.GONE);
		holder.modeText.setVisibility(View.GONE);

		// The last row shows its text underlined and unnumbered. Other rows are numbered from 1,
		// so position 0 reads "1." followed by the first question.
		if (position == questions.length - 1) {
			holder.timeText.setText(questions[position]);
			holder.timeText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		} else {
			holder.timeText.setText((position + 1) + "." + questions[position]);
		}
		holder.timeText.setTextColor(Color.BLACK);

		// The position is stored on the button so onClick can read which row it belongs to.
		holder.sendButton.setTag(position);
		holder.sendButton.setOnClickListener(this);

		// Its layout params are cast to LinearLayout.LayoutParams below, so this footer must sit
		// in a LinearLayout parent.
		LinearLayout item_footer = (LinearLayout) convertView.findViewById(R.id.item_footer);
		// Removes the previous answer view so a recycled row never shows two answers.
		item_footer.removeAllViews();
		
		TextView tv = new TextView(this.context);
		tv.setText(answers[position]);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(18f);
		tv.setPadding(padding, padding, padding, padding);
		item_footer.addView(tv);
		// The footer, with this row's answer in it, is measured at screen width minus 10dp so its
		// height is known before it is first shown; the height spec 0 is UNSPECIFIED.
		item_footer.measure(View.MeasureSpec.makeMeasureSpec(this.screenWidth - ScreenUtil.dpToPx(this.context, 10.0F), View.MeasureSpec.EXACTLY), 0);

		// footer starts collapsed: hidden under a negative bottom margin
		LayoutParams layoutParams = item_footer.getLayoutParams();
		((LinearLayout.LayoutParams) layoutParams).bottomMargin = -item_footer.getMeasuredHeight();
		item_footer.setVisibility(View.GONE);

		return convertView;
	}

	@Override
	public final void onClick(final View view) {
		// Only the send button is handled, and only when a listener has been set.
		switch (view.getId()) {
		case R.id.item_send:
			if (this.listener != null) {
				final int position = (Integer) view.getTag();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * This array pairs with answers by index. The last entry is the link row, and its answer is
	 * empty.
	 */
	private String[] questions = { "插控儿不同颜色分别代表什么？", "如何修改设备类型？", "头像变红了怎么办？", "可以添加好友聊天你知道吗？", "关于更多解答，请关注插控儿贴吧" };  
	private String[] answers = { "a)红色代表设备连接服务器故障;\r\n\r\nb)蓝色代表设备可以正常工作了;\r\n\r\nc)绿色表示设备上面已经有电器在用电。",
			"为了避免无法正确控制设备的情况出现，在控制设备前需要先进行设备类型设置，点击聊天窗口设备的头像就可以进行设置了。",
			"对于初次绑定成功后头像变红，需要等待1-2分钟，此时设备正在配置相关信息链接服务器。当设备变成蓝色时可以进行相关操作了;",
			"点击首页顶部‘+’号，通过手机号搜索，可以添加好友，同时可以在控制插座的时候添加好友一起控制同一个插控儿，这样就可以不用担心没有控控玩不了了，赶紧试试吧！o(∩_∩)o",
			""
	};

}
