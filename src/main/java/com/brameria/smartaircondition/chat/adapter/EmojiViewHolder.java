/*
 * Holds the icon and label views of one ChatEmojiAdapter cell, stored as the cell's tag for reuse.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class EmojiViewHolder {
    public ImageView icon;
    public TextView desc;
    final ChatEmojiAdapter adapter;

    EmojiViewHolder(ChatEmojiAdapter adapter) {
        this.adapter = adapter;
    }
}
