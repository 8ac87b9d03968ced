/*
 * Panel for choosing the weekdays on which a scene runs. Tapping a day circle toggles it and keeps
 * a sorted list of day numbers, from 0 for Sunday to 6 for Saturday. Each tap also rewrites the
 * summary text in the title view and copies the list into the model's cycle list. The
 * ButterKnife-bound views exist only after onFinishInflate.
 */
package com.brameria.smartaircondition.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.Model2Been;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 设置情景启用的时间
 * 
 * 
 */
public class SceneWeekSetting extends LinearLayout implements View.OnClickListener {

	/**
	 * Day numbers currently selected, matching the circles' tags. Created in onFinishInflate and
	 * sorted before each summary is built.
	 */
	private ArrayList<Integer> selectedDays;
	private TextView summaryView; // 标题View，显示执行周期摘要
	/**
	 * 情景模式向对象,需要更新该对象的cycle(执行周期)属性的值
	 */
	private Model2Been model;
	/**
	 * Maps each day number to its display name, using the same keys as selectedDays.
	 */
	public static final SparseArray<String> weekNames = new SparseArray<String>();
	static {
		weekNames.put(0, "周日");
		weekNames.put(1, "周一");
		weekNames.put(2, "周二");
		weekNames.put(3, "周三");
		weekNames.put(4, "周四");
		weekNames.put(5, "周五");
		weekNames.put(6, "周六");
	}

	public SceneWeekSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setModel(Model2Been model, TextView summaryView) {
		this.model = model;
		this.summaryView = summaryView;
	}

	/**
	 * 追加所选星期的名称(不足7天时),并勾选对应的星期按钮
	 */
	private void appendDays(StringBuilder sb, int n) {
		// Expects selectedDays to be sorted and n to equal its size. Names are joined with commas
		// only when fewer than seven days are selected; for example, [1,3] gives 周一,周三. With all
		// seven selected, the caller's 重复 stands alone. Every listed day's circle is checked again
		// here.
		for (int i = 0; i < n; i++) {
			Integer sampleValue = selectedDays.get(i);
			if (n < 7) {
				if(i>0){
					sb.append(",");
				}
				sb.append(weekNames.get(sampleValue));
				
			} 
			
			// A value outside 0 to 6 checks no circle.
			if (sampleValue == 0) {
					tv_sunday.setChecked(true);
			} else if (sampleValue == 1) {
				
				tv_monday.setChecked(true);
			} else if (sampleValue == 2) {
					tv_tuesday.setChecked(true);
			} else if (sampleValue == 3) {
				
					tv_wednesday.setChecked(true);
			} else if (sampleValue == 4) {
				
					tv_thursday.setChecked(true);
			} else if (sampleValue == 5) {
				
					tv_friday.setChecked(true);
			} else if (sampleValue == 6) {
				
					tv_saturday.setChecked(true);
				}
		}
	}
	@Bind(R.id.radio_group)
	RadioGroup mRadioGroup;
	@Bind(R.id.rb_left)
	RadioButton rb_left;
	@Bind(R.id.rb_center)
	RadioButton rb_center;
	@Bind(R.id.rb_right)
	RadioButton rb_right;

	@Bind(R.id.tv_sunday)
	ItemGreenCircle tv_sunday;
	@Bind(R.id.tv_monday)
	ItemGreenCircle tv_monday;
	@Bind(R.id.tv_tuesday)
	ItemGreenCircle tv_tuesday;
	@Bind(R.id.tv_wednesday)
	ItemGreenCircle tv_wednesday;
	@Bind(R.id.tv_thursday)
	ItemGreenCircle tv_thursday;
	@Bind(R.id.tv_friday)
	ItemGreenCircle tv_friday;
	@Bind(R.id.tv_saturday)
	ItemGreenCircle tv_saturday;
	@Bind(R.id.iv_crash)
	ImageView iv_crash;
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Fills the annotated fields below through SceneWeekSetting$$ViewBinder. This must run
		// before the listeners are attached, since those calls use the fields.
		ButterKnife.bind(this);
		tv_monday.setOnClickListener(this);
		tv_tuesday.setOnClickListener(this);
		tv_wednesday.setOnClickListener(this);
		tv_thursday.setOnClickListener(this);
		tv_friday.setOnClickListener(this);
		tv_saturday.setOnClickListener(this);
		tv_sunday.setOnClickListener(this);
		selectedDays = new ArrayList<Integer>();
		// Changes in the radio group go to SceneWeekCheckListener, which is given this panel.
		mRadioGroup.setOnCheckedChangeListener(new SceneWeekCheckListener(this));
	}
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_sunday:
			case R.id.tv_monday:
			case R.id.tv_tuesday:
			case R.id.tv_wednesday:
			case R.id.tv_thursday:
			case R.id.tv_friday:
			case R.id.tv_saturday:

				ItemGreenCircle tc = (ItemGreenCircle) view;
					// Each day circle's tag must be a String holding a decimal day number.
					// Otherwise the cast or parseInt throws.
					Integer day = Integer.parseInt((String) tc.getTag());
				tc.setChecked(!tc.getChecked());
				if (tc.getChecked()) {
					selectedDays.add(day);
				} else {
					// day is an Integer object, so remove deletes that value rather than the
					// element at that index.
					selectedDays.remove(day);
				}
				int len = selectedDays.size();

				// All circles are cleared here, and appendDays re-checks the selected ones, which
				// keeps the circles in step with the list.
				tv_monday.setChecked(false);
				tv_tuesday.setChecked(false);
				tv_wednesday.setChecked(false);
				tv_thursday.setChecked(false);
				tv_friday.setChecked(false);
				tv_saturday.setChecked(false);

				tv_sunday.setChecked(false);
				StringBuilder sb = new StringBuilder();
				// Sorting keeps the summary in Sunday-to-Saturday order, whatever order the days
				// were tapped in.
				Collections.sort(selectedDays);
				if (len == 0) {
					sb.append("仅执行一次");
				} else if (len == 7) {
					sb.append("重复");
				}
				appendDays(sb,len);
				// setModel must be called before the first tap.
				summaryView.setText(sb.toString());
				// The model's own list is cleared and refilled with the selected days, then set
				// back on the model.
				List<Integer> list = model.getCycleList();
				list.clear();
				list.addAll(selectedDays);
				model.setCycleList(list);
				break;
			default:
				break;
		}
	}
}
