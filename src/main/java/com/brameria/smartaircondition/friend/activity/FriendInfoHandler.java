/*
 * Applies background results to FriendInfoActivity on the handler's thread. Message 0 shows a
 * success toast and closes the screen, and message 1 shows a failed-delete toast and leaves the
 * screen open. Message 300, sent once the profile data has loaded, shows the avatar and the
 * friend's description.
 */
package com.brameria.smartaircondition.friend.activity;

import android.os.Handler;
import android.os.Message;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

final class FriendInfoHandler extends Handler {
    final FriendInfoActivity activity;

    FriendInfoHandler(FriendInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ToastHelper.showCenteredToast(activity.getApplicationContext(), activity.getString(R.string._delete_succeed));
                activity.finish();
                break;
            case 1:
                ToastHelper.showCenteredToast(activity.getApplicationContext(), activity.getString(R.string._delete_failed));
                break;
            case 300:
                if (!"".equals(activity.avatarDrawable) && activity.avatarDrawable != null) {
                    activity.friendinfo_photo.setImageDrawable(activity.avatarDrawable);
                }
                // The description is read from the loaded vCard under the field "DESC_" plus the
                // friend's id, for example "DESC_u1" for friend id u1.
                activity.tv_friend_desc.setText(activity.vCard.getField("DESC_" + activity.friendInfo.getFriendId()));
                break;
            default:
                break;
        }
    }
}
