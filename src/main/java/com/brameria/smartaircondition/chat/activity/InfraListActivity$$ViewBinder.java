/*
 * Binds the RecyclerView with ID rcv_infra to the rcvInfra field of an InfraListActivity, after
 * the parent binder has bound the views it handles. unbind clears that field after the parent
 * unbinds.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity$$ViewBinder;

@SuppressWarnings("ALL")
public class InfraListActivity$$ViewBinder<T extends InfraListActivity> extends LvBaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the layout lacks rcv_infra, so a layout without it fails at bind
    // time rather than later.
    view = finder.findRequiredView(source, R.id.rcv_infra, "field 'rcvInfra'");
    target.rcvInfra = finder.castView(view, R.id.rcv_infra, "field 'rcvInfra'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.rcvInfra = null;
  }
}
