/*
 * Binds CSetTimeModel's fields and click handlers to the views of its layout. bind looks up each
 * required id, stores the five check boxes and text views in the target, and attaches one
 * debouncing listener per clickable id that calls the matching method: tv_time_late to timeDelay,
 * tv_time_onetime to timeSomeTime, temp_ll_01 to immediately, rl_late to delay and rl_onetime to
 * someTime. unbind clears the five fields but leaves the listeners on the views.
 */
package com.brameria.smartaircondition.chat.commodel.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brameria.smartaircondition.R;

public class CSetTimeModel$$ViewBinder<T extends CSetTimeModel> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the field when the id is not found in
        // source, so every listed id must exist in the layout.
        view = finder.findRequiredView(source, R.id.cb_quickly, "field 'cbQuickly'");
        target.cbQuickly = finder.castView(view, R.id.cb_quickly, "field 'cbQuickly'");
        view = finder.findRequiredView(source, R.id.cb_late, "field 'cbLate'");
        target.cbLate = finder.castView(view, R.id.cb_late, "field 'cbLate'");
        view = finder.findRequiredView(source, R.id.tv_time_late, "field 'tvTimeLate' and method 'timeDelay'");
        target.tvTimeLate = finder.castView(view, R.id.tv_time_late, "field 'tvTimeLate'");
        view.setOnClickListener(new TimeDelayClickListener(this,target));
        view = finder.findRequiredView(source, R.id.cb_onetime, "field 'cbOnetime'");
        target.cbOnetime = finder.castView(view, R.id.cb_onetime, "field 'cbOnetime'");
        view = finder.findRequiredView(source, R.id.tv_time_onetime, "field 'tvTimeOnetime' and method 'timeSomeTime'");
        target.tvTimeOnetime = finder.castView(view, R.id.tv_time_onetime, "field 'tvTimeOnetime'");
        view.setOnClickListener(new TimeOneTimeClickListener(this,target));
         ((View) finder.findRequiredView(source, R.id.temp_ll_01, "method 'immediately'")).setOnClickListener(new ImmediateClickListener(this,target));
         ((View) finder.findRequiredView(source, R.id.rl_late, "method 'delay'")).setOnClickListener(new DelayClickListener(this,target));
         ((View) finder.findRequiredView(source, R.id.rl_onetime, "method 'someTime'")).setOnClickListener(new TimeClickListener(this,target));
    }

    @Override
    public void unbind(T target) {
        target.cbQuickly = null;
        target.cbLate = null;
        target.tvTimeLate = null;
        target.cbOnetime = null;
        target.tvTimeOnetime = null;

    }
}
