/*
 * Closes SettingActivity when clicked; as a plain OnClickListener it has no debouncing.
 */
package com.brameria.smartaircondition.setting.activity;

import android.view.View;

  final class SettingFinishListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingFinishListener(SettingActivity paramSettingActivity) {
      this.activity = paramSettingActivity;
    }

    public final void onClick(View paramView) {
      this.activity.finish();
    }
  }
