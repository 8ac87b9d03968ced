/*
 * Butter Knife binder that fills the fragment's four view fields and attaches listeners to eight
 * clickable views. Each listener is built with the binder and the target. The setting view gets
 * both a click listener and a long-click listener, and unbind clears only the four fields.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brameria.smartaircondition.R;

public class HomeMimeFragment$$ViewBinder<T extends HomeMimeFragment> implements ViewBinder<T> {
	@Override
	public void bind(final Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
		target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
		view = finder.findRequiredView(source, R.id.image_photo, "field 'image_photo'");
		target.image_photo = finder.castView(view, R.id.image_photo, "field 'image_photo'");
		view = finder.findRequiredView(source, R.id.tv_current_version, "field 'tvCurrentVersion'");
		target.tvCurrentVersion = finder.castView(view, R.id.tv_current_version, "field 'tvCurrentVersion'");
		view = finder.findRequiredView(source, R.id.tv_system_msg_dot, "field 'tvSystemMsgDot'");
		target.tvSystemMsgDot = finder.castView(view, R.id.tv_system_msg_dot, "field 'tvSystemMsgDot'");
		// The quoted text only names the method in the error raised when this view is missing.
		view = finder.findRequiredView(source, R.id.tv_about_us, "method 'aboutUs'");
		view.setOnClickListener(new AboutUsClickListener(this, target));
		view = finder.findRequiredView(source, R.id.rl_feedback, "method 'feedBack'");
		view.setOnClickListener(new FeedBackClickListener(this, target));
		view = finder.findRequiredView(source, R.id.ll_item, "method 'turnToSystemMsg'");
		view.setOnClickListener(new SystemMsgClickListener(this, target));
		view = finder.findRequiredView(source, R.id.relative_photo, "method 'pickPhoto'");
		view.setOnClickListener(new PickPhotoClickListener(this, target));
		view = finder.findRequiredView(source, R.id.tv_online_shopping, "method 'turnToChromeForShopping'");
		view.setOnClickListener(new ShoppingClickListener(this, target));
		view = finder.findRequiredView(source, R.id.tv_online_website, "method 'turnToWebsite'");
		view.setOnClickListener(new WebsiteClickListener(this, target));
		// The one view that carries two listeners: a click and a long click.
		view = finder.findRequiredView(source, R.id.tv_setting, "method 'turnToSetting' and method 'switchLog'");
		view.setOnClickListener(new SettingClickListener(this, target));
		view.setOnLongClickListener(new SwitchLogLongClickListener(this, target));
		view = finder.findRequiredView(source, R.id.ll_check_version, "method 'checkVersion'");
		view.setOnClickListener(new VersionCheckClickListener(this, target));
	}

	/**
	 * The listeners set in bind remain on their views; only the field references are dropped here.
	 */
	@Override
	public void unbind(T target) {
		target.tv_nickname = null;
		target.image_photo = null;
		target.tvCurrentVersion = null;
		target.tvSystemMsgDot = null;
	}
}
