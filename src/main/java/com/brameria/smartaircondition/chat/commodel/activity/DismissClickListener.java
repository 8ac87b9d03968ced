/*
 * Click handler that only closes the timing delete dialog through
 * CModelActivity.dismissTimingDeleteDialog, without deleting anything.
 */
package com.brameria.smartaircondition.chat.commodel.activity;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private final CModelActivity activity;

    DismissClickListener(CModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CModelActivity.dismissTimingDeleteDialog(activity);
    }

}
