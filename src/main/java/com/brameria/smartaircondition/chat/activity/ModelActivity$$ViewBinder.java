/*
 * Binds the views of a ModelActivity to its fields and hooks three tab rows to its click methods.
 * bind looks up each view by id in source, casts it to the field's declared type and stores it on
 * the target. unbind later clears the same fields so the activity no longer holds the views. bind
 * must run after the layout holding these ids is set, because every lookup is required.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brameria.smartaircondition.R;

/**
 * The generic bound lets one binder serve ModelActivity and any subclass, and it writes to the
 * activity's package-visible fields directly.
 */
public class ModelActivity$$ViewBinder<T extends com.brameria.smartaircondition.chat.activity.ModelActivity> implements ViewBinder<T> {
  /**
   * For an activity bound with ButterKnife.bind(this), source is the activity itself. The last
   * argument of each lookup is the text used in the error raised when an id is absent from the
   * layout.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // castView casts to the field's type, so a view of another class fails here at bind time
    // instead of later when it is used.
    view = finder.findRequiredView(source, R.id.modelxml_lv, "field 'modelxml_lv'");
    target.modelxml_lv = finder.castView(view, R.id.modelxml_lv, "field 'modelxml_lv'");
    view = finder.findRequiredView(source, R.id.include_left, "field 'include_left'");
    // No cast is needed because include_left is declared as a plain View.
    target.include_left = view;
    view = finder.findRequiredView(source, R.id.include_right, "field 'include_right'");
    target.include_right = finder.castView(view, R.id.include_right, "field 'include_right'");
    view = finder.findRequiredView(source, R.id.view_timing_order, "field 'viewTimeOrder'");
    target.viewTimeOrder = finder.castView(view, R.id.view_timing_order, "field 'viewTimeOrder'");
    view = finder.findRequiredView(source, R.id.model_checkbox, "field 'model_checkbox'");
    target.model_checkbox = finder.castView(view, R.id.model_checkbox, "field 'model_checkbox'");
    view = finder.findRequiredView(source, R.id.rl_checkbox, "field 'rl_checkbox'");
    target.rl_checkbox = finder.castView(view, R.id.rl_checkbox, "field 'rl_checkbox'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_time, "field 'ivTime'");
    target.ivTime = finder.castView(view, R.id.iv_time, "field 'ivTime'");
    view = finder.findRequiredView(source, R.id.tv_sence, "field 'tvScene'");
    target.tvScene = finder.castView(view, R.id.tv_sence, "field 'tvScene'");
    view = finder.findRequiredView(source, R.id.iv_sence, "field 'ivScene'");
    target.ivScene = finder.castView(view, R.id.iv_sence, "field 'ivScene'");
    view = finder.findRequiredView(source, R.id.tv_todo, "field 'tvTodo'");
    target.tvTodo = finder.castView(view, R.id.tv_todo, "field 'tvTodo'");
    view = finder.findRequiredView(source, R.id.iv_todo, "field 'ivTodo'");
    target.ivTodo = finder.castView(view, R.id.iv_todo, "field 'ivTodo'");
    // The ll_todo view both fills llTodo and routes clicks to clickShowTodo, so one lookup serves
    // the field and the listener.
    view = finder.findRequiredView(source, R.id.ll_todo, "field 'llTodo' and method 'clickShowTodo'");
    target.llTodo = finder.castView(view, R.id.ll_todo, "field 'llTodo'");
    // The debouncing listener ignores further clicks until the main thread has run a task it
    // posts, so a quick double tap calls the method once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickShowTodo();
        }
      });
    view = finder.findRequiredView(source, R.id.modelxml_delete01, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.modelxml_delete01, "field 'btnDelete'");
    view = finder.findRequiredView(source, R.id.modelxml_add, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.modelxml_add, "field 'btnAdd'");
    view = finder.findRequiredView(source, R.id.modelxml_yes, "field 'btnExecute'");
    target.btnExecute = finder.castView(view, R.id.modelxml_yes, "field 'btnExecute'");
    view = finder.findRequiredView(source, R.id.modelxml_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.modelxml_save, "field 'btnSave'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
    target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
    // ll_time and ll_sence have no field, and only their click methods are wired, so unbind clears
    // nothing for them.
    view = finder.findRequiredView(source, R.id.ll_time, "method 'clickShowTime'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickShowTime();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_sence, "method 'clickShowScene'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickShowScene();
        }
      });
  }

  /**
   * Clears each bound field so the activity stops referencing the views; the click listeners set
   * in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.modelxml_lv = null;
    target.include_left = null;
    target.include_right = null;
    target.viewTimeOrder = null;
    target.model_checkbox = null;
    target.rl_checkbox = null;
    target.tvTime = null;
    target.ivTime = null;
    target.tvScene = null;
    target.ivScene = null;
    target.tvTodo = null;
    target.ivTodo = null;
    target.llTodo = null;
    target.btnDelete = null;
    target.btnAdd = null;
    target.btnExecute = null;
    target.btnSave = null;
    target.tvClear = null;
  }
}
