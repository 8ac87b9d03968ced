/*
 * Turns a tap on an infrared row's delete button into an OnItemDeleteListener call carrying the
 * row position and its panel.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.view.View;

import cn.eldario.common.util.AppLog;

final class InfraDeleteClickListener implements View.OnClickListener {
    final InfraListAdapter adapter;

    InfraDeleteClickListener(InfraListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v) {
        final Object tag = v.getTag();
        // The tag is the Integer position written in onBindViewHolder; any other tag fails this
        // cast.
        final Integer one=(Integer)tag;
        int position = one.intValue();
        String info = "delete position " + position;
        AppLog.infoWithTag(getClass(), info);
        // With no listener set, the tap is only logged.
        if (adapter.listener != null) {
            adapter.listener.onItemDelete(position, adapter.panelList.get(position));
        }
    }
}
