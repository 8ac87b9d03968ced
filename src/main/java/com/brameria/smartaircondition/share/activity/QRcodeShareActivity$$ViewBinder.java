/*
 * Butter Knife binder for QRcodeShareActivity. It binds three views into the activity's fields and
 * wires three clickable views to debouncing listeners that call the activity's click methods.
 * unbind clears the three fields. The quoted strings only name the field or method in the error
 * that findRequiredView raises when a view is missing from the layout.
 */
package com.brameria.smartaircondition.share.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity$$ViewBinder;

public class QRcodeShareActivity$$ViewBinder<T extends QRcodeShareActivity> extends LvBaseActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // The base activity's views are bound first, then this screen's own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'ivQRcode'");
    target.ivQRcode = finder.castView(view, R.id.iv_qrcode, "field 'ivQRcode'");
    view = finder.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'");
    target.tvDeviceName = finder.castView(view, R.id.tv_device_name, "field 'tvDeviceName'");
    view = finder.findRequiredView(source, R.id.send_to_email, "method 'clickSendEmail'");
    view.setOnClickListener(new SendEmailClickListener(this, target));
    view = finder.findRequiredView(source, R.id.send_to_wx, "method 'clickSendWx'");
    view.setOnClickListener(new SendWxClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_reload, "method 'clickReload'");
    // Reload goes through ReloadClickListener to clickReload, whose action depends on the current
    // StateView state.
    view.setOnClickListener(new ReloadClickListener(this, target));
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the field references are cleared; the click listeners stay set on their views.
    target.rootView = null;
    target.ivQRcode = null;
    target.tvDeviceName = null;
  }
}
