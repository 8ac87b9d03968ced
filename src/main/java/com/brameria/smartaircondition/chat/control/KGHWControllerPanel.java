/*
 * Air-conditioner controller panel. initView inflates its layout into the panel at 9/40 of the
 * screen height, binds the views and registers the panel as click listener for eight areas.
 * onClick handles the power area and the four setting rows. Power flips the stored power code and
 * reports all five codes, joined, to the listener. Each setting row builds its popup on first use
 * and then shows it below that row. stateCodes and selectedValues stay in step by index, and
 * joinStates turns the codes into the command string.
 */
package com.brameria.smartaircondition.chat.control;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.eldario.common.util.ScreenUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.analytics.EventLogger;
import com.brameria.smartaircondition.codes.CommandMapper;

public class KGHWControllerPanel extends BaseControllerPanel implements View.OnClickListener {

	protected static BaseControllerPanel panelInstance = null;

	/**
	 * Slots 0 to 3 hold the mode, temperature, wind speed and wind direction popups; each is built
	 * on its first click and reused afterwards.
	 */
	private PopupWindow[] popupWindows = new PopupWindow[4];
	private BitmapDrawable popupBackground;
	@Bind(R.id.tv_switch_off)
	TextView tv_switch_off;
	@Bind(R.id.tv_switch_on)
	TextView tv_switch_on;
	@Bind(R.id.image_switch)
	ImageView iv_switch;
	@Bind(R.id.image_moshi)
	ImageView image_moshi;
	@Bind(R.id.tv_moshi)
	TextView tv_moshi;
	@Bind(R.id.tv_wendu)
	TextView tv_wendu;
	@Bind(R.id.tv_temp)
	TextView tv_temp;
	@Bind(R.id.image_windspeed)
	ImageView image_windspeed;
	@Bind(R.id.tv_windspeed)
	TextView tv_windspeed;
	@Bind(R.id.image_windoption)
	ImageView image_windoption;
	@Bind(R.id.tv_windoption)
	TextView tv_windoption;
	/**
	 * Power, mode, temperature, wind speed and wind direction, starting off, auto, 24℃, auto and
	 * auto; the joined codes form the command passed to the listener.
	 */
	private String[] stateCodes = { CommandMapper.powerCodes[0], CommandMapper.modeCodes[0],
			CommandMapper.temperatureCodes[8], CommandMapper.windCodes[0], CommandMapper.windOrenCodes[0] };
	/**
	 * Display names kept parallel to stateCodes by index; when powering on, they are concatenated
	 * with no separator to form the description.
	 */
	private String[] selectedValues = { CommandMapper.powerNames[0], CommandMapper.modeNames[0],
			CommandMapper.temperatureLabels[8], CommandMapper.windNames[0], CommandMapper.windOrenNames[0] };

	@Bind(R.id.chatdevice_profiles_linear)
	LinearLayout ll_history;      //历史数据
	@Bind(R.id.chatdevice_mode_linear)
	LinearLayout ll_mode;      //模式
	@Bind(R.id.chatdevice_temp_linear)
	LinearLayout ll_temp;      //温度
	@Bind(R.id.chatdevice_windoption_linear)
	LinearLayout ll_windoption;//风设置
	@Bind(R.id.chatdevice_windspeed_linear)
	LinearLayout ll_windspeed;   //风速

	protected KGHWControllerPanel(Context context) {
		super(context);
	}

	@Override
	protected final void initView() {
		// With attachToRoot true, the returned view is this panel. The height uses integer math,
		// multiplying before dividing: 1600 * 9 / 40 = 360 px.
		View view = inflater.inflate(R.layout.layout_device_kghw, this, true);

		int width = ScreenUtil.getScreenWidth(getContext());
		int height = ScreenUtil.getScreenHeight(getContext());

		view.setLayoutParams(new RelativeLayout.LayoutParams(width, height * 9 / 40));

		ButterKnife.bind(this);

		findViewById(R.id.chatdevice_onoff_linear).setOnClickListener(this);
		findViewById(R.id.chatdevice_mode_linear).setOnClickListener(this);
		findViewById(R.id.chatdevice_temp_linear).setOnClickListener(this);
		findViewById(R.id.chatdevice_windspeed_linear).setOnClickListener(this);
		findViewById(R.id.chatdevice_windoption_linear).setOnClickListener(this);
		findViewById(R.id.chatdevice_timing_linear).setOnClickListener(this);
		findViewById(R.id.chatdevice_profiles_linear).setOnClickListener(this);
		findViewById(R.id.ll_middle).setOnClickListener(this);
	}

