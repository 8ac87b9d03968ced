package com.brameria.smartaircondition.chat.adapter;

import android.support.v7.widget.dt;
import android.view.View;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.widget.FButton;

/**
 * Caches the name label and delete button of one infrared row.
 */
final class InfraViewHolder extends dt {
    final InfraListAdapter parent;
    TextView nameView;
    FButton deleteButton;

    public InfraViewHolder(InfraListAdapter parent, View itemView) {
        super(itemView);
        this.parent = parent;
        nameView = (TextView) a.findViewById(R.id.tv_infra_name);
        deleteButton = (FButton) a.findViewById(R.id.f_btn);
    }
}
