/*
 * ButterKnife view binder that finds the required tv_check view in the source, casts it and
 * assigns it to the activity field, then sets the field back to null on unbind.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brameria.smartaircondition.R;

public class SingleChatSettingActivity$$ViewBinder<T extends SingleChatSettingActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    // findRequiredView fails when the layout lacks this id, so binding must come after
    // setContentView.
    target.tv_check = finder.castView((View) finder.findRequiredView(source, R.id.tv_check, "field 'tv_check'"), R.id.tv_check, "field 'tv_check'");
  }

  @Override public void unbind(T target) {
    target.tv_check = null;
  }
}
