/*
 * Holds the name text and delete button of one infrared row, found once in the inflated view when
 * the holder is created.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.widget.FButton;

final class InfraViewHolder extends RecyclerView.ViewHolder {
    /**
     * Back reference to the adapter that created this holder.
     */
    final InfraListAdapter parent;
    TextView nameView;
    FButton deleteButton;

    public InfraViewHolder(InfraListAdapter parent, View itemView) {
        super(itemView);
        this.parent = parent;
        nameView = (TextView) itemView.findViewById(R.id.tv_infra_name);
        deleteButton = (FButton) itemView.findViewById(R.id.f_btn);
    }
}
