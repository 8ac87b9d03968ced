package com.brameria.smartaircondition.chat.activity;

import android.view.View;

/**
 * Closes the infrared list screen.
 */
final class FinishClickListener2 implements View.OnClickListener
{
    final InfraListActivity activity;

    FinishClickListener2(InfraListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
