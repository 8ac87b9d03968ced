/*
 * Shows one row per FriendInfo, with its nickname and an icon. A tap on the icon opens the service
 * chat through ChatServiceClickListener. context and friends are package-private so that listener
 * can read them. Row views are cached in a ViewHolder stored as each row's tag.
 */
package com.brameria.smartaircondition.mainc_communicationlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.FriendInfo;

import java.util.List;

public final class ContactUsAdapter extends BaseAdapter
{

    Context context;
    List<FriendInfo> friends;

    public ContactUsAdapter(Context context)
    {
        this.context = context;
    }

    public final void setFriends(List<FriendInfo> friends)
    {
        this.friends = friends;
    }

    @Override
    public final int getCount()
    {
        // A null or empty list both give 0 rows, so getView is never asked for a row before
        // setFriends has been given a non-empty list.
        return friends != null && friends.size() != 0 ? friends.size() : 0;
    }

    @Override
    public final Object getItem(int i)
    {
        // No null check: only positions below getCount are expected here.
        return friends.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        // The list position doubles as the id, so ids change whenever the list is reordered.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ViewHolder viewholder;
        if (view == null)
        {
            viewholder = new ViewHolder(this);
            // Inflated without a parent, so the item layout's own root layout parameters are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.contactus_item, null);
            viewholder.nameView = (TextView) view.findViewById(R.id.contactus_item_tv);
            viewholder.iconView = (ImageView) view.findViewById(R.id.contactus_item_iv);
            view.setTag(viewholder);
        } else
        {
            viewholder = (ViewHolder) view.getTag();
        }
        if (friends != null)
        {
            FriendInfo friendinfo = (FriendInfo) friends.get(i);
            viewholder.nameView.setText(friendinfo.getNickname());
            // A new listener is made on each bind, so a recycled row always opens the chat for its
            // current position, not the one it was first built for.
            viewholder.iconView.setOnClickListener(new ChatServiceClickListener(this, i));
        }
        return view;
    }
}
