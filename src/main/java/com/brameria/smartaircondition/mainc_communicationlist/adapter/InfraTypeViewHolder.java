/*
 * Caches the divider, header image, name and sort-letter views of one InfraTypeAdapter row, stored
 * as the row's tag so a recycled row skips the view lookups.
 */
package com.brameria.smartaircondition.mainc_communicationlist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class InfraTypeViewHolder
{

    final InfraTypeAdapter adapter;
    View dividerView;
    ImageView headerView;
    TextView nameView;
    TextView sortView;

    InfraTypeViewHolder(InfraTypeAdapter infratypeadapter)
    {
        adapter = infratypeadapter;
    }
}
