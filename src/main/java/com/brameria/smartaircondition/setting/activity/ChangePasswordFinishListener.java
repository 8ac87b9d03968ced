/*
 * Closes ChangePasswordActivity on every click; as a plain OnClickListener it has no debouncing,
 * so each tap calls finish.
 */
package com.brameria.smartaircondition.setting.activity;

import android.view.View;

  final class ChangePasswordFinishListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    ChangePasswordFinishListener(ChangePasswordActivity paramChangePasswordActivity) {
      this.activity = paramChangePasswordActivity;
    }

    public final void onClick(View paramView) {
      this.activity.finish();
    }
  }
