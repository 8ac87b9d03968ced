/*
 * Handles clicks on the air-conditioner and switch controls of the chat controller panel, choosing
 * the action by the clicked view's id. Mode, wind-speed and wind-direction items change the
 * matching icon and pass an index to the panel. Temperature and power items read the panel's
 * current state string, build a new one and send it through the panel's sendInstruction. Menu
 * items open popups, and time and meter items start other screens. Most branches first record an
 * analytics event, and an unknown id does nothing.
 */
package com.brameria.smartaircondition.chat.view;

import android.content.Intent;
import android.view.View;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.analytics.EventLogger;
import com.brameria.smartaircondition.codes.CommandMapper;
import com.brameria.smartaircondition.chat.activity.ChatDeviceNewActivity;
import com.brameria.smartaircondition.chat.activity.ModelActivity;

import cn.eldario.common.util.TextUtil;

import java.lang.ref.WeakReference;

final class ControllerPanelButtonClickListener
	implements android.view.View.OnClickListener
{

	/**
	 * The activity is held through a WeakReference so the listener does not keep it alive after it
	 * is destroyed.
	 */
	public ControllerPanelButtonClickListener(ChatDeviceNewActivity chatdevicenewactivity, ControllerPanelView controllerPanelView)
	{
		activityRef = new WeakReference(chatdevicenewactivity);
		panelView = controllerPanelView;
	}

	public final void onClick(View view)
	{
		// The activity is fetched again on every click; if it has been collected, the click is
		// dropped before any view or state is touched.
		ChatDeviceNewActivity chatdevicenewactivity = (ChatDeviceNewActivity)activityRef.get();
		if (chatdevicenewactivity == null)
			return;
		switch (view.getId())
		{
		default:
			return;

		case R.id.ll_chat_modle_01:
		{
			com.umeng.analytics.MobclickAgent.onEvent(chatdevicenewactivity, "009");
			EventLogger.logEvent("device_model_auto");
			panelView.modeIcon.setBackgroundResource(R.drawable.new_auto);
			// The auto mode sends an explicit temperature code only when the panel's temperature
			// config supplies one; otherwise the code stays null.
			String s4 = null;
			if (panelView.tempConfig != null)
			{
				int i1 = panelView.tempConfig.getAutoTemp();
				// The values -2 and -1 are skipped here, so they never reach CommandMapper and the
				// code stays null.
				if (-2 != i1 && -1 != i1)
				{
					String s5 = String.format("%d", new Object[] {
						Integer.valueOf(i1)
					});
					s4 = CommandMapper.toCode(3, s5);
				}
			}
			// Passes mode index 0 for auto. The other mode items pass null and indices 4, 1, 2 and
			// 3.
			panelView.setMode(s4, 0);
			return;
		}

		case R.id.ll_chat_modle_05:
			com.umeng.analytics.MobclickAgent.onEvent(chatdevicenewactivity, "013");
			EventLogger.logEvent("device_model_wind");
			panelView.modeIcon.setBackgroundResource(R.drawable.new_wind);
			// Modes other than auto never carry a temperature code.
			panelView.setMode(null, 4);
			return;

		case R.id.ll_chat_modle_02:
			com.umeng.analytics.MobclickAgent.onEvent(chatdevicenewactivity, "010");
			EventLogger.logEvent("device_model_cold");
			panelView.modeIcon.setBackgroundResource(R.drawable.new_cold);
			panelView.setMode(null, 1);
			return;

		case R.id.ll_chat_modle_03:
			com.umeng.analytics.MobclickAgent.onEvent(chatdevicenewactivity, "011");
			EventLogger.logEvent("device_model_cold");
			panelView.modeIcon.setBackgroundResource(R.drawable.new_hot);
			panelView.setMode(null, 2);
			return;

		case R.id.ll_chat_modle_04:
			com.umeng.analytics.MobclickAgent.onEvent(chatdevicenewactivity, "012");
			EventLogger.logEvent("device_model_wet");
			panelView.modeIcon.setBackgroundResource(R.drawable.new_delete_wet);
			panelView.setMode(null, 3);
			return;

		case R.id.ll_wind_middle:
			com.umeng.analytics.MobclickAgent.onEvent(chatdevicenewactivity, "035");
			EventLogger.logEvent("device_wind_middle");
			panelView.speedIcon.setBackgroundResource(R.drawable.new_middlewind);
			// Wind speed indices are 0 for auto, 1 for small, 2 for middle and 3 for big.
			panelView.setWindSpeed(2);
			return;

		case R.id.ll_wind_small:
			com.umeng.analytics.MobclickAgent.onEvent(chatdevicenewactivity, "034");
			EventLogger.logEvent("device_wind_small");
			panelView.speedIcon.setBackgroundResource(R.drawable.new_smallwind);
			panelView.setWindSpeed(1);
			return;

		case R.id.ll_wind_auto:
			com.umeng.analytics.MobclickAgent.onEvent(chatdevicenewactivity, "033");
			EventLogger.logEvent("device_wind_auto");
			panelView.speedIcon.setBackgroundResource(R.drawable.new_auto);
			panelView.setWindSpeed(0);
			return;

		case R.id.ll_wind_big:
			com.umeng.analytics.MobclickAgent.onEvent(chatdevicenewactivity, "036");
			EventLogger.logEvent("device_wind_big");
			panelView.speedIcon.setBackgroundResource(R.drawable.new_bigwind);
			panelView.setWindSpeed(3);
			return;

		case R.id.ll_windoption_low:
			com.umeng.analytics.MobclickAgent.onEvent(chatdevicenewactivity, "038");
			EventLogger.logEvent("device_windoption_ver");
			panelView.directionIcon.setBackgroundResource(R.drawable.new_wind_low);
			// Wind direction indices are 0 for auto, 1 for low, 2 for middle and 3 for high.
			panelView.setWindDirection(1);
			return;

		case R.id.ll_windoption_auto:
			com.umeng.analytics.MobclickAgent.onEvent(chatdevicenewactivity, "037");
			EventLogger.logEvent("device_windoption_auto");
			panelView.directionIcon.setBackgroundResource(R.drawable.new_auto);
			panelView.setWindDirection(0);
			return;

		case R.id.ll_windoption_middle:
			com.umeng.analytics.MobclickAgent.onEvent(chatdevicenewactivity, "039");
			EventLogger.logEvent("device_windoption_oblique");
			panelView.directionIcon.setBackgroundResource(R.drawable.new_wind_middle);
			panelView.setWindDirection(2);
			return;

		case R.id.ll_windoption_high:
			com.umeng.analytics.MobclickAgent.onEvent(chatdevicenewactivity, "040");
			EventLogger.logEvent("device_windoption_hor");
			panelView.directionIcon.setBackgroundResource(R.drawable.new_wind_high);
			panelView.setWindDirection(3);
			return;

		case R.id.ll_temp_cut:
		{
			// The state string is read by position. Index 1 is kept, indices 2 to 3 hold a
			// temperature code, indices 4 to 5 are kept, and index 0 is rebuilt as "1".
			String s3 = panelView.getCurrentState();
			if (TextUtil.isBlank(s3))
				s3 = "100800";
			// The two-character code is turned into a name with CommandMapper and parsed as a
			// decimal temperature; a name that is not a number throws NumberFormatException.
			Integer integer2 = Integer.valueOf(Integer.parseInt(CommandMapper.toName(3, s3.substring(2, 4))));
			// The lower limit is 16 unless the panel has a temperature config.
			int i = 16;
			if (panelView.tempConfig != null)
				i = panelView.tempConfig.getMinTemp();
			// The temperature is lowered only when it is above the limit, so a value of 17 with
			// limit 16 becomes 16. At 16 it stays 16 and a toast is shown, but the instruction is
			// still sent with the unchanged value.
			if (integer2.intValue() > i)
			{
				integer2 = Integer.valueOf(integer2.intValue() - 1);
				panelView.tempText.setText((new StringBuilder()).append(integer2).append("\u2103").toString());
			} else
			{
				chatdevicenewactivity.showToast(chatdevicenewactivity.getString(R.string.n_max_temp));
			}
			String s4 = CommandMapper.toCode(3, integer2.toString());
			// For state "100800" this keeps "0" from index 1 and "00" from indices 4 to 6, giving
			// "10" + new code + "00".
			String s5 = String.format("1%s%s%s", new Object[] {
				s3.substring(1, 2), s4, s3.substring(4, 6)
			});
			String s6 = ControllerPanelView.stateToText(s5);
			// The third argument puts the temperature code between the fixed parts "1F" and "FF",
			// and the readable text comes from stateToText.
			panelView.sendInstruction(s6, "6", String.format("1F%sFF", new Object[] {
				s4
			}), panelView.currentDevice.getInfraTypeID());
			return;
		}

		case R.id.ll_temp_add:
		{
			String s1 = panelView.getCurrentState();
			if (TextUtil.isBlank(s1))
				s1 = "100800";
			Integer integer = Integer.valueOf(Integer.parseInt(CommandMapper.toName(3, s1.substring(2, 4))));
			// The upper limit is 32 unless the panel has a temperature config.
			int j = 32;
			if (panelView.tempConfig != null)
				j = panelView.tempConfig.getMaxTemp();
			// Mirrors the decrease branch: 31 with limit 32 becomes 32, while at 32 a toast is
			// shown and the unchanged value is still sent.
			if (integer.intValue() < j)
			{
				integer = Integer.valueOf(integer.intValue() + 1);
				panelView.tempText.setText((new StringBuilder()).append(integer).append("\u2103").toString());
			} else
			{
				chatdevicenewactivity.showToast(chatdevicenewactivity.getString(R.string.n_max_temp));
			}
			String s2 = CommandMapper.toCode(3, integer.toString());
			String s = ControllerPanelView.stateToText(String.format("1%s%s%s", new Object[] {
				s1.substring(1, 2), s2, s1.substring(4, 6)
			}));
			panelView.sendInstruction(s, "6", String.format("1F%sFF", new Object[] {
				s2
			}), panelView.currentDevice.getInfraTypeID());
			return;
		}

		case R.id.ll_hw_mode:
			com.umeng.analytics.MobclickAgent.onEvent(chatdevicenewactivity, "008");
			EventLogger.logEvent("device_model");
			panelView.showModeMenu(view);
			return;

		case R.id.ll_hw_temp:
			com.umeng.analytics.MobclickAgent.onEvent(chatdevicenewactivity, "004");
			EventLogger.logEvent("device_temp");
			if (panelView.isTempAdjustable())
				panelView.showTempMenu(view);
			return;

		case R.id.ll_hw_dire:
			com.umeng.analytics.MobclickAgent.onEvent(chatdevicenewactivity, "006");
			EventLogger.logEvent("device_windoption");
			panelView.showDirectionMenu(view);
			return;

		case R.id.ll_hw_speed:
			com.umeng.analytics.MobclickAgent.onEvent(chatdevicenewactivity, "005");
			EventLogger.logEvent("device_windspeed");
			panelView.showSpeedMenu(view);
			return;

		case R.id.rl_hw_switch:
			String s7 = panelView.getCurrentState();
			if (TextUtil.isBlank(s7)) // no state yet: on or off as the device status says
				s7 = panelView.deviceInfo != null && "A004".equals(panelView.deviceInfo.DevStatus) ? "100800" : "000800";
			// A state that starts with "0" has its first character replaced by "1" and is sent
			// with "1FFFFF". For example, "000800" becomes "100800".
			if (s7.startsWith("0"))
			{
				String s8 = String.format("%s%s", new Object[] {
					"1", s7.substring(1)
				});
				String s9 = ControllerPanelView.stateToText(s8);
				panelView.sendInstruction(s9, "6", "1FFFFF", panelView.currentDevice.getInfraTypeID());
			} else
			{
				// Any other state sends a fixed text with "0FFFFF", and the rest of the state is
				// ignored.
				panelView.sendInstruction("\u5173", "6", "0FFFFF", panelView.currentDevice.getInfraTypeID());
			}
			return;

		case R.id.ll_hw_meter:
		case R.id.ll_kg_power:
			// Both meter items open the same power meter screen.
			chatdevicenewactivity.openPowerMeter();
			return;

		case R.id.ll_hw_time:
		{
			// Without device info there is no device id for the timing screen, so the click is
			// ignored.
			if (panelView.deviceInfo == null)
				return;
			String s2 = panelView.getTimingInfo();
			Intent intentToModifyActivity = ModelActivity.createIntent(chatdevicenewactivity, "空调", panelView.deviceInfo.devID, "KGHW", s2);
			chatdevicenewactivity.startActivity(intentToModifyActivity);
			return;
		}

		case R.id.ll_kg_switch:
		{
			String s1 = panelView.getCurrentState();
			// A blank state counts as "0" for the switch device.
			if (TextUtil.isBlank(s1))
				s1 = "0";
			// State "0" sends with type "2", and any other state sends with type "0". Both pass an
			// empty instruction.
			if ("0".equals(s1))
			{
				panelView.sendInstruction("\u5F00", "2", "", panelView.currentDevice.getInfraTypeID());
			} else
			{
				panelView.sendInstruction("\u5173", "0", "", panelView.currentDevice.getInfraTypeID());
			}
			return;
		}

		case R.id.ll_kg_time:
			// Like the timing item above, this one needs device info. It passes the current device
			// type and "KG", with an empty fourth argument.
			if (panelView.deviceInfo == null)
				return;
			Intent intent = ModelActivity.createIntent(chatdevicenewactivity, panelView.currentDevice.getDevType(), panelView.deviceInfo.devID, "KG", "");
			chatdevicenewactivity.startActivity(intent);
			return;
		}
	}

	private WeakReference activityRef;
	private ControllerPanelView panelView;
}
