/*
 * Handles delete, switch and cycle taps from scene rows. Delete opens the confirm dialog, and the
 * cycle button opens the time edit dialog with the row's stored cycles. The switch sends an open
 * or close command for the row's operGroup.
 */
package com.brameria.smartaircondition.chat.commodel.activity;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.brameria.smartaircondition.bean.Model2Been;
import com.brameria.smartaircondition.chat.adapter.Model2Listener;

import java.util.List;

/**
 * 场景列表项的删除、开关和循环设置回调
 */
final class ModelItemActionListener implements Model2Listener {

    final CModelActivity activity;

    ModelItemActionListener(CModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDeleteClick(int position) {
        CModelActivity.showSceneDeleteDialog(activity, position);
    }

    @Override
    public final void onSwitchClick(View iv, int position) {
        // The view's selected state is flipped before the command is sent, so the switch shows the
        // new state while the request is pending.
        boolean selected = !iv.isSelected();
        iv.setSelected(selected);
        Model2Been model = (Model2Been) activity.sceneModels.get(position);
        String operGroup = model.getOperGroup();
        if (selected) {
            JSONArray cycleList = new JSONArray();
            List<Integer> cycles = model.getCycleList();
            // Stored cycles are copied in order, so [1, 3] becomes the JSON array [1, 3]. A null
            // or empty list sends the single value 7 instead.
            if (cycles != null && !cycles.isEmpty()) {
                for (int i = 0; i < cycles.size(); i++) {
                    cycleList.add(cycles.get(i));
                }
            } else {
                cycleList.add(7);
            }
            CModelActivity.sendCommand(activity, activity.devId, operGroup, "", cycleList, 4627, position);
        } else {
            // Closing sends code 4628 with an empty cycle array.
            JSONArray jsonArray = new JSONArray();
            CModelActivity.sendCommand(activity, activity.devId, operGroup, "", jsonArray, 4628, position);
        }
    }

    @Override
    public final void onRecycleClick(int position) {
        Model2Been model = (Model2Been) activity.sceneAdapter.getItem(position);
        List<Integer> cycleList = model.getCycleList();
        CModelActivity.showTimeEditDialog(activity, position, cycleList);
    }
}
