/*
 * Keeps the views of one TimingOrderAdapter row together with the adapter that made it, which is
 * fixed when the holder is built.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the text, icon and checkbox views of one timing row.
 */
final class TimingOrderViewHolder {
    final TimingOrderAdapter owner;

    TimingOrderViewHolder(TimingOrderAdapter owner) {
        this.owner = owner;
    }

    TextView textView;
    ImageView iconView;
    CheckBox checkBox;
}
