/*
 * Confirm handler of the timing delete dialog. It closes the dialog first, then asks
 * CModelActivity to delete the timing orders returned by getSortedInsts.
 */
package com.brameria.smartaircondition.chat.commodel.activity;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {

    final CModelActivity activity;

    SubmitClickListener(CModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CModelActivity.dismissTimingDeleteDialog(activity);
        CModelActivity.deleteTimings(activity, activity.viewTimeOrder.getSortedInsts());
    }
}
