/*
 * Caches one price row's text views and checkbox; ElecPriceAdapter stores it as the row view's tag
 * and reuses it when the row is recycled.
 */
package com.brameria.smartaircondition.setting.activity;

import android.widget.CheckBox;
import android.widget.TextView;

final class ElecPriceViewHolder {
    public TextView leftText;
    public TextView rightText;

    public CheckBox checkBox;

    final ElecPriceAdapter adapter;

    ElecPriceViewHolder(ElecPriceAdapter paramElecPriceAdapter) {
        this.adapter = paramElecPriceAdapter;
    }
}
