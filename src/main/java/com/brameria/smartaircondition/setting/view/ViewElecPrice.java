/*
 * Opens the electricity price setting screen when a price entry in this layout is tapped. Each
 * tapped view carries its list index as its tag. That index picks either an ElecPrice's
 * distribution and city or, when no prices are held, a plain city name from cities. Both are
 * passed to ElecPriceSetting, which is started for a result.
 */
package com.brameria.smartaircondition.setting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.smartaircondition.setting.bean.ElecPrice;
import cn.eldario.common.util.AppLog;

import com.brameria.smartaircondition.setting.activity.ElecPriceSetting;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

/**
 * @title 电价设置
 */
public class ViewElecPrice extends LinearLayout implements View.OnClickListener {

    private Activity activity;
    /**
     * Replaced on every click with the TextView that was tapped.
     */
    private TextView selectedView;

    private List<ElecPrice> prices;
    private List<Object> cities;

    private DecimalFormat format = new DecimalFormat("#0.00");

    public ViewElecPrice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        selectedView = (TextView) v;
        // The tag must be an Integer; a missing tag fails on unboxing, and any other type fails on
        // the cast.
        int position = (Integer) v.getTag();
        AppLog.info("position : " + position);
        Intent intent = new Intent(activity, ElecPriceSetting.class);
        // When prices is set it takes precedence, and cities is not consulted.
        if (prices != null) {
            // The cast is needed because putExtra only accepts a Serializable here.
            intent.putExtra("prices", (Serializable) prices.get(position).distribute);
            intent.putExtra("city", prices.get(position).city);
        } else {
            intent.putExtra("city", (String) cities.get(position));
        }
        // The result comes back to the activity's onActivityResult under request code 8451.
        activity.startActivityForResult(intent, 8451);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

}
