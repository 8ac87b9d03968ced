/*
 * Switches the statistics screen between its two lists: rb_left_7 shows the usage list and hides
 * the prediction list, and any other id, including -1 when the group is cleared, does the reverse.
 */
package com.brameria.smartaircondition.home.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.brameria.smartaircondition.R;

final class TitleRadioListener implements RadioGroup.OnCheckedChangeListener {

    final StatisticalActivity activity;

    TitleRadioListener(StatisticalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int which) {
        if (which == R.id.rb_left_7) {
            activity.usedListView.setVisibility(View.VISIBLE);
            activity.predictListView.setVisibility(View.GONE);
        } else {
            activity.usedListView.setVisibility(View.GONE);
            activity.predictListView.setVisibility(View.VISIBLE);
        }
    }
}
