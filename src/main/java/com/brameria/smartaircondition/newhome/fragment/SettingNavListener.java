/*
 * Listener for the chart's total click that starts SettingActivity, building the Intent from the
 * power fragment's activity field and starting it through the fragment.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.content.Intent;

import com.brameria.smartaircondition.home.chart.OnTotalClickListener;
import com.brameria.smartaircondition.setting.activity.SettingActivity;

final class SettingNavListener implements OnTotalClickListener {
    final HomePowerFragment fragment;

    SettingNavListener(HomePowerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The price-per-unit text was tapped: opens SettingActivity.
     */
    public final void onTotalClick() {
        Intent intent = new Intent(this.fragment.activity, SettingActivity.class);
        this.fragment.startActivity(intent);
    }
}
