/*
 * Extends the base list-activity binder for WebActivity. After the parent's bindings it stores the
 * required webview as mWebView and progressbar as mProgressBar. unbind runs the parent's unbind
 * and then nulls both fields, and WebActivity's progress methods check mProgressBar for null
 * before using it.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity$$ViewBinder;

public class WebActivity$$ViewBinder<T extends WebActivity> extends LvBaseActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressbar, "field 'mProgressBar'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mWebView = null;
    target.mProgressBar = null;
  }
}
