package com.brameria.smartaircondition.friend.activity;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.friend.adapter.AddFriendCallback;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

import java.util.concurrent.Executors;

/**
 * Called from the search results list when the user taps add on an item.
 */
final class FamilyAddListener implements AddFriendCallback {
    final AddFamilyList list;

    FamilyAddListener(AddFamilyList familyList) {
        list = familyList;
    }

    @Override
    public final void onItemAdd(int index) {
        // The request is sent in the background, but the success toast and the row removal happen
        // immediately, before the send finishes.
        Executors.newCachedThreadPool().execute(new SendFriendRequestTask(this, index));
        ToastHelper.showCenteredToast(list.getApplicationContext(), list.getString(R.string._n_add_friend_send_succeed));
        // The task took its item when it was made, so this removal cannot change whom it adds.
        list.adapter.removeItem(index);
    }
}
