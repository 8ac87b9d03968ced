/*
 * Marks the tapped list position as the selection in the guide activity's adapter, logging each
 * tap first.
 */
package com.brameria.smartaircondition.guide.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.eldario.common.util.AppLog;

final class ItemClickListener implements AdapterView.OnItemClickListener {

    final GuideActivityFor activity;

    ItemClickListener(GuideActivityFor activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppLog.info("item click");

        // The adapter field must be set before the list can receive taps.
        activity.adapter.setSelection(position);
    }
}
