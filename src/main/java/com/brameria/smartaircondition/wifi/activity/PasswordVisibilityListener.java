/*
 * Keeps the password field's visibility in step with the show-password checkbox and saves each
 * choice so initEvents can restore it next time.
 */
package com.brameria.smartaircondition.wifi.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.brameria.smartaircondition.framework.config.AppPreferences;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener{
    final WifiSetting setting;

    PasswordVisibilityListener(WifiSetting setting) {
        this.setting = setting;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AppPreferences.setWifiSelected(isChecked);

        // Checked shows the characters as typed; unchecked masks them as password dots.
        if (isChecked) {
            setting.wifi_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            setting.wifi_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
