/*
 * A NoticeDialog fixed to the dialog_timing_notice layout and the LvDialog style, shown full
 * width.
 */
package com.brameria.smartaircondition.widget;

import android.content.Context;
import android.view.ViewGroup;

import com.brameria.smartaircondition.R;

/**
 * The timer notice: the explanation of the timing screen (R.id.ll_timing, which the caller makes
 * close it) over the whole width and the given height.
 */
public class TimingDialog extends NoticeDialog {

	public TimingDialog(Context context, int height) {
		// The width is MATCH_PARENT, so only the pixel height varies.
		super(context, ViewGroup.LayoutParams.MATCH_PARENT, height, R.layout.dialog_timing_notice, R.style.LvDialog);
	}
}
