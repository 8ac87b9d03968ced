/*
 * ButterKnife binder that looks up WifiSetting's views in the inflated layout, assigns them to its
 * fields and attaches click listeners to the Next button and the checkbox row. It runs from
 * ButterKnife.bind in initView, so every field is set before initEvents uses it; unbind clears the
 * fields again.
 */
package com.brameria.smartaircondition.wifi.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity$$ViewBinder;
import com.brameria.smartaircondition.widget.FButton;

public class WifiSetting$$ViewBinder<T extends WifiSetting> extends LvBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        // The parent binder handles the base activity's views first.
        super.bind(finder, target, source);

        // findRequiredView throws when the layout lacks the id, so a missing view surfaces at bind
        // time; the SSID label is the view with id tv_air_brand.
        target.wifi_ssid = finder.castView((View) finder.findRequiredView(source, R.id.tv_air_brand, "field 'wifi_ssid'"), R.id.tv_air_brand, "field 'wifi_ssid'");
        target.wifi_pwd = finder.castView((View) finder.findRequiredView(source, R.id.et_pwd, "field 'wifi_pwd'"), R.id.et_pwd, "field 'wifi_pwd'");

        View view_btn_next = (View) finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'clickNext'");
        target.btn_next = finder.castView(view_btn_next, R.id.btn_next, "field 'btn_next'");
        view_btn_next.setOnClickListener(new NextClickListener(this, target));


        target.wifi_checkbox = finder.castView((View) finder.findRequiredView(source, R.id.wifi_checkbox, "field 'wifi_checkbox'"), R.id.wifi_checkbox, "field 'wifi_checkbox'");
        target.tv_guide_bluetooth = finder.castView((View) finder.findRequiredView(source, R.id.guide_tv_2_bluetooth, "field 'tv_guide_bluetooth'"), R.id.guide_tv_2_bluetooth, "field 'tv_guide_bluetooth'");
        target.tv_guide_wifi = finder.castView((View) finder.findRequiredView(source, R.id.guide_tv_2_wifi, "field 'tv_guide_wifi'"), R.id.guide_tv_2_wifi, "field 'tv_guide_wifi'");

        // The click target is the surrounding row, not the checkbox itself; the row flips the
        // checkbox, which in turn fires PasswordVisibilityListener.
        View view = (View) finder.findRequiredView(source, R.id.rl_wifi_checkbox, "method 'clickCheckBox'");
        view.setOnClickListener(new CheckBoxClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Only the fields are cleared; the click listeners stay attached to their views.
        target.wifi_ssid = null;
        target.wifi_pwd = null;
        target.btn_next =null;
        target.wifi_checkbox =null;
        target.tv_guide_bluetooth =null;
        target.tv_guide_wifi =null;

    }
}
