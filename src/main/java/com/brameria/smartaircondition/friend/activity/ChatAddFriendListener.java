package com.brameria.smartaircondition.friend.activity;

import android.view.View;

import com.brameria.smartaircondition.home.sort.SortListener;

/**
 * Sidebar letter handler for ChatAddFriend. It scrolls to the letter's first position and shows
 * the letter overlay for 1500 ms.
 */
final class ChatAddFriendListener implements SortListener {
    final ChatAddFriend friend;

    private ChatAddFriendListener(ChatAddFriend chatAddFriend) {
        friend = chatAddFriend;
    }

    /**
     * The unused byte only selects this constructor. Its value is ignored.
     */
    ChatAddFriendListener(ChatAddFriend chatAddFriend, byte unused) {
        this(chatAddFriend);
    }

    @Override
    public final void onSortSelected(String letter) {
        if (friend.letterIndexMap.get(letter) != null) {
            int pos = friend.letterIndexMap.get(letter);
            friend.contactList.setSelection(pos);
            friend.overlayText.setText(friend.letterArray[pos]);
            friend.overlayText.setVisibility(View.VISIBLE);
            // Cancelling first restarts the hide delay for each new tap.
            friend.handler.removeCallbacks(friend.hideTask);
            friend.handler.postDelayed(friend.hideTask, 1500);
        }
    }
}
