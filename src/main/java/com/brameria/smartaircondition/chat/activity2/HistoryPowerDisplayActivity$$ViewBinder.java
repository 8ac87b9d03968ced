/*
 * Binds four views of HistoryPowerDisplayActivity. bind looks up each id in source through the
 * ButterKnife finder and casts the view to its field's type. unbind sets the same fields back to
 * null. bind must run before the activity reads these fields.
 */
package com.brameria.smartaircondition.chat.activity2;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.widget.segmentControl.SegmentControl;

public class HistoryPowerDisplayActivity$$ViewBinder<T extends com.brameria.smartaircondition.chat.activity2.HistoryPowerDisplayActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the layout lacks the id, so each id must exist in
        // activity_history_display.
        view = (View) finder.findRequiredView(source, R.id.segment_control, "field 'mSegmentControl'");
        // castView casts to the field's type; the description string names the field in the error
        // if the layout's view is of another class.
        target.mSegmentControl = (SegmentControl) finder.castView(view, R.id.segment_control, "field 'mSegmentControl'");
        view = (View) finder.findRequiredView(source, R.id.tv_unit, "field 'tv_unit'");
        target.tv_unit = (TextView) finder.castView(view, R.id.tv_unit, "field 'tv_unit'");
        view = (View) finder.findRequiredView(source, R.id.tv_title_y, "field 'tvTitleY'");
        target.tvTitleY = (TextView) finder.castView(view, R.id.tv_title_y, "field 'tvTitleY'");
        view = (View) finder.findRequiredView(source, R.id.tv_title_t, "field 'tvTitleT'");
        // Adding a bound field takes a matching lookup pair here and a null assignment in unbind.
        target.tvTitleT = (TextView) finder.castView(view, R.id.tv_title_t, "field 'tvTitleT'");
    }

    /**
     * Clears the bound views so the activity no longer holds them.
     */
    @Override public void unbind(T target) {
        target.mSegmentControl = null;
        target.tv_unit = null;
        target.tvTitleY = null;
        target.tvTitleT = null;
    }
}
