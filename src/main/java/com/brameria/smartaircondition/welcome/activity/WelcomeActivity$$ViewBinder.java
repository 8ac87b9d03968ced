/*
 * ButterKnife binder for WelcomeActivity: bind runs the base binder, then finds the required view
 * R.id.iv in the source and casts it into target.iv, failing if it is absent; unbind clears the
 * base bindings and then nulls iv.
 */
package com.brameria.smartaircondition.welcome.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity$$ViewBinder;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> extends LvBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv, "field 'iv'"), R.id.iv,
                "field 'iv'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.iv = null;
    }
}
