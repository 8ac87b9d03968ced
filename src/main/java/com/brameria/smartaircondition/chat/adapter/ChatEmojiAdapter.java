/*
 * Supplies a grid or list widget with one cell per ChatEmoji, each showing the emoji image and a
 * label made from its text. getView inflates a cell once, keeps its icon and label views in an
 * EmojiViewHolder stored as the view tag, and rebinds that holder when the cell is reused.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eldario.common.bean.ChatEmoji;

import com.brameria.smartaircondition.R;

import java.util.List;

/**
 * 表情适配器
 */
public final class ChatEmojiAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ChatEmoji> emojis;
    /**
     * Snapshot of the list size taken in the constructor; items added to or removed from the list
     * later do not change getCount.
     */
    private int count = 0;

    /**
     * emojis must be non-null, since its size is read here.
     */
    public ChatEmojiAdapter(Context context, List<ChatEmoji> emojis) {
        inflater = LayoutInflater.from(context);
        this.emojis = emojis;
        count = emojis.size();
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final Object getItem(final int position) {
        return emojis.get(position);
    }

    @Override
    public final long getItemId(final int id) {
        return id;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        ChatEmoji emoji = emojis.get(position);
        EmojiViewHolder viewHolder;
        View localConvertView = convertView;
        if (localConvertView == null) {
            viewHolder = new EmojiViewHolder(this);
            localConvertView = inflater.inflate(R.layout.item_face_device, null);
            viewHolder.icon = (ImageView) localConvertView.findViewById(R.id.item_iv_face);
            viewHolder.desc = (TextView) localConvertView.findViewById(R.id.desc);
            localConvertView.setTag(viewHolder);
        } else {
            viewHolder = (EmojiViewHolder) localConvertView.getTag();
        }
        // The delete entry shows only its image with no background, and an entry with no character
        // text is left blank. Every other entry carries the emoji as its icon tag so a click
        // handler can read it back.
        if (emoji.getId() == R.drawable.face_del_icon) {
            localConvertView.setBackgroundDrawable(null);
            viewHolder.icon.setImageResource(emoji.getId());
        } else if (TextUtils.isEmpty(emoji.getCharacter())) {
            localConvertView.setBackgroundDrawable(null);
            viewHolder.icon.setImageDrawable(null);
        } else {
            viewHolder.icon.setTag(emoji);
            viewHolder.icon.setImageResource(emoji.getId());
            // Square brackets are stripped for the label, so "[smile]" shows as "smile".
            viewHolder.desc.setText(emoji.getCharacter().replace("[", "").replace("]", ""));
        }
        return localConvertView;
    }
}
