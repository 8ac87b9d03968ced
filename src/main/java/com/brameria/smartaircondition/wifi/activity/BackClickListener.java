/*
 * Closes the Wi-Fi setup screen when the toolbar's back control is tapped, by calling finish on
 * it.
 */
package com.brameria.smartaircondition.wifi.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final WifiSetting setting;

    BackClickListener(WifiSetting setting) {
        this.setting = setting;
    }

    @Override
    public final void onClick(View view) {
        setting.finish();
    }
}
