/*
 * Builds two equal-width TextViews from string resources, tags each with its index, and handles
 * their clicks itself. select records the index and paints the chosen segment green with white
 * text and the other white with green text. A click on the current segment is ignored; any other
 * click can be refused by the listener.
 */
package com.brameria.smartaircondition.widget.segmentControl;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.smartaircondition.R;

/**
 * Two-segment switch (电量 / 电费) built in code; the selected segment is highlighted and a tap is
 * only kept when the listener accepts it.
 */
public class SegmentControl extends LinearLayout implements View.OnClickListener {
	private final TextView[] segments = new TextView[2];
	private int selected;
	private SegmentControlListener listener;

	public SegmentControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		int[] texts = { R.string.home_segment_power, R.string.home_segment_cost };
		for (int i = 0; i < segments.length; i++) {
			TextView tv = new TextView(context);
			tv.setText(texts[i]);
			tv.setGravity(Gravity.CENTER);
			// The tag carries the index that onClick reads back.
			tv.setTag(i);
			tv.setOnClickListener(this);
			addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			segments[i] = tv;
		}
		// Starts on the first segment without calling the listener.
		select(0);
	}

	public void setOnSegmentSelectedListener(SegmentControlListener listener) {
		this.listener = listener;
	}

	/** Back to the first segment, without asking the listener. */
	public void resetSelection() {
		select(0);
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		// With no listener, every tap on another segment is accepted.
		if (index != selected && (listener == null || listener.onSegmentSelected(index))) {
			select(index);
		}
	}

	private void select(int index) {
		selected = index;
		for (int i = 0; i < segments.length; i++) {
			// Colours only; the selected field holds the state.
			segments[i].setBackgroundColor(i == index ? Color.parseColor("#3CB371") : Color.WHITE);
			segments[i].setTextColor(i == index ? Color.WHITE : Color.parseColor("#3CB371"));
		}
	}
}
