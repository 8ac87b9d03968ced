/*
 * Callback of the time edit dialog that switches a scene on with a chosen repeat cycle. It shows
 * progress, sends the open command (4627) with an empty start time, then marks the local item open
 * with the new cycle list and redraws. The cmd and value arguments are not used.
 */
package com.brameria.smartaircondition.chat.commodel.activity;

import com.brameria.smartaircondition.bean.Model2Been;
import com.brameria.smartaircondition.chat.view.ScheduleCallback;

import java.util.List;

final class CycleSelectedListener implements ScheduleCallback {

    final CModelActivity activity;

    CycleSelectedListener(CModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void sendSchedule(List<Integer> cycleList, Object cycleArray, int position, String cmd, String value) {
        activity.timeEditDialog.showProgress();
        Model2Been item = (Model2Been) activity.sceneAdapter.getItem(position);
        String operGroup = item.getOperGroup();
        CModelActivity.sendCommand(activity, activity.devId, operGroup, "", cycleArray, 4627, position);
        item.setCycleList(cycleList);
        item.setOpen(true);
        activity.sceneAdapter.notifyDataSetChanged();
    }
}
