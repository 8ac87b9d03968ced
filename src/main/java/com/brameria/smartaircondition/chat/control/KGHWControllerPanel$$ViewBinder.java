/*
 * ButterKnife binder for KGHWControllerPanel. It binds sixteen view fields and attaches no click
 * listeners, because the panel registers itself as the click listener in its own initView. unbind
 * sets all sixteen fields back to null.
 */
package com.brameria.smartaircondition.chat.control;

import android.view.View;

import butterknife.ButterKnife;

import com.brameria.smartaircondition.R;

public class KGHWControllerPanel$$ViewBinder<T extends KGHWControllerPanel> implements ButterKnife.ViewBinder<T> {

	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Each lookup throws if the inflated layout lacks the id; the quoted description names the
		// field in that error.
		target.tv_switch_off = finder.castView((View) finder.findRequiredView(source, R.id.tv_switch_off, "field 'tv_switch_off'"), R.id.tv_switch_off, "field 'tv_switch_off'");
		target.tv_switch_on = finder.castView((View) finder.findRequiredView(source, R.id.tv_switch_on, "field 'tv_switch_on'"), R.id.tv_switch_on, "field 'tv_switch_on'");
		// The field name differs from the id: the image_switch view goes into iv_switch.
		target.iv_switch = finder.castView((View) finder.findRequiredView(source, R.id.image_switch, "field 'iv_switch'"), R.id.image_switch, "field 'iv_switch'");
		target.image_moshi = finder.castView((View) finder.findRequiredView(source, R.id.image_moshi, "field 'image_moshi'"), R.id.image_moshi, "field 'image_moshi'");
		target.tv_moshi = finder.castView((View) finder.findRequiredView(source, R.id.tv_moshi, "field 'tv_moshi'"), R.id.tv_moshi, "field 'tv_moshi'");
		target.tv_wendu = finder.castView((View) finder.findRequiredView(source, R.id.tv_wendu, "field 'tv_wendu'"), R.id.tv_wendu, "field 'tv_wendu'");
		target.tv_temp = finder.castView((View) finder.findRequiredView(source, R.id.tv_temp, "field 'tv_temp'"), R.id.tv_temp, "field 'tv_temp'");
		target.image_windspeed = finder.castView((View) finder.findRequiredView(source, R.id.image_windspeed, "field 'image_windspeed'"), R.id.image_windspeed, "field 'image_windspeed'");
		target.tv_windspeed = finder.castView((View) finder.findRequiredView(source, R.id.tv_windspeed, "field 'tv_windspeed'"), R.id.tv_windspeed, "field 'tv_windspeed'");
		target.image_windoption = finder.castView((View) finder.findRequiredView(source, R.id.image_windoption, "field 'image_windoption'"), R.id.image_windoption, "field 'image_windoption'");
		target.tv_windoption = finder.castView((View) finder.findRequiredView(source, R.id.tv_windoption, "field 'tv_windoption'"), R.id.tv_windoption, "field 'tv_windoption'");
		target.ll_history = finder.castView((View) finder.findRequiredView(source, R.id.chatdevice_profiles_linear, "field 'll_history'"), R.id.chatdevice_profiles_linear, "field 'll_history'");
		// The mode, temperature, wind speed and wind direction containers are the anchors the
		// panel shows its popups below.
		target.ll_mode = finder.castView((View) finder.findRequiredView(source, R.id.chatdevice_mode_linear, "field 'll_mode'"), R.id.chatdevice_mode_linear, "field 'll_mode'");
		target.ll_temp = finder.castView((View) finder.findRequiredView(source, R.id.chatdevice_temp_linear, "field 'll_temp'"), R.id.chatdevice_temp_linear, "field 'll_temp'");
		target.ll_windoption = finder.castView((View) finder.findRequiredView(source, R.id.chatdevice_windoption_linear, "field 'll_windoption'"), R.id.chatdevice_windoption_linear, "field 'll_windoption'");
		target.ll_windspeed = finder.castView((View) finder.findRequiredView(source, R.id.chatdevice_windspeed_linear, "field 'll_windspeed'"), R.id.chatdevice_windspeed_linear, "field 'll_windspeed'");
	}

	/**
	 * After this the popup anchors are null, so unbind belongs after the panel's last click
	 * handling.
	 */
	public void unbind(T target) {
		target.tv_switch_off = null;
		target.tv_switch_on = null;
		target.iv_switch = null;
		target.image_moshi = null;
		target.tv_moshi = null;
		target.tv_wendu = null;
		target.tv_temp = null;
		target.image_windspeed = null;
		target.tv_windspeed = null;
		target.image_windoption = null;
		target.tv_windoption = null;
		target.ll_history = null;
		target.ll_mode = null;
		target.ll_temp = null;
		target.ll_windoption = null;
		target.ll_windspeed = null;
	}
}
