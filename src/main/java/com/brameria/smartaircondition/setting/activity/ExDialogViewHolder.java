/*
 * Holds one ExDialog row's icon and text views so ExDialogAdapter can refill a recycled row
 * without new lookups.
 */
package com.brameria.smartaircondition.setting.activity;

import android.widget.ImageView;
import android.widget.TextView;

public final class ExDialogViewHolder {
    public ImageView icon;
    public TextView infoText;
    public TextView titleText;

    final ExDialog dialog;

    public ExDialogViewHolder(ExDialog paramExDialog) {
        this.dialog = paramExDialog;
    }
}
