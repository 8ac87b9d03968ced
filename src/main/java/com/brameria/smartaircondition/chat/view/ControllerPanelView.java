/*
 * The constructor inflates the layout, hands the buttons to small listener classes and starts
 * expanded with no panel. setDevice and setUniteDevices feed showPanels, which picks a panel and
 * calls selectDevice; that clears the old configuration, shows the panel's area and, except for a
 * socket, asks the backend for its configuration. The reply returns through applyInfraConfig or
 * showDefaultPanel, guarded by requestCounter. Every area reads one state string from
 * getCurrentState, and the air-conditioner keys rebuild it field by field so the chat shows the
 * whole new state.
 */
package com.brameria.smartaircondition.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.eldario.common.bean.ControllerPanelBean;
import cn.eldario.common.bean.FamilyInfoDevice;
import cn.eldario.common.bean.FamilyPanelBean;
import cn.eldario.common.util.ScreenUtil;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.mime.VolleyHelper;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.InfraConfig;
import com.brameria.smartaircondition.bean.InfraConfigResponse;
import com.brameria.smartaircondition.chat.activity.ChatDeviceNewActivity;
import com.brameria.smartaircondition.chat.adapter.DeviceGalleryAdapter;
import com.brameria.smartaircondition.chat.adapter.PanelAdapter;
import com.brameria.smartaircondition.codes.CommandMapper;
import com.brameria.smartaircondition.network.request.InfraConfigRequest;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 设备聊天页面的控制面板
 *
 * Lies under the chat of ChatDeviceNewActivity, whose context it must have. A bar with the
 * expand/collapse toggle, the voice button, the text input and the send button; below it the
 * control area: the column of the device's panels (导向) and the panel picked there: the switch,
 * timer and power meter of a socket (KG), the air-conditioner keys (power, mode, temperature,
 * wind speed and direction, timer, meter) or the grid of infrared keys that the panel's
 * configuration (A9A0 infraTypeConfig) lists (GENE). Commands go through the activity, which
 * shows them in the chat and sends them to the backend.
 */
public class ControllerPanelView extends LinearLayout implements View.OnClickListener {

	/**
	 * Tag of every configuration request, so onDetachedFromWindow can cancel them all at once.
	 */
	private static final String TAG = ControllerPanelView.class.getSimpleName();

	/**
	 * Set by setDevice. While it is null, setUniteDevices shows the list as given and the
	 * configuration request carries no device id.
	 */
	FamilyInfoDevice deviceInfo;
	/** The panel picked in the column. */
	FamilyPanelBean currentDevice;
	/**
	 * Holds the list the column shows; onPanelReport writes reported states into these same panel
	 * objects.
	 */
	DeviceGalleryAdapter deviceAdapter;
	VerticalSelectorView selector;
	View controlLayout;
	RecyclerView panelList;
	EditText inputEdit;
	ImageView modeIcon;
	ImageView speedIcon;
	ImageView directionIcon;
	TextView tempText;
	/** Temperature limits of the current panel; null until its configuration is loaded. */
	InfraConfig tempConfig;
	/**
	 * Key grid configuration from the last reply; only a GENE panelType lays it out.
	 */
	ControllerPanelBean panelBean;
	/** panelType of the loaded configuration. */
	String customType;
	/**
	 * Set by applyInfraConfig and cleared by resetState; showDefaultPanel leaves it false.
	 */
	boolean configLoaded;
	/** Counts the configuration requests; a reply to any but the latest is dropped. */
	final AtomicInteger requestCounter = new AtomicInteger();

