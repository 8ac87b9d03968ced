/*
 * Backs the list shown by ExDialog, turning each map in dialog.items into a row with an icon, a
 * title and an info line. Each row is inflated once, its views are kept in an ExDialogViewHolder
 * tag, and the row is refilled on reuse. The item list is read from the dialog on every call, so
 * the adapter keeps no copy.
 */
package com.brameria.smartaircondition.setting.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.smartaircondition.R;

import java.util.Map;

public final class ExDialogAdapter extends BaseAdapter {
    final ExDialog dialog;
    private LayoutInflater inflater;

    public ExDialogAdapter(ExDialog paramExDialog, Context paramContext) {
        this.dialog = paramExDialog;
        this.inflater = LayoutInflater.from(paramContext);
    }

    public final int getCount() {
        return this.dialog.items.size();
    }

    /**
     * Returns null for every position, so row data is available only from dialog.items.
     */
    public final Object getItem(int paramInt) {
        return null;
    }

    public final long getItemId(int paramInt) {
        return 0L;
    }

    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        ExDialogViewHolder localExDialogViewHolder;
        if (paramView == null) {
            localExDialogViewHolder = new ExDialogViewHolder(this.dialog);
            paramView = this.inflater.inflate(R.layout.listview, null);
            localExDialogViewHolder.icon = ((ImageView) paramView.findViewById(R.id.img));
            localExDialogViewHolder.titleText = ((TextView) paramView.findViewById(R.id.title));
            localExDialogViewHolder.infoText = ((TextView) paramView.findViewById(R.id.info));
            paramView.setTag(localExDialogViewHolder);
        } else {
            localExDialogViewHolder = (ExDialogViewHolder) paramView.getTag();
        }

        // Each map must hold an Integer resource id under "img" and Strings under "title" and
        // "info"; a missing "img" entry throws on intValue.
        localExDialogViewHolder.icon.setBackgroundResource(((Integer) ((Map) this.dialog.items.get(paramInt))
                .get("img")).intValue());
        localExDialogViewHolder.titleText.setText((String) ((Map) this.dialog.items.get(paramInt)).get("title"));
        localExDialogViewHolder.infoText.setText((String) ((Map) this.dialog.items.get(paramInt)).get("info"));
        return paramView;
    }
}
