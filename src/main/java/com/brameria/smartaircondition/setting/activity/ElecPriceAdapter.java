/*
 * Lists the price entries in ElecPriceSetting.priceList, showing each stored price divided by 100
 * with two decimals beside its order number. Each row view is inflated once, and its child views
 * are cached in an ElecPriceViewHolder set as the view's tag, so recycled rows skip the lookups.
 * The adapter keeps no copy of the list and reads it from the setting on every call.
 */
package com.brameria.smartaircondition.setting.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brameria.smartaircondition.setting.bean.ElecPrice.SubElecPrice;

import com.brameria.smartaircondition.R;

import java.text.DecimalFormat;

final class ElecPriceAdapter extends BaseAdapter {
    final ElecPriceSetting setting;
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");

    ElecPriceAdapter(ElecPriceSetting paramElecPriceSetting) {
        this.setting = paramElecPriceSetting;
    }

    public final int getCount() {
        // A list that has not been loaded yet counts as empty instead of failing.
        if (setting.priceList == null) {
            return 0;
        }

        return this.setting.priceList.size();
    }

    public final Object getItem(int paramInt) {
        return this.setting.priceList.get(paramInt);
    }

    public final long getItemId(int paramInt) {
        return 0L;
    }

    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        ElecPriceViewHolder localElecPriceViewHolder;
        SubElecPrice localSubElecPrice;
        if (paramView == null) {
            localElecPriceViewHolder = new ElecPriceViewHolder(this);
            paramView = LayoutInflater.from(this.setting.application).inflate(R.layout.item_elec_price, paramViewGroup,
                    false);
            localElecPriceViewHolder.leftText = ((TextView) paramView.findViewById(R.id.tv_left));
            localElecPriceViewHolder.rightText = ((TextView) paramView.findViewById(R.id.tv_right));
            localElecPriceViewHolder.checkBox = ((CheckBox) paramView.findViewById(R.id.cb_select));
            paramView.setTag(localElecPriceViewHolder);
        } else {
            localElecPriceViewHolder = (ElecPriceViewHolder) paramView.getTag();
        }

        localSubElecPrice = (SubElecPrice) this.setting.priceList.get(paramInt);
        // The price string is read as hundredths: "56" gives 0.56 and shows as "0.56", and "1234"
        // gives 12.34; a non-numeric string throws NumberFormatException.
        float f = Float.parseFloat(localSubElecPrice.price) / 100.0F;
        localElecPriceViewHolder.leftText.setText(this.priceFormat.format(f));
        localElecPriceViewHolder.rightText.setText("" + localSubElecPrice.order);
        // Clears any compound drawables so that a reused row never shows one.
        localElecPriceViewHolder.rightText.setCompoundDrawables(null, null, null, null);

        return paramView;
    }
}