	private View hwPanel;
	private View kgPanel;
	private View refreshView;
	private ImageView toggleIcon;
	private ImageView hwSwitchIcon;
	private ImageView kgSwitchIcon;
	private TextView modeText;
	private TextView speedText;
	private TextView directionText;
	private PopupWindow menuWindow;
	/**
	 * The user's choice. The keyboard hides the control area without changing this, so the area
	 * comes back only while it is still true.
	 */
	private boolean expanded = true;
	/**
	 * Lets onKeyboardShown and onKeyboardHidden act only on a change, so repeated calls do
	 * nothing.
	 */
	private boolean keyboardShown;
	/**
	 * Toggle clicks and typed text go through this listener rather than straight to the activity.
	 */
	private final ControllerPanelCallback callback;
	/**
	 * One listener for the key buttons and for the items of every popup menu, so both reach the
	 * same handling.
	 */
	private final ControllerPanelButtonClickListener buttonListener;
	/**
	 * Posted to bring the control area back after the keyboard. It is removed when the keyboard
	 * shows again, on collapse and on detach, so it never reopens the area late.
	 */
	private final Runnable showRunnable;

	public ControllerPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.view_controller_panel, this, true);

		toggleIcon = (ImageView) findViewById(R.id.iv_panel_toggle);
		inputEdit = (EditText) findViewById(R.id.et_sendmessage);
		controlLayout = findViewById(R.id.ll_panel_control);
		selector = (VerticalSelectorView) findViewById(R.id.vs_panel_devices);
		hwPanel = findViewById(R.id.ll_panel_hw);
		hwSwitchIcon = (ImageView) findViewById(R.id.iv_hw_switch);
		modeIcon = (ImageView) findViewById(R.id.iv_hw_mode);
		modeText = (TextView) findViewById(R.id.tv_hw_mode);
		tempText = (TextView) findViewById(R.id.tv_hw_temp);
		speedIcon = (ImageView) findViewById(R.id.iv_hw_speed);
		speedText = (TextView) findViewById(R.id.tv_hw_speed);
		directionIcon = (ImageView) findViewById(R.id.iv_hw_dire);
		directionText = (TextView) findViewById(R.id.tv_hw_dire);
		kgPanel = findViewById(R.id.ll_panel_kg);
		kgSwitchIcon = (ImageView) findViewById(R.id.iv_kg_switch);
		panelList = (RecyclerView) findViewById(R.id.rv_panel_keys);
		refreshView = findViewById(R.id.tv_panel_refresh);

		callback = new ControllerPanelActionListener(this);
		showRunnable = new ControllerPanelShowRunnable(this);
		// The context is cast to ChatDeviceNewActivity here and in sendInstruction, so any other
		// context throws ClassCastException.
		buttonListener = new ControllerPanelButtonClickListener((ChatDeviceNewActivity) context, this);
		int[] buttons = { R.id.rl_hw_switch, R.id.ll_hw_mode, R.id.ll_hw_temp, R.id.ll_hw_speed, R.id.ll_hw_dire,
				R.id.ll_hw_time, R.id.ll_hw_meter, R.id.ll_kg_switch, R.id.ll_kg_time, R.id.ll_kg_power };
		for (int id : buttons) {
			// Every id listed must be in the layout, or findViewById returns null and this line
			// throws.
			findViewById(id).setOnClickListener(buttonListener);
		}
		toggleIcon.setOnClickListener(this);
		findViewById(R.id.btn_voice).setOnClickListener(new ControllerPanelPowerClickListener(this));
		findViewById(R.id.btn_send).setOnClickListener(new ControllerPanelSendClickListener(this));
		refreshView.setOnClickListener(new PanelClickListener(this));

		deviceAdapter = new DeviceGalleryAdapter(context);
		selector.setAdapter(deviceAdapter);
		selector.setOnIndexSelectedListener(new ControllerPanelVerticalListener(this));

		PanelAdapter keyAdapter = new PanelAdapter(context);
		keyAdapter.setListener(new ControllerPanelItemClickListener(this));
		// One column until setKeys sets the span to the configuration's keyCol.
		panelList.setLayoutManager(new GridLayoutManager(context, 1));
		panelList.setAdapter(keyAdapter);

		// With no panel all three control areas are hidden and the socket switch shows off.
		showPanel(null);
		// the control area is open when the screen opens
		expandPanel();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops a pending reopen, closes any open popup and cancels the tagged requests, so no
		// reply reaches a detached view.
		removeCallbacks(showRunnable);
		dismissMenu();
		VolleyHelper.cancelAllRequests(getContext(), TAG);
	}

	/** The toggle of the bar expands or collapses the control area. */
	@Override
	public void onClick(View v) {
		// Only asks the callback; the area itself changes when expandPanel or collapsePanel is
		// called.
		callback.onNetworkToggle(!expanded);
	}

	/** The panel picked in the column; null before the device is set. */
	public final FamilyPanelBean getCurrentPanel() {
		return currentDevice;
	}

	/** Shows the device's panels; the one shown before stays picked when the device still has it. */
	public final void setDevice(FamilyInfoDevice device) {
		// device must not be null. The panel shown before stays picked when the new list has one
		// with the same infrared type.
		deviceInfo = device;
		showPanels(device.getUniteList());
	}

	/** The server's panel list of the device. */
	public final void setUniteDevices(List<FamilyPanelBean> panels) {
		if (deviceInfo == null) {
			showPanels(panels);
			return;
		}
		// the device's list holds a panel of its own when the server lists none
		deviceInfo.setUniteDevices(panels);
		showPanels(deviceInfo.getUniteList());
	}

	/**
	 * A device report: the state of the panel it names (by infrared type; a report without one is
	 * the device's own panel of that big type) becomes the instruction, or the action when the
	 * instruction is blank.
	 */
	public final void onPanelReport(String actionId, String inst, String bigType, String infraTypeId) {
		// A blank instruction falls back to the action, so a socket's action becomes its state.
		String state = TextUtil.isNotBlank(inst) ? inst : actionId;
		List<FamilyPanelBean> panels = deviceAdapter.getPanelList();
		if (panels == null) {
			return;
		}
		for (FamilyPanelBean panel : panels) {
			// With an infrared type, only panels of exactly that type match. Without one, every
			// panel with a blank type matches, narrowed by big type when the report gives one, so
			// several panels can take the same state.
			boolean named = TextUtil.isBlank(infraTypeId)
					? TextUtil.isBlank(panel.getInfraTypeID()) && (TextUtil.isBlank(bigType) || bigType.equals(panel.getBigType()))
					: infraTypeId.equals(panel.getInfraTypeID());
			if (named) {
				panel.setLastInst(state);
			}
		}
		// Refreshes the views even when no panel matched.
		updateStateViews();
	}

	/** While the keyboard is up the control area gives it room. */
	public final void onKeyboardShown() {
		if (!keyboardShown) {
			keyboardShown = true;
			removeCallbacks(showRunnable);
			controlLayout.setVisibility(View.GONE);
		}
	}

	/** Once the keyboard is gone an expanded control area comes back. */
	public final void onKeyboardHidden() {
		if (keyboardShown) {
			keyboardShown = false;
			if (expanded) {
				// Delayed by 200 ms. A collapse or a new keyboard in that time removes the post,
				// so the area stays hidden.
				postDelayed(showRunnable, 200L);
			}
		}
	}

	public final void expandPanel() {
		expanded = true;
		// Shows the area at once, even while the keyboard is up.
		controlLayout.setVisibility(View.VISIBLE);
		toggleIcon.setBackgroundResource(R.drawable.new_fold);
	}

	public final void collapsePanel() {
		expanded = false;
		removeCallbacks(showRunnable);
		controlLayout.setVisibility(View.GONE);
		toggleIcon.setBackgroundResource(R.drawable.new_spread);
	}

	/** Shows the text in the chat and sends the instruction for the infrared type. */
	final void sendInstruction(String text, String actionId, String inst, String infraTypeId) {
		ChatDeviceNewActivity activity = (ChatDeviceNewActivity) getContext();
		activity.addChatMessage(text);
		activity.sendMessage(actionId, inst, infraTypeId, 1);
	}

	/** Typed text goes to the device as a sentence. */
	final void sendText(String text) {
		callback.sendCommand(text);
	}

	/**
	 * The state of the current panel as its device last reported it: six characters (power, mode,
	 * temperature code, wind speed, wind direction) for the air-conditioner keys, "" when it has
	 * none of that form; the action ("0" off) for a socket.
	 */
	final String getCurrentState() {
		if (currentDevice == null) {
			return "";
		}
		String state = currentDevice.getLastInst();
		// the device's own panel keeps its state in the device's last instruction
		if (TextUtil.isBlank(state) && TextUtil.isBlank(currentDevice.getInfraTypeID()) && deviceInfo != null
				&& deviceInfo.lastInst != null) {
			state = deviceInfo.lastInst.inst;
		}
		// The && binds first: null always gives "", while a state that is not six characters long
		// gives "" only while the air-conditioner keys show, so a socket's "0" or "1" passes
		// through.
		if (state == null || hwPanel.getVisibility() == View.VISIBLE && state.length() != 6) {
			return "";
		}
		return state;
	}

	/** The infrared type the timer screen is opened for: that of the current panel. */
	final String getTimingInfo() {
		return currentDevice == null ? "" : currentDevice.getInfraTypeID();
	}

	/** Readable form of a six-character state, e.g. "开_自动_24℃_自动风速_自动风向". */
	static String stateToText(String state) {
		// The state must have at least six characters or substring throws. The fields are
		// characters 0, 1, 2-3, 4 and 5: "100800" reaches toName as "1", "0", "08", "0", "0".
		return String.format("%s_%s_%s℃_%s_%s", CommandMapper.toName(1, state.substring(0, 1)),
				CommandMapper.toName(2, state.substring(1, 2)), CommandMapper.toName(3, state.substring(2, 4)),
				CommandMapper.toName(4, state.substring(4, 5)), CommandMapper.toName(5, state.substring(5, 6)));
	}

	/**
	 * Switches on in the mode; tempCode is the temperature the mode brings, null to keep the
	 * current one. F marks a field that stays as it is.
	 */
	final void setMode(String tempCode, int mode) {
		dismissMenu();
		String state = getStateOrDefault();
		// Example: state "100800", mode 1 and tempCode null give full "110800" for the chat and
		// instruction "11FFFF"; with tempCode "10" full is "111000". currentDevice must be set,
		// and mode must be one digit to keep six characters.
		String full = String.format("1%d%s%s", mode, tempCode == null ? state.substring(2, 4) : tempCode, state.substring(4, 6));
		sendInstruction(stateToText(full), "6", String.format("1%d%sFF", mode, tempCode == null ? "FF" : tempCode),
				currentDevice.getInfraTypeID());
	}

	/** Switches on with the wind speed (0 auto, 1 to 3 low to high). */
	final void setWindSpeed(int speed) {
		dismissMenu();
		String state = getStateOrDefault();
		// Example: state "110800" and speed 2 give "1" + "108" + "2" + "0" = "110820".
		String full = String.format("1%s%d%s", state.substring(1, 4), speed, state.substring(5, 6));
		sendInstruction(stateToText(full), "6", String.format("1FF%dF", speed), currentDevice.getInfraTypeID());
	}

	/** Switches on with the wind direction (0 auto, 1 up and down, 2 oblique, 3 level). */
	final void setWindDirection(int direction) {
		dismissMenu();
		String state = getStateOrDefault();
		// Example: state "110820" and direction 3 give "1" + "1082" + "3" = "110823".
		String full = String.format("1%s%d", state.substring(1, 5), direction);
		sendInstruction(stateToText(full), "6", String.format("1FFF%d", direction), currentDevice.getInfraTypeID());
	}

	private String getStateOrDefault() {
		String state = getCurrentState();
		// With no reported state the keys start from "100800": power "1", mode "0", temperature
		// code "08", speed "0", direction "0".
		return TextUtil.isBlank(state) ? "100800" : state;
	}

	/**
	 * The temperature can be set unless the configuration fixes it for the current mode (auto,
	 * dehumidify or fan); -1 and -2 mean it is free.
	 */
	final boolean isTempAdjustable() {
		String state = getCurrentState();
		// Without a configuration or a six-character state nothing is fixed.
		if (tempConfig == null || state.length() != 6) {
			return true;
		}
		String mode = state.substring(1, 2);
		int fixed = -1;
		if ("0".equals(mode)) {
			fixed = tempConfig.getAutoTemp();
		} else if ("3".equals(mode)) {
			fixed = tempConfig.getWaterTemp();
		} else if ("4".equals(mode)) {
			fixed = tempConfig.getFanTemp();
		}
		// Any mode but "0", "3" and "4" keeps fixed at -1 and stays adjustable; a configured value
		// such as 26 for the current mode makes this false.
		return -1 == fixed || -2 == fixed;
	}

	final void showModeMenu(View anchor) {
		showMenu(R.layout.pop_chat_modle, new int[] { R.id.ll_chat_modle_01, R.id.ll_chat_modle_02,
				R.id.ll_chat_modle_03, R.id.ll_chat_modle_04, R.id.ll_chat_modle_05 }, anchor);
	}

	final void showTempMenu(View anchor) {
		showMenu(R.layout.pop_chat_temp, new int[] { R.id.ll_temp_add, R.id.ll_temp_cut }, anchor);
	}

	final void showSpeedMenu(View anchor) {
		showMenu(R.layout.pop_chat_windspeed, new int[] { R.id.ll_wind_auto, R.id.ll_wind_small,
				R.id.ll_wind_middle, R.id.ll_wind_big }, anchor);
	}

	final void showDirectionMenu(View anchor) {
		showMenu(R.layout.pop_chat_windoption, new int[] { R.id.ll_windoption_auto, R.id.ll_windoption_low,
				R.id.ll_windoption_middle, R.id.ll_windoption_high }, anchor);
	}

	/** A popup of the menu layout above the anchor; its items go to the panel's button listener. */
	private void showMenu(int layoutId, int[] itemIds, View anchor) {
		// Only one menu is open at a time; the old one is closed first.
		dismissMenu();
		View content = LayoutInflater.from(getContext()).inflate(layoutId, null);
		for (int id : itemIds) {
			content.findViewById(id).setOnClickListener(buttonListener);
		}
		menuWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// focusable with a background, so a tap outside closes it
		menuWindow.setFocusable(true);
		menuWindow.setOutsideTouchable(true);
		menuWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Measured before it is shown, since the popup has no height yet and the offset below
		// needs it; an anchor 120 px high and content 300 px high give a y offset of -420.
		content.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		// raised by its own height and the anchor's, so that it opens above the button
		menuWindow.showAsDropDown(anchor, ScreenUtil.dpToPx(getContext(), 3.0F),
				-(anchor.getHeight() + content.getMeasuredHeight()));
	}

	private void dismissMenu() {
		if (menuWindow != null) {
			menuWindow.dismiss();
			menuWindow = null;
		}
	}

	/** Shows the picked panel and, for an infrared one, asks for its configuration. */
	final void selectDevice(int index, FamilyPanelBean panel) {
		// currentDevice is set first because showPanel's state views read it. resetState runs
		// before showPanel, so a customType left from the last panel cannot pick the area. A
		// socket (KG) never loads a configuration, and an empty list arrives here as -1 and null.
		currentDevice = panel;
		selector.setSelection(index);
		resetState();
		showPanel(panel);
		if (panel != null && !"KG".equals(panel.getBigType())) {
			loadPanelConfig(panel);
		}
	}

	/** Forgets the configuration of the panel shown before; replies still on their way are dropped. */
	final void resetState() {
		// Bumping the counter makes every reply still in flight stale; loadPanelConfig then bumps
		// it again for its own request.
		requestCounter.incrementAndGet();
		configLoaded = false;
		tempConfig = null;
		panelBean = null;
		customType = null;
		dismissMenu();
		refreshView.setVisibility(View.GONE);
		PanelAdapter keyAdapter = (PanelAdapter) panelList.getAdapter();
		// Empties the key grid, so the last panel's keys never show under the new one.
		keyAdapter.setPanels(null);
		keyAdapter.notifyDataSetChanged();
	}

	/** 查询控制面板配置 */
	private void loadPanelConfig(FamilyPanelBean panel) {
		// This request's number goes to both listeners; a later resetState or request makes it
		// old.
		int index = requestCounter.incrementAndGet();
		JSONObject body = RequestHelper.buildRequestJson(getContext(), "A9A0", deviceInfo == null ? null : deviceInfo.devID);
		body.put("get", "infraTypeConfig");
		// A null infraName is sent as ""; infraTypeID goes as it is.
		body.put("infraName", panel.getInfraName() == null ? "" : panel.getInfraName());
		body.put("infraTypeID", panel.getInfraTypeID());
		InfraConfigRequest request = new InfraConfigRequest(RequestHelper.getPyAppUrl(), body.toJSONString(),
				new ControllerPanelInfraResponseListener(this, index), new ControllerPanelInfraErrorListener(this, index));
		request.setDescription("控制面板查询");
		// the configuration is kept for five minutes
		request.setCacheTime(60 * 5);
		request.setShouldCache(true);
		VolleyHelper.addRequest(getContext(), request, TAG);
	}

	/** The loaded configuration: temperature limits, and the key grid of a GENE panel. */
	final void applyInfraConfig(InfraConfigResponse response) {
		configLoaded = true;
		tempConfig = response.mInfraConfig;
		panelBean = response.mControllerPanelBean;
		// From here on customType comes from the configuration and overrides the panel's own
		// panelType in showPanel.
		customType = panelBean == null ? null : panelBean.getPanelType();
		refreshView.setVisibility(View.GONE);
		if ("GENE".equals(customType)) {
			// Only a GENE configuration fills the grid; other types keep the air-conditioner keys.
			setKeys(panelBean);
		}
		// Shown again now that customType is known, which can switch between the key grid and the
		// air-conditioner keys.
		showPanel(currentDevice);
	}

	/** Without a configuration the panel shows its default keys, and the refresh to try again. */
	final void showDefaultPanel() {
		// configLoaded is left as it is. With customType null, showPanel falls back to the panel's
		// own panelType.
		tempConfig = null;
		panelBean = null;
		customType = null;
		refreshView.setVisibility(View.VISIBLE);
		showPanel(currentDevice);
	}

	/**
	 * Lays the keys out in keyCol columns and keyRow rows; a key's number holds its row, then its
	 * column, both from 1 (23: row 2, column 3). Cells without a key stay empty.
	 */
	private void setKeys(ControllerPanelBean bean) {
		// A keyCol of 0 or less counts as one column. A keyRow of 0 or less leaves no cells, so no
		// key is placed.
		int cols = Math.max(1, bean.getKeyCol());
		ArrayList<ControllerPanelBean.ItemPanel> items = new ArrayList<ControllerPanelBean.ItemPanel>();
		for (int i = 0; i < cols * bean.getKeyRow(); i++) {
			items.add(new ControllerPanelBean.ItemPanel());
		}
		HashMap<String, ControllerPanelBean.ItemPanel> keys = bean.getKeysSet();
		List<Integer> keyList = bean.getKeyList();
		for (int i = 0; keys != null && keyList != null && i < keyList.size(); i++) {
			String key = String.valueOf(keyList.get(i));
			ControllerPanelBean.ItemPanel item = keys.get(key);
			// Keys missing from keysSet or not exactly two digits long, such as 105, are skipped.
			if (item == null || key.length() != 2) {
				continue;
			}
			// Example with 4 columns: key "23" gives (2 - 1) * 4 + (3 - 1) = 6, the seventh cell.
			int index = (key.charAt(0) - '1') * cols + key.charAt(1) - '1';
			// Indexes past the end of the grid are dropped.
			if (index >= 0 && index < items.size()) {
				items.set(index, item);
			}
		}
		((GridLayoutManager) panelList.getLayoutManager()).setSpanCount(cols);
		PanelAdapter keyAdapter = (PanelAdapter) panelList.getAdapter();
		keyAdapter.setBaseUrl(bean.getDirURL());
		keyAdapter.setPanels(items);
		keyAdapter.notifyDataSetChanged();
	}

	private void showPanels(List<FamilyPanelBean> panels) {
		// A null list is shown as empty, which leaves no panel picked.
		if (panels == null) {
			panels = new ArrayList<FamilyPanelBean>();
		}
		int index = 0;
		for (int i = 0; currentDevice != null && i < panels.size(); i++) {
			// TextUtils.equals counts two nulls as equal, so a panel without an infrared type
			// finds the device's own panel again. With no match the first panel is picked.
			if (TextUtils.equals(panels.get(i).getInfraTypeID(), currentDevice.getInfraTypeID())) {
				index = i;
				break;
			}
		}
		deviceAdapter.setPanelList(panels);
		deviceAdapter.notifyDataSetChanged();
		selectDevice(panels.isEmpty() ? -1 : index, panels.isEmpty() ? null : panels.get(index));
	}

	/** A socket shows its switch, a GENE panel its key grid, any other the air-conditioner keys. */
	private void showPanel(FamilyPanelBean panel) {
		boolean kg = panel != null && "KG".equals(panel.getBigType());
		// Before a configuration arrives customType is null and the panel's own panelType decides;
		// once one is loaded, its type decides.
		boolean grid = panel != null && !kg && ("GENE".equals(customType) || customType == null && "GENE".equals(panel.getPanelType()));
		kgPanel.setVisibility(kg ? View.VISIBLE : View.GONE);
		panelList.setVisibility(grid ? View.VISIBLE : View.GONE);
		// For a non-null panel exactly one area shows; for null none does.
		hwPanel.setVisibility(panel != null && !kg && !grid ? View.VISIBLE : View.GONE);
		updateStateViews();
	}

	/** Shows the current state on the switch and the air-conditioner keys. */
	private void updateStateViews() {
		String state = getCurrentState();
		// The socket switch is set even when its panel is hidden; blank or "0" shows off.
		kgSwitchIcon.setImageResource(TextUtil.isBlank(state) || "0".equals(state) ? R.drawable.new_switch_off : R.drawable.new_switch_on);
		if (hwPanel.getVisibility() != View.VISIBLE) {
			return;
		}
		// hwPanel shows here, so getCurrentState gave six characters or "". An empty state takes
		// the default, which keeps every substring below in range.
		if (TextUtil.isBlank(state)) {
			state = "100800";
		}
		hwSwitchIcon.setImageResource(state.startsWith("0") ? R.drawable.new_switch_off : R.drawable.new_switch_on);
		// A code missing from the table leaves the icon and text as they were.
		int mode = indexOf(CommandMapper.modeCodes, state.substring(1, 2));
		if (mode >= 0 && mode < CommandMapper.modeIcons.length) {
			modeIcon.setBackgroundResource(CommandMapper.modeIcons[mode]);
			modeText.setText(CommandMapper.modeNames[mode]);
		}
		String temp = CommandMapper.toName(3, state.substring(2, 4));
		// A temperature code with no name leaves the shown temperature as it was.
		if (TextUtil.isNotBlank(temp)) {
			tempText.setText(temp + "\u2103");
		}
		int speed = indexOf(CommandMapper.windCodes, state.substring(4, 5));
		if (speed >= 0 && speed < CommandMapper.windIcons.length) {
			speedIcon.setBackgroundResource(CommandMapper.windIcons[speed]);
			speedText.setText(CommandMapper.windNames[speed]);
		}
		int direction = indexOf(CommandMapper.windOrenCodes, state.substring(5, 6));
		if (direction >= 0) {
			directionIcon.setBackgroundResource(CommandMapper.windLevelIcons[direction]);
			directionText.setText(CommandMapper.windOrenNames[direction]);
		}
	}

	/**
	 * Linear search that returns the first match, or -1.
	 */
	private static int indexOf(String[] codes, String code) {
		for (int i = 0; i < codes.length; i++) {
			if (codes[i].equals(code)) {
				return i;
			}
		}
		return -1;
	}
}
