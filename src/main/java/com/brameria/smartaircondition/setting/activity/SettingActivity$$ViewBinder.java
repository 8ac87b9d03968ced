/*
 * ButterKnife binder for SettingActivity. bind looks up each required view, stores four of them
 * into the activity's fields and attaches click listeners that receive both this binder and the
 * activity; unbind clears those four fields.
 */
package com.brameria.smartaircondition.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity$$ViewBinder;

public class SettingActivity$$ViewBinder<T extends SettingActivity> extends LvBaseActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The parent binder runs first, so the base activity's views are bound before these.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with this description when the id is missing from the layout; one
        // lookup serves both the field and its click listener.
        view = finder.findRequiredView(source, R.id.singlechatsetting_image, "field 'ivFence' and method 'clickFence'");
        target.ivFence = finder.castView(view, R.id.singlechatsetting_image, "field 'ivFence'");
        view.setOnClickListener(new FenceClickListener(this, target));
        target.tv_real_chat = finder.castView(finder.findRequiredView(source, R.id.tv_real_chat, "field 'tv_real_chat'"), R.id.tv_real_chat, "field 'tv_real_chat'");
        target.tvElec = finder.castView(finder.findRequiredView(source, R.id.tv_elec, "field 'tvElec'"), R.id.tv_elec, "field 'tvElec'");
        view = finder.findRequiredView(source, R.id.iv_disturb_setting, "field 'ivDisturb' and method 'clickDisturb'");
        target.ivDisturb = finder.castView(view, R.id.iv_disturb_setting, "field 'ivDisturb'");
        view.setOnClickListener(new DisturbClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.rl_elec, "method 'clickChangeElec'")).setOnClickListener(new ChangeElecClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.ll_logout, "method 'clickShowLogout'")).setOnClickListener(new ShowLogoutClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.relative_pw, "method 'changePsw'")).setOnClickListener(new ChangePswClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.change_chat, "method 'clickChangeChat'")).setOnClickListener(new ChangeChatClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Only the views stored in fields are cleared; the four click-only views were never kept
        // on the activity.
        target.ivFence = null;
        target.tv_real_chat = null;
        target.tvElec = null;
        target.ivDisturb = null;
    }
}
