/*
 * Toggles voice playback when a voice bubble is tapped in ChatActivity. The activity's draft field
 * holds the path of the last tapped file. Tapping that same file again stops it if it is playing,
 * or starts it otherwise. Tapping a different file stops any current playback, clears every
 * bubble's animation flag, and starts the new file. Each flag change is followed by
 * notifyDataSetChanged so the bubbles redraw.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.chat.adapter.VoiceClickCallback;

import java.util.Iterator;
import java.util.List;

final class VoicePlayCallbackImpl implements VoiceClickCallback {
    final ChatActivity activity;

    VoicePlayCallbackImpl(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVoiceClick(String filePath, int index) {
        List messages = this.activity.messageAdapter.getMessages();
        // If any guard fails, nothing changes, not even draft: the list must exist, index must be
        // below its size, the path must be non-blank and the player must exist.
        if (messages != null && index < messages.size() && TextUtil.isNotBlank(filePath) && this.activity.mediaPlayer != null) {
            // The paths are compared by value, so a tap on the bubble last played takes the toggle
            // branch.
            if (filePath.equals(this.activity.draft)) {
                if (this.activity.mediaPlayer.isPlaying()) {
                    this.activity.stopPlaying();
                    ((ChatMsgEntity) messages.get(index)).setPlayVoiceAnim(false);
                    this.activity.messageAdapter.notifyDataSetChanged();
                } else {
                    ChatActivity.playVoice(this.activity, filePath);
                    ((ChatMsgEntity) messages.get(index)).setPlayVoiceAnim(true);
                    this.activity.messageAdapter.notifyDataSetChanged();
                }
            } else {
                // Every flag is cleared, not just one, because the bubble still animating may be
                // in any row.
                if (this.activity.mediaPlayer.isPlaying()) {
                    this.activity.stopPlaying();
                    Iterator iterator2 = messages.iterator();
                    while (iterator2.hasNext()) {
                        ((ChatMsgEntity) iterator2.next()).setPlayVoiceAnim(false);
                    }
                    this.activity.messageAdapter.notifyDataSetChanged();
                }
                ChatActivity.playVoice(this.activity, filePath);
                ((ChatMsgEntity) messages.get(index)).setPlayVoiceAnim(true);
                this.activity.messageAdapter.notifyDataSetChanged();
            }
            // Recorded after either branch, so the next tap on this path toggles instead of
            // restarting.
            this.activity.draft = filePath;
        }
    }
}
