/*
 * Binds StatisticalActivity's four view fields to the views with matching resource ids, and clears
 * them again on unbind. ButterKnife.bind(this) in StatisticalActivity.initView reaches bind, so
 * setContentView must run first; otherwise findRequiredView finds no view and fails with a message
 * naming the field string passed here.
 */
package com.brameria.smartaircondition.home.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.widget.segmentControl.SegmentControl;
import com.brameria.smartaircondition.widget.xlistview.XListView;

public class StatisticalActivity$$ViewBinder<T extends StatisticalActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.usedListView = (XListView) finder.castView((View) finder.findRequiredView(source, R.id.statistical_7_listview, "field 'usedListView'"), R.id.statistical_7_listview, "field 'usedListView'");
        target.predictListView = (XListView) finder.castView((View) finder.findRequiredView(source, R.id.statistical_y_listview, "field 'predictListView'"), R.id.statistical_y_listview, "field 'predictListView'");
        target.titleRadioGroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.radio_group, "field 'titleRadioGroup'"), R.id.radio_group, "field 'titleRadioGroup'");
        target.mSegmentControl = (SegmentControl) finder.castView((View) finder.findRequiredView(source, R.id.segment_control, "field 'mSegmentControl'"), R.id.segment_control, "field 'mSegmentControl'");
    }

    /**
     * Nulls the four fields so the activity no longer holds the views; any later use of them
     * throws NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.usedListView = null;
        target.predictListView = null;
        target.titleRadioGroup = null;
        target.mSegmentControl = null;
    }
}
