/*
 * Shows DeviceInfraTypeBeen items as a list grouped by sort character. getView compares each
 * item's sort character with the one before it: only the first item of each group shows the letter
 * and the divider. The list is given with setInfraTypes and is expected to be sorted already,
 * since groups are found only between neighbouring items. Row views are cached in an
 * InfraTypeViewHolder stored as the row's tag.
 */
package com.brameria.smartaircondition.mainc_communicationlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eldario.common.bean.DeviceInfraTypeBeen;

import com.brameria.smartaircondition.R;

import java.util.List;

public final class InfraTypeAdapter extends BaseAdapter
{

    private LayoutInflater inflater;
    private List<DeviceInfraTypeBeen> infraTypes;
    /**
     * Reassigned on every getView call to the previous item's sort character, so it carries no
     * state from one call to the next.
     */
    private String sortChar;

    public InfraTypeAdapter(Context context)
    {
        sortChar = "";
        inflater = LayoutInflater.from(context);
    }

    public final void setInfraTypes(List<DeviceInfraTypeBeen> infraTypeList)
    {
        infraTypes = infraTypeList;
    }

    @Override
    public final int getCount()
    {
        return infraTypes != null ? infraTypes.size() : 0;
    }

    @Override
    public final Object getItem(int i)
    {
        return infraTypes.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        // Every row reports id 0.
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        InfraTypeViewHolder holder;
        if (view == null)
        {
            // Inflated against the parent without attaching, so the item layout's own layout
            // parameters are kept.
            view = inflater.inflate(R.layout.item_home_contact, viewgroup, false);
            holder = new InfraTypeViewHolder(this);
            holder.dividerView = view.findViewById(R.id.divider);
            holder.sortView = (TextView) view.findViewById(R.id.tv_sort);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.headerView = (ImageView) view.findViewById(R.id.iv_header);
            // Set once when the row is built; a recycled row keeps it visible.
            view.findViewById(R.id.item_up).setVisibility(View.VISIBLE);
            view.setTag(holder);
        } else
        {
            holder = (InfraTypeViewHolder) view.getTag();
        }
        DeviceInfraTypeBeen deviceinfrtypebean = (DeviceInfraTypeBeen) infraTypes.get(i);
        // Row 0 compares with "", so it shows a header unless its own sort character is empty. For
        // sort characters A, A, B: row 0 shows "A", row 1 hides the header (A equals A), and row 2
        // shows "B".
        if (i == 0)
        {
            sortChar = "";
        } else
        if (i > 0)
        {
            sortChar = ((DeviceInfraTypeBeen) infraTypes.get(i - 1)).getSortChar();
        }
        // Both the letter and the divider are set in each branch, so a recycled row never keeps
        // the visibility of the item it showed before.
        if (sortChar.equals(deviceinfrtypebean.getSortChar()))
        {
            holder.sortView.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
        } else
        {
            holder.sortView.setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.sortView.setText(deviceinfrtypebean.getSortChar());
        }
        // The header image is hidden on every row; only the name is shown.
        holder.headerView.setVisibility(View.GONE);
        holder.nameView.setText(deviceinfrtypebean.getInfraTypeName());
        return view;
    }
}
