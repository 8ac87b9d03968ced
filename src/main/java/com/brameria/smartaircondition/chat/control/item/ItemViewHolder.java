/*
 * Caches the label, icon and background views of one adapter row so recycled rows skip view
 * lookups.
 */
package com.brameria.smartaircondition.chat.control.item;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {

    ItemViewHolder(ControllerItemAdapter owner) {
        this.owner = owner;
    }

    final ControllerItemAdapter owner;
    TextView text;
    ImageView icon;
    ImageView background;
}
