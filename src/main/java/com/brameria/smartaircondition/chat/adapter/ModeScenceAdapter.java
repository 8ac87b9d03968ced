/*
 * Binds scene groups (Model2Been) to list rows. Each row shows the group name, note, repeat days
 * and an on/off switch, plus a multi-line description built from the group's sorted InstBean list.
 * Section headers appear on the first row and wherever the sender differs from the row above;
 * their label depends on whether the sender equals userId. Clicks on the switch, the repeat label
 * and the delete control pass through onClick to an OnButtonClickListener with the row position.
 * setItemState and removeItem let the caller mirror the resulting changes in the data.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.bean.InstBean;
import com.brameria.smartaircondition.chat.bean.Model2Been;
import com.brameria.smartaircondition.chat.view.SceneWeekSetting;
import com.brameria.smartaircondition.util.CommonUtil;
import com.brameria.smartaircondition.util.DensityUtil;
import com.brameria.smartaircondition.util.StringUtil;

import java.util.Collections;
import java.util.List;

public class ModeScenceAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Screen width in pixels, read once; used to measure each footer at near full row width.
	 */
	private int mLcdWidth = 0;
	private List<Model2Been> model2list;
	private Context mcontext;
	private OnButtonClickListener mOnButtonClickListener;

	/**
	 * Padding applied only to TextViews that createTextView builds itself.
	 */
	private int dip_10;// 8dip
	/**
	 * Compared with each group's sender to label headers and to decide whether the delete control
	 * shows.
	 */
	private String userId;

	public ModeScenceAdapter(Context context, String userId) {
		mcontext = context;
		mLcdWidth = DensityUtil.getWidth(context);
		dip_10 = DensityUtil.dip2px(mcontext, 8);
		this.userId = userId;

	}
	public List<Model2Been> getModel2list() {
		return model2list;
	}

	public void setModel2list(List<Model2Been> model2list) {
		this.model2list = model2list;
	}


	@Override
	public int getCount() {
		return model2list == null ? 0 : model2list.size();
	}
	@Override
	public Object getItem(int position) {
		return model2list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHodler holder;
		if (convertView == null) {
			holder = new ViewHodler();
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_model2, null);
			holder.model2xml_item_time_tv = (TextView) convertView.findViewById(R.id.model2xml_item_time_tv);
			holder.model2xml_item_mode_tv = (TextView) convertView.findViewById(R.id.model2xml_item_mode_tv);

			holder.item_tv_desc = (TextView) convertView.findViewById(R.id.item_tv_desc);
			holder.footer = (LinearLayout) convertView.findViewById(R.id.item_footer);
			holder.item_content = (TextView) convertView.findViewById(R.id.item_content);

			holder.tv_recycle = (TextView) convertView.findViewById(R.id.tv_recycle);
			holder.iv_switch = (ImageView) convertView.findViewById(R.id.iv_switch);
			holder.tv_crash = (TextView) convertView.findViewById(R.id.tv_crash);
			holder.temp_view = convertView.findViewById(R.id.temp_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHodler) convertView.getTag();
		}

		Model2Been bb = model2list.get(position);
		holder.model2xml_item_time_tv.setText(bb.getGroupName());

		holder.model2xml_item_mode_tv.setText(bb.getNote());

		// tv_crash carries the bare position as its tag, while tv_recycle and iv_switch carry the
		// holder. onClick casts each tag to match, so these must stay in step.
		holder.tv_crash.setTag(position);
		holder.tv_crash.setOnClickListener(this);

		holder.position = position;
		holder.tv_recycle.setTag(holder);
		holder.tv_recycle.setOnClickListener(this);

		initShow(bb.getCycleList(), holder.tv_recycle);

		holder.iv_switch.setTag(holder);
		holder.iv_switch.setOnClickListener(this);
		holder.iv_switch.setSelected(bb.isOpen());

		// The footer is measured at screen width minus 10dp with an unspecified height. Its bottom
		// margin is then set to minus that height and it is hidden, so every bound row, recycled
		// or not, starts with the footer collapsed.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(mLcdWidth - DensityUtil.dip2px(mcontext, 10),
				View.MeasureSpec.EXACTLY);

		holder.footer.measure(widthSpec, 0);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.footer.getLayoutParams();
		params.bottomMargin = -holder.footer.getMeasuredHeight();
		holder.footer.setVisibility(View.GONE);

		String device_type = null;
		// Cleared first, because createTextView appends and a recycled view still holds the
		// previous row's text.
		holder.item_content.setText("");
		List<InstBean> instList = bb.getInstList();
		if (instList != null) {
			// Sorts the bean's own list in place, using InstBean's ordering, before rendering.
			Collections.sort(instList);
			InstBean instBean;
			for (int i = 0; i < instList.size(); i++) {
				instBean = instList.get(i);
				// device_type is not reset per entry: once an entry with a six-character realInst
				// appears, it and all later entries get "KT". Example: realInst lengths 4, 6 and 3
				// give null, "KT", "KT".
				if (instBean.getRealInst() != null && instBean.getRealInst().length() == 6) {
					device_type = "KT";
				}
				instBean.setDevice_type(device_type);
				createTextView(instBean, i, holder.item_content);
			}
		}

		final String sender = bb.getSender();
		// The delete control and its companion view hide only for groups whose sender is "00000"
		// and differs from userId.
		if (!userId.equals(sender) && "00000".equals(sender)) {
			holder.tv_crash.setVisibility(View.GONE);
			holder.temp_view.setVisibility(View.GONE);
		} else {
			holder.tv_crash.setVisibility(View.VISIBLE);
			holder.temp_view.setVisibility(View.VISIBLE);
		}

		// Reset to hidden for recycled views. Row 0 always shows a header, and later rows only
		// when the sender changes, so the list should be grouped by sender to get one header per
		// group.
		holder.item_tv_desc.setVisibility(View.GONE);
		if (position == 0) {
			holder.item_tv_desc.setVisibility(View.VISIBLE);
			if (userId.equals(sender)) {
				holder.item_tv_desc.setText("我的设置");
			} else {
				holder.item_tv_desc.setText("系统推荐");
			}
		} else {
			Model2Been temp = model2list.get(position - 1);
			if (!sender.equals(temp.getSender())) {
				holder.item_tv_desc.setVisibility(View.VISIBLE);
				if (userId.equals(sender)) {
					holder.item_tv_desc.setText("我的设置");
				} else {
					holder.item_tv_desc.setText("其他");
				}
			}
		}
		return convertView;
	}

	/**
	 * Appends one instruction's line to textView, or to a new styled TextView when null is passed;
	 * entries after the first are preceded by a blank line. An entry with exeTime shows that time
	 * plus the action, one with a duration shows a relative delay, and one with neither shows an
	 * immediate action with an optional end time. "auto" entries name getType() instead of
	 * getInst().
	 */
	public TextView createTextView(InstBean mInstBean, int index, TextView textView) {
		if (textView == null) {
			textView = new TextView(mcontext);
			textView.setTextColor(mcontext.getResources().getColor(R.color.text_color_black));
			textView.setTextSize(mcontext.getResources().getDimension(R.dimen.font_small));
			textView.setPadding(dip_10, dip_10, dip_10, dip_10);
		}

		String text = "";
		if (index > 0) {
			textView.append("\r\n\r\n");
		}
		
		if (StringUtil.isNotNull(mInstBean.getExeTime())) {
			// Colons are stripped and one is reinserted after two characters, so "08:30" and
			// "0830" both give "08:30"; exeTime needs at least two characters.
			String exeTime = mInstBean.getExeTime().replace(":", "");
			if("auto".equals(mInstBean.getInst())){
				text = exeTime.substring(0, 2) + ":" + exeTime.substring(2, exeTime.length()) + "  执行"+ mInstBean.getType();
			}else{
				text = exeTime.substring(0, 2) + ":" + exeTime.substring(2, exeTime.length()) + "  "+ mInstBean.getInst();
			}
		} else
		
		if (StringUtil.isNotNull(mInstBean.getDuration())) {
			if (index == 0) {
				// setText on the first entry replaces whatever the view holds with the hint line,
				// and the first entry's text follows it.
				textView.setText("提示：以下操作均以发送时间为起始时间依次执行 \r\n\r\n");
			}
			if("auto".equals(mInstBean.getInst())){
				if(index == 0){
					text = CommonUtil.secondTransToHour(mInstBean.getDuration()) + "后,执行"+mInstBean.getType()+",直到"+ mInstBean.getEndTime()+"停止";
				}else{
					text ="持续"+ CommonUtil.secondTransToHour(mInstBean.getDuration()) + "后,执行"+mInstBean.getType()+",直到"+ mInstBean.getEndTime()+"停止";
				}
			}else if(index == 0){
				// Only the first entry treats a zero duration as immediate; later entries always
				// use the 持续 form.
				if("0".equals(mInstBean.getDuration())){
					text = "立即执行,"+ mInstBean.getInst();
				}else{
					text = CommonUtil.secondTransToHour(mInstBean.getDuration()) + "后,"+ mInstBean.getInst();
				}
			}else {
				text ="持续"+ CommonUtil.secondTransToHour(mInstBean.getDuration()) + "后,"+ mInstBean.getInst();
			}
		} else {

			if ("auto".equals(mInstBean.getInst())) {
				if(StringUtil.isNotNull(mInstBean.getEndTime())){
					text = "立即执行"+ mInstBean.getType()+",直到"+ mInstBean.getEndTime()+"停止";
				}else{
					text = "立即执行"+ mInstBean.getType();
				}
			}else{
				if(StringUtil.isNotNull(mInstBean.getEndTime())){
					text = "立即执行"+ mInstBean.getInst()+",直到"+ mInstBean.getEndTime()+"停止";
				}else{
					text = "立即执行,"+ mInstBean.getInst();
				}
			}
		}
		textView.append(text);
		return textView;
	}

	/**
	 * Overload that always builds a fresh styled TextView.
	 */
	public TextView createTextView(InstBean mInstBean, int index) {
		return createTextView(mInstBean, index, null);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. The switch click passes null for the content argument and the row
		// position as gid.
		switch (v.getId()) {
		case R.id.iv_switch:
			if (mOnButtonClickListener != null) {
				ViewHodler holder = (ViewHodler) v.getTag();
				mOnButtonClickListener.onSwitchClicked(null, holder.iv_switch, holder.position);
			}
			break;
		case R.id.tv_recycle:
			if (mOnButtonClickListener != null) {
				ViewHodler holder = (ViewHodler) v.getTag();
				mOnButtonClickListener.onEditClicked(holder.position);
			}
			break;
		case R.id.tv_crash:
			if (mOnButtonClickListener != null) {
				mOnButtonClickListener.onDeletClicked((Integer) v.getTag());
			}
			break;
		}
	}

	private class ViewHodler {
		TextView model2xml_item_time_tv;
		TextView model2xml_item_mode_tv;

		TextView item_content;
		LinearLayout footer;
		ImageView iv_switch;
		View temp_view;
		TextView tv_recycle;
		TextView tv_crash;
		TextView item_tv_desc;
		int position;
	}

	public void setOnButtonClickListener(OnButtonClickListener l) {
		mOnButtonClickListener = l;
	}

	/**
	 * This adapter's onClick calls onSwitchClicked, onEditClicked and onDeletClicked, each with
	 * the row position.
	 */
	public interface OnButtonClickListener {

		public void onSendClicked(int position);

		public void onContentClicked(View v, boolean open, int position);

		public void onDeletClicked(int position);

		public void onEditClicked(int position);

		public void onSwitchClicked(SceneWeekSetting content, View iv_switch, int gid);

		public void onRecycleClicked(TextView tv, View iv_switch, int gid);

	}

	/**
	 * Enlarges characters 3 to 7 (end index 8, exclusive) to 26dp; text shorter than 8 characters
	 * makes setSpan throw.
	 */
	public void setSpanExecu(String text, TextView tv) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.dip2px(mcontext, 26));
		ssb.setSpan(absoluteSizeSpan, 3, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(ssb);
	}

	/**
	 * Enlarges from index 7 to the end of the text before the first comma and appends the result
	 * rather than replacing; that first part must be at least 7 characters long.
	 */
	private void setSpan(String text, TextView tv) {
		String[] split = text.split(",");
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.dip2px(mcontext, 26));
		ssb.setSpan(absoluteSizeSpan, 7, split[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		if (split.length == 2) {
			ssb.setSpan(absoluteSizeSpan, 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		tv.append(ssb);
	}

	/**
	 * Changes only the bean and notifies nothing, so the switch shows the new state on the next
	 * bind.
	 */
	public void setItemState(int position, boolean isOpen) {
		Model2Been model2Been = model2list.get(position);
		model2Been.setOpen(isOpen);
	}

	/**
	 * Removes the first group whose operGroup equals the argument and refreshes even when nothing
	 * matched; a null list is left alone. Each group's operGroup must be non-null.
	 */
	public void removeItem(String operGroup) {
		Model2Been temp = null;
		if(model2list!=null){
			for (int i = 0; i < model2list.size(); i++) {
				Model2Been model2Been = model2list.get(i);
				if (model2Been.getOperGroup().equals(operGroup)) {
					temp = model2Been;
					break;
				}
			}

			if (temp != null) {
				model2list.remove(temp);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Sorts days in place. Null or empty gives 循环设置, seven days give 重复, and fewer than seven
	 * whose smallest is 7 give 仅执行一次. Otherwise the names from SceneWeekSetting.map are joined by
	 * commas: [3,1] sorts to [1,3] and gives map(1), then map(3). More than seven leaves the text
	 * empty.
	 */
	private void initShow(List<Integer> days, TextView textView) {
		if (days == null) {
			textView.setText("循环设置");
		} else {

			StringBuilder sb = new StringBuilder();
			Collections.sort(days);
			int size = days.size();
			if (size == 0) {
				sb.append("循环设置");
			} else if (size == 7) {
				sb.append("重复");
			} else if (size < 7) {
				if (days.get(0) == 7) {
					sb.append("仅执行一次");
				} else {
					for (int j = 0; j < days.size(); j++) {
						Integer integer = days.get(j);
						if (j > 0) {
							sb.append(",");
						}
						sb.append(SceneWeekSetting.map.get(integer));
					}
				}
			}

			textView.setText(sb.toString());
		}
	}

}
