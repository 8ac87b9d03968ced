/*
 * Binds the views of a ModelActivity layout to the activity's fields and click handlers, and
 * clears those fields again. inject looks up each id in the given source through the finder, casts
 * the view to the field's type and stores it on the target. It also wires three containers to the
 * activity's tab-switching methods. reset nulls each of the 18 fields that inject assigns, but it
 * leaves the click listeners in place. inject can only succeed once the layout holding all of
 * these ids has been set, because every lookup is a required one.
 */
package com.brameria.smartaircondition.chat.activity2;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brameria.smartaircondition.R;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public class ModelActivity$$ViewInjector<T extends ModelActivity> implements ButterKnife.Injector<T> {
    /**
     * Each lookup passes a description string that names the field or method being bound. The
     * finder uses that text when it reports an id it cannot find, so a missing view fails here
     * instead of leaving a field null.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.modelxml_add, "field 'btnAdd'");
        target.btnAdd = finder.castView(view, R.id.modelxml_add, "field 'btnAdd'");
        view = finder.findRequiredView(source, R.id.iv_time, "field 'ivTime'");
        target.ivTime = finder.castView(view, R.id.iv_time, "field 'ivTime'");
        view = finder.findRequiredView(source, R.id.tv_sence, "field 'tvSence'");
        target.tvSence = finder.castView(view, R.id.tv_sence, "field 'tvSence'");
        view = finder.findRequiredView(source, R.id.modelxml_save, "field 'btnSave'");
        target.btnSave = finder.castView(view, R.id.modelxml_save, "field 'btnSave'");
        view = finder.findRequiredView(source, R.id.iv_todo, "field 'ivTodo'");
        target.ivTodo = finder.castView(view, R.id.iv_todo, "field 'ivTodo'");
        // include_left is declared as a plain View, so the found view is stored as it is and needs
        // no cast.
        view = finder.findRequiredView(source, R.id.include_left, "field 'include_left'");
        target.include_left = view;
        view = finder.findRequiredView(source, R.id.view_timing_order, "field 'viewTimeOrder'");
        target.viewTimeOrder = finder.castView(view, R.id.view_timing_order, "field 'viewTimeOrder'");
        view = finder.findRequiredView(source, R.id.modelxml_lv, "field 'modelxml_lv'");
        target.modelxml_lv = finder.castView(view, R.id.modelxml_lv, "field 'modelxml_lv'");
        view = finder.findRequiredView(source, R.id.model_checkbox, "field 'model_checkbox'");
        target.model_checkbox = finder.castView(view, R.id.model_checkbox, "field 'model_checkbox'");
        view = finder.findRequiredView(source, R.id.modelxml_delete01, "field 'btnDelete'");
        target.btnDelete = finder.castView(view, R.id.modelxml_delete01, "field 'btnDelete'");
        view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
        target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
        view = finder.findRequiredView(source, R.id.tv_todo, "field 'tvTodo'");
        target.tvTodo = finder.castView(view, R.id.tv_todo, "field 'tvTodo'");
        view = finder.findRequiredView(source, R.id.modelxml_yes, "field 'btnExecute'");
        target.btnExecute = finder.castView(view, R.id.modelxml_yes, "field 'btnExecute'");
        view = finder.findRequiredView(source, R.id.rl_checkbox, "field 'rl_checkbox'");
        target.rl_checkbox = finder.castView(view, R.id.rl_checkbox, "field 'rl_checkbox'");
        view = finder.findRequiredView(source, R.id.iv_sence, "field 'ivSence'");
        target.ivSence = finder.castView(view, R.id.iv_sence, "field 'ivSence'");
        // ll_todo is both stored in llTodo and given a click handler. Because of this,
        // showTimeOrder can reach showTodo through llTodo.performClick().
        view = finder.findRequiredView(source, R.id.ll_todo, "field 'llTodo' and method 'showTodo'");
        target.llTodo = finder.castView(view, R.id.ll_todo, "field 'llTodo'");
        // DebouncingOnClickListener forwards only the first click when several taps arrive at
        // once, so a tab cannot be switched twice by a single rapid double tap.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.showTodo();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.include_right, "field 'include_right'");
        target.include_right = finder.castView(view, R.id.include_right, "field 'include_right'");
        // ll_time and ll_sence have no field. They are looked up only to attach the showTime and
        // showSence handlers.
        view = finder.findRequiredView(source, R.id.ll_time, "method 'showTime'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.showTime();
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_sence, "method 'showSence'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.showSence();
                    }
                });
    }

    /**
     * Nulls the view fields so the target no longer holds its views. The listeners attached in
     * inject are not removed here.
     */
    @Override public void reset(T target) {
        target.btnAdd = null;
        target.ivTime = null;
        target.tvSence = null;
        target.btnSave = null;
        target.ivTodo = null;
        target.include_left = null;
        target.viewTimeOrder = null;
        target.modelxml_lv = null;
        target.model_checkbox = null;
        target.btnDelete = null;
        target.tvClear = null;
        target.tvTodo = null;
        target.btnExecute = null;
        target.rl_checkbox = null;
        target.ivSence = null;
        target.llTodo = null;
        target.tvTime = null;
        target.include_right = null;
    }
}
