/*
 * Shows a fixed question-and-answer list. getView writes the question at a row's position from
 * firQA and builds a footer holding the answer at the same position from secQA. The footer is
 * measured to the screen width, given a negative bottom margin equal to its height and left
 * hidden. Each row's send button is hidden, and its clicks go to the registered
 * OnSendClickListener with the row position.
 */
package com.brameria.smartaircondition.qalist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.util.DensityUtil;

public class AboutDeviceIconAdapter extends BaseAdapter implements
		OnClickListener {
	private Context mcontext;
	private int mLcdWidth = 0;
	private OnSendClickListener mOnSendClickListener;
	private int dip_10;

	class ViewHodler {
		TextView model2xml_item_time_tv;
		CheckBox model2xml_item_checkbox;
		TextView model2xml_item_mode_tv;
		Button item_send;
	}

	public AboutDeviceIconAdapter(Context mcontext) {
		super();
		this.mcontext = mcontext;
		this.mLcdWidth = DensityUtil.getWidth(mcontext);
		dip_10 = (int) DensityUtil.dip2px(mcontext, 10);
	}

	private String[] firQA = new String[]{
			"插控儿不同颜色分别代表什么？",
			"如何修改设备类型？",
			"头像变红了怎么办？",
			"可以添加好友聊天你知道吗？",
			"关于更多解答，请关注插控儿贴吧"
			};
	/**
	 * Indexed by the same position as firQA; the last entry is empty, so the last row's footer
	 * holds blank text.
	 */
	private String[] secQA=new String[]{
			"a)红色代表设备连接服务器故障;\r\n\r\n"
			+"b)蓝色代表设备可以正常工作了;\r\n\r\n"
			+"c)绿色表示设备上面已经有电器在用电。",
			"为了避免无法正确控制设备的情况出现，在控制设备前需要先进行设备类型设置，点击聊天窗口设备的头像就可以进行设置了。"
			, "对于初次绑定成功后头像变红，需要等待1-2分钟，此时设备正在配置相关信息链接服务器。当设备变成蓝色时可以进行相关操作了;"
			, "点击首页顶部‘+’号，通过手机号搜索，可以添加好友，同时可以在控制插座的时候添加好友一起控制同一个插控儿，这样就可以不用担心没有控控玩不了了，赶紧试试吧！o(∩_∩)o"
			, ""
			};
	@Override
	public int getCount() {
		// The row count follows firQA, so secQA must have at least as many entries or
		// createTextView throws.
		return firQA.length;
	}

	@Override
	public Object getItem(int position) {
		return "";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its holder in the view tag, so the findViewById lookups run only
		// when the row is first inflated.
		ViewHodler hodler = null;
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.item_model2, null);
			hodler.model2xml_item_time_tv = (TextView) convertView
					.findViewById(R.id.model2xml_item_time_tv);
			hodler.model2xml_item_mode_tv = (TextView) convertView
					.findViewById(R.id.model2xml_item_mode_tv);
			hodler.model2xml_item_checkbox = (CheckBox) convertView
					.findViewById(R.id.model2xml_item_checkbox);
			hodler.item_send = (Button) convertView
					.findViewById(R.id.item_send);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}

		hodler.item_send.setVisibility(View.GONE);
		hodler.model2xml_item_mode_tv.setVisibility(View.GONE);
		// The last row shows its text unnumbered and underlined; the others are numbered from 1,
		// so position 0 reads "1." followed by the first question.
		if(position==firQA.length-1){
			hodler.model2xml_item_time_tv.setText(firQA[position]);
			hodler.model2xml_item_time_tv.setPaintFlags(   Paint.UNDERLINE_TEXT_FLAG ); 
		}else{
			hodler.model2xml_item_time_tv.setText((position + 1) + "." + firQA[position]);
		}

		hodler.model2xml_item_time_tv.setTextColor(Color.BLACK);
		hodler.item_send.setTag(position);
		hodler.item_send.setOnClickListener(this);
		// 预先测量答案区域，用负的底部边距将其收起
		final LinearLayout mFooter = (LinearLayout) convertView
				.findViewById(R.id.item_footer);
		// A recycled row's footer still holds the previous answer, so it is cleared before the new
		// one is added.
		mFooter.removeAllViews();
		mFooter.addView(createTextView(position));
		// The width is fixed at the screen width less 10dp and the height is unbounded, so the
		// measured height is that of the full wrapped answer text.
		int measureSpec = MeasureSpec.makeMeasureSpec(mLcdWidth
				- DensityUtil.dip2px(mcontext, 10), MeasureSpec.EXACTLY);
		mFooter.measure(measureSpec, MeasureSpec.UNSPECIFIED);
		LayoutParams layoutParams = (LayoutParams) mFooter.getLayoutParams();
		// A measured height of 120px gives a bottom margin of -120px.
		layoutParams.bottomMargin = -mFooter.getMeasuredHeight();
		mFooter.setVisibility(View.GONE);
		return convertView;
	}

	public TextView createTextView(int number) {
		TextView tv = new TextView(mcontext);
		tv.setText(secQA[number]);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(18f);
		tv.setPadding(dip_10, dip_10, dip_10, dip_10);
		return tv;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_send:
			if (mOnSendClickListener != null) {
				mOnSendClickListener.onSendClicked((Integer) v.getTag());
			}
			break;
		}
	}

	public void setonSendClickListener(OnSendClickListener l) {
		mOnSendClickListener = l;
	}

	public interface OnSendClickListener {
		public void onSendClicked(int position);
	}

	/**
	 * Sets text with a 55px size on characters 3 to 7; str must be at least 8 characters long.
	 */
	public void setSpanExecu(String str, TextView tv) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(str);
		AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(55);
		ssb.setSpan(absoluteSizeSpan, 3, 8,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(ssb);
	}

	/**
	 * Appends rather than replaces text; the 55px span runs from index 7 to the end of the first
	 * comma-separated segment, so that segment must be at least 7 characters.
	 */
	private void setSpan(String str, TextView tv) {
		String[] strArr = str.split(",");
		SpannableStringBuilder ssb = new SpannableStringBuilder(str);
		AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(55);
		ssb.setSpan(absoluteSizeSpan, 7, strArr[0].length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (strArr.length == 2) {
			ssb.setSpan(absoluteSizeSpan, 4, 5,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tv.append(ssb);
	}

}
