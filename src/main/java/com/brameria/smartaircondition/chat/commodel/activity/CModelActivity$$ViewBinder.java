/*
 * Connects CModelActivity to its layout. bind first lets the base binder fill the inherited
 * fields, then looks up nine views by id and casts each into the matching activity field. It also
 * attaches debounced click listeners to four ids, which forward to turnBack, showTime, showScene
 * and showTodo. unbind runs the base unbind, then sets the same nine fields back to null. Every
 * lookup is required, so bind must run after the layout holding these ids is set.
 */
package com.brameria.smartaircondition.chat.commodel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.view.SceneView;
import com.brameria.smartaircondition.chat.view.TimeListView;
import com.brameria.smartaircondition.chat.view.TimingOrderView;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity$$ViewBinder;

public class CModelActivity$$ViewBinder<T extends CModelActivity> extends LvBaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the error names
    // the field that could not be bound. castView does the same when the view does not have the
    // field's type.
    view = finder.findRequiredView(source, R.id.view_time_list, "field 'viewTimeList'");
    target.viewTimeList = finder.castView(view, R.id.view_time_list, "field 'viewTimeList'");
    view = finder.findRequiredView(source, R.id.view_scene, "field 'viewScene'");
    target.viewScene = finder.castView(view, R.id.view_scene, "field 'viewScene'");
    view = finder.findRequiredView(source, R.id.view_time_order, "field 'viewTimeOrder'");
    target.viewTimeOrder = finder.castView(view, R.id.view_time_order, "field 'viewTimeOrder'");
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
    // Click-only ids are looked up but not stored in a field; here the description names the
    // method that would lose its click source.
    view = finder.findRequiredView(source, R.id.tv_common_back, "method 'turnBack'");
    view.setOnClickListener(
      new CModelTurnBackClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.ll_time, "method 'showTime'");
    view.setOnClickListener(
      new ShowTimeClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.ll_sence, "method 'showScene'");
    view.setOnClickListener(
      new ShowSceneClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.ll_todo, "method 'showTodo'");
    view.setOnClickListener(
      new ShowTodoClickListener(this, target)
    );
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.viewTimeList = null;
    target.viewScene = null;
    target.viewTimeOrder = null;
    target.tvTime = null;
    target.ivTime = null;
    target.tvScene = null;
    target.ivScene = null;
    target.tvTodo = null;
    target.ivTodo = null;
  }
}
