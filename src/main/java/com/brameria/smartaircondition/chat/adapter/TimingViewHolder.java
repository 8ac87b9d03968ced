/*
 * Caches the child views of one timing row together with the row position it is bound to.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

final class TimingViewHolder {
    final TimingAdapter adapter;
    TextView timeView;
    TextView modeView;
    TextView sustainView;
    CheckBox checkBox;
    LinearLayout layout;
    TextView updateView;
    TextView deleteView;
    TextView indexView;
    /**
     * Updated on every bind so the adapter's click handler can map a checkbox back to its bean.
     */
    int position;

    TimingViewHolder(TimingAdapter adapter) {
        this.adapter = adapter;
    }
}
