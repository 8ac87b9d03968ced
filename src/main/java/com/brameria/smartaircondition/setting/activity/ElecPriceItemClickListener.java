/*
 * Turns a tapped price row into a formatted string, stores it with savePrice, then hands the same
 * string to finishWithPrice.
 */
package com.brameria.smartaircondition.setting.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brameria.smartaircondition.setting.bean.ElecPrice.SubElecPrice;

final class ElecPriceItemClickListener implements AdapterView.OnItemClickListener {
    final ElecPriceSetting setting;

    ElecPriceItemClickListener(ElecPriceSetting paramElecPriceSetting) {
        this.setting = paramElecPriceSetting;
    }

    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The stored price is read as hundredths before formatting, so "250" becomes 2.5 and the
        // setting's priceFormat decides its text.
        float f = Float.parseFloat(((SubElecPrice) setting.adapter.getItem(paramInt)).price) / 100.0F;
        setting.savePrice(setting.priceFormat.format(f));
        setting.finishWithPrice(setting.priceFormat.format(f));
    }
}
