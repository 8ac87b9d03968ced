/*
 * Jumps the contact list to the first row of the letter picked in the side index. It shows that
 * row's section label in an overlay and restarts a 1.5-second delayed task on the activity's
 * handler.
 */
package com.brameria.smartaircondition.friend.activity;

import android.view.View;

import com.brameria.smartaircondition.home.sort.SortListener;

final class ChatAddFriendListener implements SortListener {
    final ChatAddFriend friend;

    private ChatAddFriendListener(ChatAddFriend chatAddFriend) {
        friend = chatAddFriend;
    }

    ChatAddFriendListener(ChatAddFriend chatAddFriend, byte unused) {
        this(chatAddFriend);
    }

    @Override
    public final void onSortSelected(String letter) {
        // Letters with no entry in the map are ignored, so a tap on a letter absent from the list
        // does nothing.
        if (friend.letterIndex.get(letter) != null) {
            int pos = friend.letterIndex.get(letter);
            friend.contactList.setSelection(pos);
            friend.overlayView.setText(friend.sections[pos]);
            friend.overlayView.setVisibility(View.VISIBLE);
            friend.handler.removeCallbacks(friend.overlayUpdater);
            friend.handler.postDelayed(friend.overlayUpdater, 1500);
        }
    }
}
