/*
 * RelativeLayout that, when built from XML, inflates the clock layout into itself and adds no
 * behaviour of its own.
 */
package com.brameria.smartaircondition.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.brameria.smartaircondition.R;

public class TiminglistView extends RelativeLayout{
	public TiminglistView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	private void initView() {
		LayoutInflater mInflater = LayoutInflater.from(getContext());
		mInflater.inflate(R.layout.model_clock_fragment, this, true);

	}
}
