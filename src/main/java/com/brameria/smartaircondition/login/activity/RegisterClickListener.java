/*
 * Forwards clicks on its view to the login activity's register handler, with the Butter Knife base
 * class dropping rapid repeat clicks.
 */
package com.brameria.smartaircondition.login.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RegisterClickListener extends DebouncingOnClickListener
{
  final LoginActivity$$ViewBinder binder;
  final LoginActivity activity;

  RegisterClickListener(LoginActivity$$ViewBinder paramLoginActivity$$ViewBinder, LoginActivity paramLoginActivity)
  {
    this.binder = paramLoginActivity$$ViewBinder;
    this.activity = paramLoginActivity;
  }

  public final void doClick(View paramView)
  {
    // The clicked view is ignored, so every accepted click runs the same handler.
    this.activity.btnRegister();
  }
}
