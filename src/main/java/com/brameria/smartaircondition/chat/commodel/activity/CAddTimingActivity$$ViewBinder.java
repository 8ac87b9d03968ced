/*
 * Binds the add-timing screen's title, save button, mode picker and time picker onto the
 * activity's fields, after the base binder has bound its own. It also wires the save and back
 * buttons to the activity's saveTime and turnBack. unbind nulls the same four fields again.
 */
package com.brameria.smartaircondition.chat.commodel.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity$$ViewBinder;

public class CAddTimingActivity$$ViewBinder<T extends CAddTimingActivity> extends LvBaseActivity$$ViewBinder<T> {

  @Override 
  public void bind(final Finder finder, final T target, Object source) {
    // The base binder runs first, so the base class's views are in place before this screen's own
    // views are looked up.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_common_title, "field 'tvCommonTitle'");
    target.tvCommonTitle = finder.castView(view, R.id.tv_common_title, "field 'tvCommonTitle'");
    view = finder.findRequiredView(source, R.id.root_cst, "field 'cSetTime'");
    target.cSetTime = finder.castView(view, R.id.root_cst, "field 'cSetTime'");
    // This one view is both stored in tvCommonComp and given the click handler that calls
    // saveTime, so the lookup message names the field and the method.
    view = finder.findRequiredView(source, R.id.tv_common_comp, "field 'tvCommonComp' and method 'saveTime'");
    target.tvCommonComp = finder.castView(view, R.id.tv_common_comp, "field 'tvCommonComp'");
    // ButterKnife's debouncing listener drops a second click that arrives straight after the
    // first, so a quick double tap saves only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.saveTime();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_time_content, "field 'rootCstm'");
    target.rootCstm = finder.castView(view, R.id.rl_time_content, "field 'rootCstm'");
    // The back button is bound only for its click and not to a field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_common_back, "method 'turnBack'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.turnBack();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the fields are nulled; the click listeners stay attached to their views.
    target.tvCommonTitle = null;
    target.cSetTime = null;
    target.tvCommonComp = null;
    target.rootCstm = null;
  }
}