	/**
	 * Offsets passed to showAsDropDown. The Y values are negated, so a positive value moves the
	 * popup up over its anchor; wind speed and wind direction share windOffsetY.
	 */
	private int offsetX;
	private int modeOffsetY;
	private int tempOffsetY;
	private int windOffsetY;

	@Override
	public void onClick(View v) {
		// With no listener, clicks change nothing: power state is left alone and no popup is built
		// or shown.
		if (this.listener != null) {
			switch (v.getId()) {
			case R.id.chatdevice_onoff_linear:                                  //开关
				// Only an exact match with the on code counts as on, so any other stored value
				// switches to on.
				if (CommandMapper.powerCodes[1].equals(stateCodes[0])) { //状态 is 开
					// The code is updated before joinStates, so the command already carries the
					// new power state.
					stateCodes[0] = CommandMapper.powerCodes[0];            //切换为 关
					selectedValues[0] = CommandMapper.powerNames[0];
					this.listener.onAction(joinStates(), "关");
				} else {
					stateCodes[0] = CommandMapper.powerCodes[1];
					selectedValues[0] = CommandMapper.powerNames[1];
					// Built after selectedValues[0] changes, so the description starts with the on
					// name followed by the other four names.
					StringBuilder builder = new StringBuilder();
					for (int i = 0; i < selectedValues.length; i++) {
						builder.append(selectedValues[i]);
					}
					this.listener.onAction(joinStates(), builder.toString());
				}
				break;
			case R.id.chatdevice_mode_linear:      //模式
				EventLogger.logEvent("device_model");

				// showPopup only builds and stores the window; it is shown on the next line on
				// every click, including the first.
				if (popupWindows[0] == null) {

					View view = inflater.inflate(R.layout.pop_chat_modle, null);
					view.findViewById(R.id.ll_chat_modle_01).setOnClickListener(this);
					view.findViewById(R.id.ll_chat_modle_02).setOnClickListener(this);
					view.findViewById(R.id.ll_chat_modle_03).setOnClickListener(this);
					view.findViewById(R.id.ll_chat_modle_04).setOnClickListener(this);
					view.findViewById(R.id.ll_chat_modle_05).setOnClickListener(this);

					showPopup(view, 0);
				}
				popupWindows[0].showAsDropDown(ll_mode, offsetX, -modeOffsetY);
				break;
			case R.id.chatdevice_temp_linear:      //温度
				EventLogger.logEvent("device_temp");
				if (popupWindows[1] == null) {

					View view = inflater.inflate(R.layout.pop_chat_temp, null);
					view.findViewById(R.id.ll_temp_add).setOnClickListener(this);
					view.findViewById(R.id.ll_temp_cut).setOnClickListener(this);

					showPopup(view, 1);
				}
				popupWindows[1].showAsDropDown(ll_temp, offsetX, -tempOffsetY);
				break;
			case R.id.chatdevice_windspeed_linear:      //风速
				EventLogger.logEvent("device_windspeed");
				if (popupWindows[2] == null) {

					View view = inflater.inflate(R.layout.pop_chat_windspeed, null);
					view.findViewById(R.id.ll_wind_auto).setOnClickListener(this);
					view.findViewById(R.id.ll_wind_big).setOnClickListener(this);
					view.findViewById(R.id.ll_wind_middle).setOnClickListener(this);
					view.findViewById(R.id.ll_wind_small).setOnClickListener(this);

					showPopup(view, 2);
				}
				popupWindows[2].showAsDropDown(ll_windspeed, offsetX, -windOffsetY);
				break;
			case R.id.chatdevice_windoption_linear:      //风向
				EventLogger.logEvent("device_windoption");
				if (popupWindows[3] == null) {

					View view = inflater.inflate(R.layout.pop_chat_windoption, null);
					view.findViewById(R.id.ll_windoption_auto).setOnClickListener(this);
					view.findViewById(R.id.ll_windoption_high).setOnClickListener(this);
					view.findViewById(R.id.ll_windoption_middle).setOnClickListener(this);
					view.findViewById(R.id.ll_windoption_low).setOnClickListener(this);

					showPopup(view, 3);
				}
				popupWindows[3].showAsDropDown(ll_windoption, offsetX, -windOffsetY);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Creates a wrap-content, focusable, outside-touchable popup around the given view and stores
	 * it in the slot which. It does not display the popup; the caller does that with
	 * showAsDropDown.
	 */
	private void showPopup(View view, int which) {
		PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(popupBackground);

		popupWindows[which] = popupWindow;
	}

	/**
	 * Concatenates the five codes in the order power, mode, temperature, wind speed, wind
	 * direction, with no separator.
	 */
	private String joinStates() {
		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < stateCodes.length; i++) {
			builder.append(stateCodes[i]);
		}

		return builder.toString();
	}
}
