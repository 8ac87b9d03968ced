/*
 * ButterKnife binder for KGControllerPanel. bind looks up each required view in the source, casts
 * it into the matching field of the target, and attaches click listeners for the history, switch,
 * middle and timing areas. Each listener is built with this binder and the target. unbind clears
 * only the stored fields.
 */
package com.brameria.smartaircondition.chat.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brameria.smartaircondition.R;

public class KGControllerPanel$$ViewBinder<T extends KGControllerPanel> implements ButterKnife.ViewBinder<T> {

	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView throws when the layout lacks the id; the quoted description names the
		// field in that error.
		target.image_switch1 = finder.castView((View) finder.findRequiredView(source, R.id.image_switch1, "field 'image_switch1'"), R.id.image_switch1, "field 'image_switch1'");
		target.tv_switch_off1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_switch_off1, "field 'tv_switch_off1'"), R.id.tv_switch_off1, "field 'tv_switch_off1'");
		target.tv_switch_on1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_switch_on1, "field 'tv_switch_on1'"), R.id.tv_switch_on1, "field 'tv_switch_on1'");
		// The field name and the id differ here: the view with id image_device_name1 goes into
		// image_device_name.
		target.image_device_name = finder.castView((View) finder.findRequiredView(source, R.id.image_device_name1, "field 'image_device_name'"), R.id.image_device_name1, "field 'image_device_name'");
		target.tv_device_name1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_device_name1, "field 'tv_device_name1'"), R.id.tv_device_name1, "field 'tv_device_name1'");
		View view;
		// A single lookup serves both the history field and its click listener, which is why the
		// description names both.
		view = finder.findRequiredView(source, R.id.chatdevice_profiles_linear1, "field 'll_history' and method 'onHistory'");
		target.ll_history = finder.castView(view, R.id.chatdevice_profiles_linear1, "field 'll_history'");
		view.setOnClickListener(new HistoryClickListener(this, target));
		// Views bound only for clicks are not stored in any field, so unbind has nothing of theirs
		// to clear.
		view = finder.findRequiredView(source, R.id.chatdevice_onoff_linear1, "method 'onSwitch'");
		view.setOnClickListener(new SwitchClickListener(this, target));
		view = finder.findRequiredView(source, R.id.ll_middle1, "method 'onCenter'");
		view.setOnClickListener(new CenterClickListener(this, target));
		view = finder.findRequiredView(source, R.id.chatdevice_timing_linear1, "method 'onTime'");
		view.setOnClickListener(new TimeClickListener(this, target));
	}

	/**
	 * Listeners attached in bind stay on their views after unbind; only the field references are
	 * dropped.
	 */
	public void unbind(T target) {
		target.image_switch1 = null;
		target.tv_switch_off1 = null;
		target.tv_switch_on1 = null;
		target.image_device_name = null;
		target.tv_device_name1 = null;
		target.ll_history = null;
	}
}
