package com.brameria.smartaircondition.chat.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Holds a label and a checkbox for one TimeOptionAdapter row.
 */
final class ItemHolder {
    final TimeOptionAdapter owner;

    ItemHolder(TimeOptionAdapter owner) {
        this.owner = owner;
    }

    public TextView label;
    public CheckBox checkBox;
}
