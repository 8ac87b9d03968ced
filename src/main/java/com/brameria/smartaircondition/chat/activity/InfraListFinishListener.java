/*
 * Click handler that calls finish on the InfraListActivity it was given, whatever view it is
 * attached to.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;

/**
 * Closes the infrared list screen.
 */
final class InfraListFinishListener implements View.OnClickListener
{
    final InfraListActivity activity;

    InfraListFinishListener(InfraListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
