/*
 * Passes a dialog's week choice, name and description, together with the list's selected times, to
 * TimeListView.sendTimings, then closes saveDialog.
 */
package com.brameria.smartaircondition.chat.view;

import java.util.List;

final class SaveDialogCallback implements ScheduleCallback {
	final TimeListView timeList;

	SaveDialogCallback(TimeListView timeListView) {
		this.timeList = timeListView;
	}

	@Override
	public final void sendSchedule(List<Integer> weekArray, Object week, int sceneId, String sceneName, String sceneDesc) {
		// weekArray is empty only when no mode button was checked, because each mode adds at least
		// one entry; in that case null replaces week.
		if (weekArray.size() > 0) {
			timeList.sendTimings(sceneName, sceneDesc, timeList.selectedTimes, week);
		} else {
			timeList.sendTimings(sceneName, sceneDesc, timeList.selectedTimes, null);
		}
		timeList.saveDialog.dismiss();
	}
}
