/*
 * Wires LoginActivity's views for ButterKnife. bind first runs the base binder, then looks up each
 * required view in source, assigns the field, and attaches debounced click handlers that call the
 * activity's button methods. unbind undoes the field assignments.
 */
package com.brameria.smartaircondition.login.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity$$ViewBinder;

public class LoginActivity$$ViewBinder<T extends LoginActivity> extends LvBaseActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so every
    // listed id must exist in the view hierarchy passed as source.
    view = finder.findRequiredView(source, R.id.ll_section_1, "field 'llSection1'");
    target.llSection1 = finder.castView(view, R.id.ll_section_1, "field 'llSection1'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.login_checkbox, "field 'loginCheckbox'");
    target.loginCheckbox = finder.castView(view, R.id.login_checkbox, "field 'loginCheckbox'");
    view = finder.findRequiredView(source, R.id.tv_forgot_psw, "field 'tvForgotPsw' and method 'btnForgotPsw'");
    target.tvForgotPsw = finder.castView(view, R.id.tv_forgot_psw, "field 'tvForgotPsw'");
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // first one, so a fast double tap calls btnForgotPsw once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnForgotPsw();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_section_2, "field 'llSection2'");
    target.llSection2 = finder.castView(view, R.id.ll_section_2, "field 'llSection2'");
    view = finder.findRequiredView(source, R.id.tv_regist, "field 'tvRegister' and method 'btnRegister'");
    target.tvRegister = finder.castView(view, R.id.tv_regist, "field 'tvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_section_3, "field 'llSection3'");
    target.llSection3 = finder.castView(view, R.id.ll_section_3, "field 'llSection3'");
    // The login button gets only a handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnLogin();
      }
    });
  }

  @Override public void unbind(T target) {
    // Fields are nulled after the base unbind, but the click listeners stay attached to the views.
    super.unbind(target);
    target.llSection1 = null;
    target.etPhone = null;
    target.etPassword = null;
    target.loginCheckbox = null;
    target.tvForgotPsw = null;
    target.llSection2 = null;
    target.tvRegister = null;
    target.llSection3 = null;
  }
}
