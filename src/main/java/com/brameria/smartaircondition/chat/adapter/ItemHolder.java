package com.brameria.smartaircondition.chat.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Holds a label and a checkbox for one ItemAdapter row.
 */
final class ItemHolder {
    final ItemAdapter owner;

    ItemHolder(ItemAdapter owner) {
        this.owner = owner;
    }

    public TextView label;
    public CheckBox checkBox;
}
