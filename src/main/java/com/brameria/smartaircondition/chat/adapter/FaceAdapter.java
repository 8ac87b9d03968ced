/*
 * Supplies one image-only cell per ChatEmoji using the item_face layout. Each cell is inflated
 * once and its icon is kept in a FaceViewHolder set as the view tag, so reused cells skip the view
 * lookup.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.eldario.common.bean.ChatEmoji;

import com.brameria.smartaircondition.R;

import java.util.List;

/**
 * 表情适配器
 *
 */
public final class FaceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ChatEmoji> emojis;
    /**
     * Fixed from the list size in the constructor; later changes to the list do not reach
     * getCount.
     */
    private int count = 0;//默认大小0

    /**
     * emojis must be non-null, since its size is read here.
     */
    public FaceAdapter(Context context, List<ChatEmoji> emojis) {
        inflater = LayoutInflater.from(context);
        this.emojis = emojis;
        this.count = emojis.size();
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
        FaceViewHolder holder;
        View localConvertView = convertView;
        if (localConvertView == null) {
            holder = new FaceViewHolder(this);
            localConvertView = inflater.inflate(R.layout.item_face, null);
            holder.icon = (ImageView) localConvertView.findViewById(R.id.item_iv_face);
            localConvertView.setTag(holder);
        } else {
            holder = (FaceViewHolder) localConvertView.getTag();
        }
        // There are three cases. The delete entry shows its image with the background removed, and
        // an entry without character text is cleared. Any other entry shows its image and carries
        // the emoji as the icon tag for click handlers.
        if (emoji.getId() == R.drawable.face_del_icon) {
            localConvertView.setBackgroundDrawable(null);
            holder.icon.setImageResource(emoji.getId());
        } else if (TextUtils.isEmpty(emoji.getCharacter())) {
            localConvertView.setBackgroundDrawable(null);
            holder.icon.setImageDrawable(null);
        } else {
            holder.icon.setTag(emoji);
            holder.icon.setImageResource(emoji.getId());
        }
        return localConvertView;
    }
}
