/*
 * Reacts to the statistics screen's segment control by switching both adapters between plain usage
 * and cost display, using the price state that StatisticalActivity.onResume computes.
 */
package com.brameria.smartaircondition.home.activity;

import android.content.Intent;

import com.brameria.smartaircondition.setting.activity.SettingActivity;
import com.brameria.smartaircondition.widget.segmentControl.SegmentControlListener;

final class SegmentSelectListener implements SegmentControlListener {

    final StatisticalActivity activity;
    
    SegmentSelectListener(StatisticalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onSegmentSelected(int selectedSegmentIndex) {
        boolean accepted = true;
        // Index 0 turns cost display off in both lists. Index 1 turns it on only when hasPrice is
        // set; otherwise it opens SettingActivity, resets the control and returns false. Any other
        // index changes nothing and returns true.
        if (selectedSegmentIndex == 0) {
            // 用电，已使用电量
            activity.usedAdapter.hidePrices();
            activity.predictAdapter.resetSelected();
        } else if (selectedSegmentIndex == 1) {
            if (activity.hasPrice) {
                activity.usedAdapter.applyPrice();
                activity.predictAdapter.setPricesByType(activity.priceMap);
            } else {
                Intent intent = new Intent(activity.application, SettingActivity.class);
                activity.startActivity(intent);
                activity.showMessage("请设置电价后查看");
                activity.mSegmentControl.resetSelection();
                accepted = false;
            }
        }
        return accepted;
    }
}
