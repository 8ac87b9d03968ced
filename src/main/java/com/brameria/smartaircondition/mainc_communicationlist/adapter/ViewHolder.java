/*
 * Caches the name text and icon of one ContactUsAdapter row, stored as the row's tag so a recycled
 * row reuses them.
 */
package com.brameria.smartaircondition.mainc_communicationlist.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{

    final ContactUsAdapter adapter;
    ImageView iconView;
    TextView nameView;

    ViewHolder(ContactUsAdapter contactusadapter)
    {
        adapter = contactusadapter;
    }
}
