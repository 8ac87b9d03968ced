/*
 * Looks up a panel item's icon, label and background views once, when PanelAdapter creates the
 * view, so onBindViewHolder can fill them without repeated findViewById calls.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.smartaircondition.R;

final class PanelViewHolder extends RecyclerView.ViewHolder {
    public PanelViewHolder(PanelAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        icon = (ImageView) itemView.findViewById(R.id.item_iv);
        text = (TextView) itemView.findViewById(R.id.item_tv);
        background = (ImageView) itemView.findViewById(R.id.iv_bg);
    }

    final PanelAdapter owner;
    public ImageView icon;
    public TextView text;
    public ImageView background;
}
