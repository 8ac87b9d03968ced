/*
 * Opens ChatForServiceActivity when a ContactUsAdapter row's icon is tapped. The friend and user
 * extras both join the service id with the IM address from AppPreferences, so an imip of "host"
 * gives "customerservice_lv@host". The row's FriendInfo and fromPage "CONTACTUS" go along with
 * them.
 */
package com.brameria.smartaircondition.mainc_communicationlist.adapter;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.brameria.smartaircondition.chat.activity.ChatForServiceActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;

final class ChatServiceClickListener implements android.view.View.OnClickListener
{

    final ContactUsAdapter adapter;
    /**
     * The row index at the time getView ran, used to pick that row's FriendInfo from the adapter's
     * list.
     */
    final int position;

    ChatServiceClickListener(ContactUsAdapter contactusadapter, int i)
    {
        adapter = contactusadapter;
        position = i;

    }

    @Override
    public final void onClick(View view)
    {
        AppPreferences.getInstance();
        String imip = AppPreferences.getImip();
        Intent intent = new Intent(adapter.context, ChatForServiceActivity.class);
        intent.putExtra("FRIENDID", "customerservice_lv@" + imip);
        intent.putExtra("user", "customerservice_lv@" + imip);
        intent.putExtra("username", "\u63d2\u63a7\u513f\u670d\u52a1");
        // FriendInfo must implement Parcelable, or this cast throws ClassCastException.
        intent.putExtra("FriendInfo", (Parcelable) adapter.friends.get(position));
        intent.putExtra("fromPage", "CONTACTUS");
        adapter.context.startActivity(intent);
    }

}
