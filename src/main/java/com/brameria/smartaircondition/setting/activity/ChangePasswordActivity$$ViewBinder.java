/*
 * Binds the change-password layout into ChangePasswordActivity after the base binder has run. It
 * assigns the five input and button fields the activity reads, and routes clicks on the auth-code
 * and submit buttons to clickGetAuth and clickSubmit.
 */
package com.brameria.smartaircondition.setting.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity$$ViewBinder;
import com.brameria.smartaircondition.widget.FButton;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> extends LvBaseActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the layout lacks the id; castView then converts the view to the
    // field's declared type, EditText here.
    view = finder.findRequiredView(source, R.id.change_et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.change_et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.change_et_auth, "field 'etAuth'");
    target.etAuth = finder.castView(view, R.id.change_et_auth, "field 'etAuth'");
    // The auth-code button is both a field, so the activity can relabel and disable it, and a
    // click source.
    view = finder.findRequiredView(source, R.id.change_btn_getauth, "field 'changeBtnGetauth' and method 'clickGetAuth'");
    target.changeBtnGetauth = finder.castView(view, R.id.change_btn_getauth, "field 'changeBtnGetauth'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickGetAuth();
        }
      });
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.et_repwd, "field 'etRepwd'");
    target.etRepwd = finder.castView(view, R.id.et_repwd, "field 'etRepwd'");
    // The submit button has no field; only its click is needed.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'clickSubmit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickSubmit();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields after unbind stops the activity from holding the views; any later use of
    // them throws NullPointerException.
    target.etPhone = null;
    target.etAuth = null;
    target.changeBtnGetauth = null;
    target.etPwd = null;
    target.etRepwd = null;
  }
}
