/*
 * Connects a chat-device screen to its layout: bind looks up each required view in the source by
 * resource id, checks its type with castView and stores it in a field of the target activity, and
 * unbind later sets those same fields to null. The binder keeps no state of its own; everything it
 * touches lives on the target. Bind can only succeed once a layout holding every one of these ids
 * is present in the source, and unbind is meant to follow bind so the activity drops its view
 * references.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.control.CommonControllerPanel;
import com.brameria.smartaircondition.chat.control.KGKJControllerPanel;
import com.brameria.smartaircondition.chat.control.KGTVControllerPanel;
import com.brameria.smartaircondition.chat.deviceface.DeviceFaceRelativeLayout;
import com.brameria.smartaircondition.widget.SwipeBackLayout;

/**
 * Bounding T by ChatDeviceActivity lets one binder serve that activity or any subclass, since it
 * only touches fields visible on ChatDeviceActivity.
 */
public class ChatDeviceActivity$$ViewBinder<T extends ChatDeviceActivity> implements ViewBinder<T> {
  /**
   * Every lookup here is required: ButterKnife's Finder throws when an id is missing, and castView
   * fails when a view has the wrong type. Each error carries the quoted field description. One
   * absent or mismatched view stops the whole bind and leaves the later fields unset.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for each lookup. The description string names the target
    // field rather than the id, so an error message points at the field to check.
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    view = finder.findRequiredView(source, R.id.et_sendmessage, "field 'mEditTextContent2'");
    target.mEditTextContent2 = finder.castView(view, R.id.et_sendmessage, "field 'mEditTextContent2'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_device_name1, "field 'tv_device_name1'");
    target.tv_device_name1 = finder.castView(view, R.id.tv_device_name1, "field 'tv_device_name1'");
    view = finder.findRequiredView(source, R.id.tv_device_name_kgkj, "field 'tv_device_name_kgkj'");
    target.tv_device_name_kgkj = finder.castView(view, R.id.tv_device_name_kgkj, "field 'tv_device_name_kgkj'");
    view = finder.findRequiredView(source, R.id.image_device_name1, "field 'image_device_name1'");
    target.image_device_name1 = finder.castView(view, R.id.image_device_name1, "field 'image_device_name1'");
    // The id and field names differ here: in_kghw fills rl_kghw, and in_kg fills rl_kg just below.
    // The descriptions follow the field names.
    view = finder.findRequiredView(source, R.id.in_kghw, "field 'rl_kghw'");
    target.rl_kghw = finder.castView(view, R.id.in_kghw, "field 'rl_kghw'");
    view = finder.findRequiredView(source, R.id.in_kg, "field 'rl_kg'");
    target.rl_kg = finder.castView(view, R.id.in_kg, "field 'rl_kg'");
    // The id image_switch1 feeds chatdevice_onoff_iv1; its unsuffixed counterpart image_switch
    // feeds chatdevice_onoff_iv further down.
    view = finder.findRequiredView(source, R.id.image_switch1, "field 'chatdevice_onoff_iv1'");
    target.chatdevice_onoff_iv1 = finder.castView(view, R.id.image_switch1, "field 'chatdevice_onoff_iv1'");
    view = finder.findRequiredView(source, R.id.tv_switch_on1, "field 'tv_switch_on1'");
    target.tv_switch_on1 = finder.castView(view, R.id.tv_switch_on1, "field 'tv_switch_on1'");
    view = finder.findRequiredView(source, R.id.FaceRelativeLayout, "field 'facerelativelayout'");
    target.facerelativelayout = finder.castView(view, R.id.FaceRelativeLayout, "field 'facerelativelayout'");
    view = finder.findRequiredView(source, R.id.chatdevice_profiles_linear_kgkj, "field 'chatdevice_profiles_linear_kgkj'");
    target.chatdevice_profiles_linear_kgkj = finder.castView(view, R.id.chatdevice_profiles_linear_kgkj, "field 'chatdevice_profiles_linear_kgkj'");
    view = finder.findRequiredView(source, R.id.chatdevice_profiles_linear_kgtv, "field 'chatdevice_profiles_linear_kgtv'");
    target.chatdevice_profiles_linear_kgtv = finder.castView(view, R.id.chatdevice_profiles_linear_kgtv, "field 'chatdevice_profiles_linear_kgtv'");
    view = finder.findRequiredView(source, R.id.chatdevice_profiles_linear, "field 'chatdevice_profiles_linear'");
    target.chatdevice_profiles_linear = finder.castView(view, R.id.chatdevice_profiles_linear, "field 'chatdevice_profiles_linear'");
    view = finder.findRequiredView(source, R.id.chatdevice_profiles_linear1, "field 'chatdevice_profiles_linear1'");
    target.chatdevice_profiles_linear1 = finder.castView(view, R.id.chatdevice_profiles_linear1, "field 'chatdevice_profiles_linear1'");
    // From here on, the same find-then-cast runs as one nested expression per field instead of
    // going through the local view. The result and the failure behaviour are unchanged.
    target.rl_kgtv = finder.castView((View) finder.findRequiredView(source, R.id.in_kgtv, "field 'rl_kgtv'"), R.id.in_kgtv, "field 'rl_kgtv'");
    target.rl_kgkj = finder.castView((View) finder.findRequiredView(source, R.id.in_kgkj, "field 'rl_kgkj'"), R.id.in_kgkj, "field 'rl_kgkj'");
    target.iv_hat_bg = finder.castView((View) finder.findRequiredView(source, R.id.iv_hat_bg, "field 'iv_hat_bg'"), R.id.iv_hat_bg, "field 'iv_hat_bg'");
    target.tv_up = finder.castView((View) finder.findRequiredView(source, R.id.tv_up, "field 'tv_up'"), R.id.tv_up, "field 'tv_up'");
    target.iv_weather = finder.castView((View) finder.findRequiredView(source, R.id.iv_weather, "field 'iv_weather'"), R.id.iv_weather, "field 'iv_weather'");
    target.rl_weather = finder.castView((View) finder.findRequiredView(source, R.id.rl_weather, "field 'rl_weather'"), R.id.rl_weather, "field 'rl_weather'");
    target.rl_container = finder.castView((View) finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'"), R.id.rl_container, "field 'rl_container'");
    target.rootView = finder.castView((View) finder.findRequiredView(source, R.id.rootView, "field 'rootView'"), R.id.rootView, "field 'rootView'");
    target.ivShadow = finder.castView((View) finder.findRequiredView(source, R.id.ivShadow, "field 'ivShadow'"), R.id.ivShadow, "field 'ivShadow'");
    target.iv_common_more = finder.castView((View) finder.findRequiredView(source, R.id.iv_common_more, "field 'iv_common_more'"), R.id.iv_common_more, "field 'iv_common_more'");
    // ll_common_more is stored without castView, so the field receives the plain View and its type
    // is never checked.
    target.ll_common_more = (View) finder.findRequiredView(source, R.id.ll_common_more, "field 'll_common_more'");
    target.tv_switch_on = finder.castView((View) finder.findRequiredView(source, R.id.tv_switch_on, "field 'tv_switch_on'"), R.id.tv_switch_on, "field 'tv_switch_on'");
    target.chatdevice_onoff_iv = finder.castView((View) finder.findRequiredView(source, R.id.image_switch, "field 'chatdevice_onoff_iv'"), R.id.image_switch, "field 'chatdevice_onoff_iv'");
    // The view under common_controller_panel must be of this field's type, or binding fails at
    // this last step after every earlier field is already set.
    target.mCommonControllerPanel = finder.castView((View) finder.findRequiredView(source, R.id.common_controller_panel, "field 'mCommonControllerPanel'"), R.id.common_controller_panel, "field 'mCommonControllerPanel'");
  }

  /**
   * Sets to null each of the 29 fields that bind assigned, in the same order. A field added to
   * bind needs a matching line here, or the activity keeps holding that view.
   */
  @Override public void unbind(T target) {
    // Only the target's references are cleared; the views themselves and their layout are left as
    // they are.
    target.mBtnSend = null;
    target.mEditTextContent2 = null;
    target.mListView = null;
    target.tv_device_name1 = null;
    target.tv_device_name_kgkj = null;
    target.image_device_name1 = null;
    target.rl_kghw = null;
    target.rl_kg = null;
    target.chatdevice_onoff_iv1 = null;
    target.tv_switch_on1 = null;
    target.facerelativelayout = null;
    target.chatdevice_profiles_linear_kgkj = null;
    target.chatdevice_profiles_linear_kgtv = null;
    target.chatdevice_profiles_linear = null;
    target.chatdevice_profiles_linear1 = null;
    target.rl_kgtv = null;
    target.rl_kgkj = null;
    target.iv_hat_bg = null;
    target.tv_up = null;
    target.iv_weather = null;
    target.rl_weather = null;
    target.rl_container = null;
    target.rootView = null;
    target.ivShadow = null;
    target.iv_common_more = null;
    target.ll_common_more = null;
    target.tv_switch_on = null;
    target.chatdevice_onoff_iv = null;
    target.mCommonControllerPanel = null;
  }
}
