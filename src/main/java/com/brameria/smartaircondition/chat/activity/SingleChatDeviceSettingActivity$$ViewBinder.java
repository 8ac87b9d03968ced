/*
 * Binds the device settings screen's views and click handlers by resource id. bind looks up each
 * required view in the source, casts it where the target field has a narrower type than View, and
 * attaches click listeners for four views. unbind clears the ten view fields so the activity no
 * longer holds them. bind has to run after the layout has been inflated, or the required lookups
 * fail.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brameria.smartaircondition.R;

public class SingleChatDeviceSettingActivity$$ViewBinder<T extends com.brameria.smartaircondition.chat.activity.SingleChatDeviceSettingActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the inflated layout; the description string names
    // the field in that failure.
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view = finder.findRequiredView(source, R.id.tv_quickly_identify, "field 'tvQuicklyIdentify'");
    // tvQuicklyIdentify and llThreHold are declared as plain View, so the found view is assigned
    // without a cast.
    target.tvQuicklyIdentify = view;
    view = finder.findRequiredView(source, R.id.tv_thre_hold, "field 'tvThreHold'");
    target.tvThreHold = finder.castView(view, R.id.tv_thre_hold, "field 'tvThreHold'");
    view = finder.findRequiredView(source, R.id.ll_thre_hold, "field 'llThreHold'");
    target.llThreHold = view;
    view = finder.findRequiredView(source, R.id.iv_fence, "field 'ivFence'");
    target.ivFence = finder.castView(view, R.id.iv_fence, "field 'ivFence'");
    view = finder.findRequiredView(source, R.id.ukong_serial, "field 'tvSerial'");
    target.tvSerial = finder.castView(view, R.id.ukong_serial, "field 'tvSerial'");
    view = finder.findRequiredView(source, R.id.tv_rom_version, "field 'tvRomVersion'");
    target.tvRomVersion = finder.castView(view, R.id.tv_rom_version, "field 'tvRomVersion'");
    view = finder.findRequiredView(source, R.id.tv_test, "field 'tvTest'");
    target.tvTest = finder.castView(view, R.id.tv_test, "field 'tvTest'");
    view = finder.findRequiredView(source, R.id.tv_clean_content, "field 'tvCleanCon'");
    target.tvCleanCon = finder.castView(view, R.id.tv_clean_content, "field 'tvCleanCon'");
    // One lookup serves both the rlCleanNum field and the clickResetHealthNumClicked handler named
    // in the description.
    view = finder.findRequiredView(source, R.id.tv_clean_num, "field 'rlCleanNum' and method 'clickResetHealthNumClicked'");
    target.rlCleanNum = view;
    view.setOnClickListener(
      new ResetHealthClickListener(this, target));
    // The unbind, firmware-check and infrared-list views have handlers but no fields, so they are
    // looked up only to attach listeners.
    view = finder.findRequiredView(source, R.id.rl_unbind_device, "method 'clickUnbindDevice'");
    view.setOnClickListener(
      new UnbindDeviceClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_rom_check, "method 'clickCheckDeviceRom'");
    view.setOnClickListener(
      new CheckRomClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rl_infra_list, "method 'clickTurnToInfraList'");
    view.setOnClickListener(
      new InfraListClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared here; the click listeners set in bind stay attached to their views.
    target.tvShare = null;
    target.tvQuicklyIdentify = null;
    target.tvThreHold = null;
    target.llThreHold = null;
    target.ivFence = null;
    target.tvSerial = null;
    target.tvRomVersion = null;
    target.tvTest = null;
    target.tvCleanCon = null;
    target.rlCleanNum = null;
  }
}
