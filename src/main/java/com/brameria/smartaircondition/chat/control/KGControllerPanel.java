/*
 * On/off controller panel. initView inflates its layout into the panel at one fifth of the screen
 * height and binds the views with ButterKnife. Click handlers report through the inherited
 * listener and do nothing while it is null. The switch handler sends the on (开) or off (关) label
 * according to switchOn.
 */
package com.brameria.smartaircondition.chat.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.eldario.common.util.ScreenUtil;

import com.brameria.smartaircondition.R;

public class KGControllerPanel extends BaseControllerPanel {

	protected static BaseControllerPanel panelInstance = null;

	@Bind(R.id.tv_switch_off1)
	TextView tv_switch_off1;

	@Bind(R.id.tv_switch_on1)
	TextView tv_switch_on1;

	@Bind(R.id.image_switch1)
	ImageView image_switch1;

	@Bind(R.id.image_device_name1)
	ImageView image_device_name;

	@Bind(R.id.tv_device_name1)
	TextView tv_device_name1;

	@Bind(R.id.chatdevice_profiles_linear1)
	LinearLayout ll_history;

	private boolean switchOn;

	/**
	 * Called from the base constructor, so initView has already run and the views are bound once
	 * this returns.
	 */
	protected KGControllerPanel(Context context) {
		super(context);
	}

	@Override
	protected final void initView() {

		// With attachToRoot true, inflate returns this panel itself, so the layout params below
		// size the panel. For example, a 1920 px high screen gives 1920 * 1 / 5 = 384 px.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_device_kg, this, true);

		int width = ScreenUtil.getScreenWidth(getContext());
		int height = ScreenUtil.getScreenHeight(getContext());

		view.setLayoutParams(new RelativeLayout.LayoutParams(width, height * 1 / 5));

		// Binding must follow the inflate, because the annotated ids exist only after the layout
		// is attached.
		ButterKnife.bind(this);
	}

	@OnClick(R.id.chatdevice_onoff_linear1)
	public void onSwitch(View v) {

		if (listener == null)
			return;

		if (switchOn) {
			// Sends an empty command, and the label alone says which way the switch goes.
			listener.onAction("", "关");
		} else {
			listener.onAction("", "开");
		}
	}

	@OnClick(R.id.ll_middle1)
	public void onCenter(View v) {

		if (listener == null)
			return;

	}

	@OnClick(R.id.chatdevice_timing_linear1)
	public void onTime(View v) {

		if (listener == null)
			return;

	}

	@OnClick(R.id.chatdevice_profiles_linear1)
	public void onHistory(View v) {
		if (listener == null)
			return;
	}
}
