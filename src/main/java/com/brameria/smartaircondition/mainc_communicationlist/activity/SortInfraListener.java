/*
 * Jumps the infrared list to the row mapped to the chosen index label, shows that row's label in
 * the hint view, and restarts the 1.5 second timer that hides it.
 */
package com.brameria.smartaircondition.mainc_communicationlist.activity;

import android.view.View;

import com.brameria.smartaircondition.home.sort.SortListener;

final class SortInfraListener implements SortListener {

	private SortInfraListener(SortInfraActivity activity) {
		this.activity = activity;
	}

	SortInfraListener(SortInfraActivity activity, byte dummy) {
		this(activity);
	}

	@Override
	public void onSortSelected(String label) {
		// Labels without a mapped position are ignored.
		if (activity.indexMap.get(label) != null) {
			// 获取label的位置和显示内容
			int position = (Integer) activity.indexMap.get(label);
			activity.listView.setSelection(position);
			activity.hintView.setText(activity.labels[position]);
			// 显示提示
			activity.hintView.setVisibility(View.VISIBLE);
			// Removing the pending hide first means rapid selections keep the hint visible until
			// 1.5 s after the last one.
			activity.handler.removeCallbacks(activity.hideHintTask);
			activity.handler.postDelayed(activity.hideHintTask, 1500L);
		}
	}

	final SortInfraActivity activity;
}
