/*
 * Binds the six view fields of a Setting screen. inject looks up each view by resource id in
 * source through the finder and stores it, cast, into the matching field of target. reset sets the
 * same fields back to null. The quoted field name passed with each lookup labels the field in any
 * error the finder reports.
 */
package com.brameria.smartaircondition.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.setting.view.ViewElecPrice;

public class Setting$$ViewInjector<T extends Setting> implements ButterKnife.Injector<T> {
    /**
     * Each lookup is required, so a layout without one of these ids fails here rather than leaving
     * a field null. castView converts the view to the field's declared type, such as ViewElecPrice
     * for view_elec_price_root.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.singlechatsetting_image, "field 'ivFence'");
        target.ivFence = finder.castView(view, R.id.singlechatsetting_image, "field 'ivFence'");
        view = finder.findRequiredView(source, R.id.view_elec_price_root, "field 'mViewElecPrice'");
        target.mViewElecPrice = finder.castView(view, R.id.view_elec_price_root, "field 'mViewElecPrice'");
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
        target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
        target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
        view = finder.findRequiredView(source, R.id.image_photo, "field 'image_photo'");
        target.image_photo = finder.castView(view, R.id.image_photo, "field 'image_photo'");
        view = finder.findRequiredView(source, R.id.tv_real_chat, "field 'tv_real_chat'");
        target.tv_real_chat = finder.castView(view, R.id.tv_real_chat, "field 'tv_real_chat'");
    }

    /**
     * Clears exactly the references that inject set, so the views are no longer held. The fields
     * stay null until inject runs again.
     */
    @Override public void reset(T target) {
        target.ivFence = null;
        target.mViewElecPrice = null;
        target.tv_nickname = null;
        target.tv_phone = null;
        target.image_photo = null;
        target.tv_real_chat = null;
    }
}
