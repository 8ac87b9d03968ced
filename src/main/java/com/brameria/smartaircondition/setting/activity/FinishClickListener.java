/*
 * Plain click handler that finishes the AboutUs activity it was built with, closing that screen.
 */
package com.brameria.smartaircondition.setting.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final AboutUs activity;

    FinishClickListener(AboutUs activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
