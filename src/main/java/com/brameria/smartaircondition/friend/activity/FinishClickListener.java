/*
 * Click handler that closes the FriendInfoActivity it was built for, whichever view was clicked.
 */
package com.brameria.smartaircondition.friend.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final FriendInfoActivity activity;

    FinishClickListener(FriendInfoActivity friendInfoActivity) {
        activity = friendInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
