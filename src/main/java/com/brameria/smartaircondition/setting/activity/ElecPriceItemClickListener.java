package com.brameria.smartaircondition.setting.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.eldario.common.bean.ElecPrice.SubElecPrice;

final class ElecPriceItemClickListener implements AdapterView.OnItemClickListener {
    final ElecPriceSetting setting;

    ElecPriceItemClickListener(ElecPriceSetting paramElecPriceSetting) {
        this.setting = paramElecPriceSetting;
    }

    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        float f = Float.parseFloat(((SubElecPrice) setting.adapter.getItem(paramInt)).price) / 100.0F;
        ElecPriceSetting.savePrice(setting, setting.priceFormat.format(f));
        ElecPriceSetting.finishWithPrice(setting, setting.priceFormat.format(f));
    }
}
