/*
 * Binds five views from the chat layout to fields of a ChatActivity (or subclass). bind looks up
 * each id in the source through the ButterKnife Finder, casts the view to the field's type and
 * stores it. unbind sets the same five fields back to null. Each lookup uses findRequiredView, and
 * its quoted text names the field in the error raised when that view is absent.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brameria.smartaircondition.R;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_hat_bg, "field 'iv_hat_bg'");
    target.iv_hat_bg = finder.castView(view, R.id.iv_hat_bg, "field 'iv_hat_bg'");
    view = finder.findRequiredView(source, R.id.iv_weather, "field 'iv_weather'");
    target.iv_weather = finder.castView(view, R.id.iv_weather, "field 'iv_weather'");
    view = finder.findRequiredView(source, R.id.rl_weather, "field 'rl_weather'");
    target.rl_weather = finder.castView(view, R.id.rl_weather, "field 'rl_weather'");
    view = finder.findRequiredView(source, R.id.tv_up, "field 'tv_up'");
    target.tv_up = finder.castView(view, R.id.tv_up, "field 'tv_up'");
    view = finder.findRequiredView(source, R.id.ll_common_more, "field 'll_common_more'");
    // The target field is declared as a plain View, so the found view is stored without the
    // castView step used for the other fields.
    target.ll_common_more = view;
  }

  @Override public void unbind(T target) {
    target.iv_hat_bg = null;
    target.iv_weather = null;
    target.rl_weather = null;
    target.tv_up = null;
    target.ll_common_more = null;
  }
}
