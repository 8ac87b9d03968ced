/*
 * Binds TimeListView's annotated fields to their views by id. It also attaches click listeners for
 * the clear, delete, add, execute, save and select-all actions. bind needs the inflated view tree
 * to exist. unbind nulls the seven fields but leaves the click listeners on their views.
 */
package com.brameria.smartaircondition.chat.view;

import android.view.View;

import butterknife.ButterKnife;

import com.brameria.smartaircondition.R;

public class TimeListView$$ViewBinder<T extends TimeListView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.modelxml_lv, "field 'swipeListView'");
        target.swipeListView = finder.castView(view, R.id.modelxml_lv, "field 'swipeListView'");
        view = finder.findRequiredView(source, R.id.model_checkbox, "field 'modelCheckbox'");
        target.modelCheckbox = finder.castView(view, R.id.model_checkbox, "field 'modelCheckbox'");
        view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'clearAll'");
        target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
        view.setOnClickListener(new TimeListClearAllListener(this, target));
        view = finder.findRequiredView(source, R.id.modelxml_delete01, "field 'btnDelete' and method 'deleteSelectedTimes'");
        target.btnDelete = finder.castView(view, R.id.modelxml_delete01, "field 'btnDelete'");
        view.setOnClickListener(new TimeListDeleteListener(this, target));
        view = finder.findRequiredView(source, R.id.modelxml_add, "field 'btnAdd' and method 'addTiming'");
        target.btnAdd = finder.castView(view, R.id.modelxml_add, "field 'btnAdd'");
        view.setOnClickListener(new TimeListAddListener(this, target));
        view = finder.findRequiredView(source, R.id.modelxml_yes, "field 'btnExecute' and method 'executeSelectedTime'");
        target.btnExecute = finder.castView(view, R.id.modelxml_yes, "field 'btnExecute'");
        view.setOnClickListener(new TimeListExecuteListener(this, target));
        view = finder.findRequiredView(source, R.id.modelxml_save, "field 'btnSave' and method 'saveToSence'");
        target.btnSave = finder.castView(view, R.id.modelxml_save, "field 'btnSave'");
        view.setOnClickListener(new TimeListSaveSceneListener(this, target));
        // The select-all row gets only a click handler and no field, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.rl_checkbox, "method 'selectAll'");
        view.setOnClickListener(new TimeListSelectAllListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.swipeListView = null;
        target.modelCheckbox = null;
        target.tvClear = null;
        target.btnDelete = null;
        target.btnAdd = null;
        target.btnExecute = null;
        target.btnSave = null;
    }
}
