/*
 * Edits one device's settings and saves them. initData reads the extras that createIntent wrote,
 * initListeners shows the type and infrared names, and initEvents shows the wait dialog and runs
 * LoadDeviceDataTask on the executor. The type, infrared and frequency pickers and the brand
 * dialog post their choice to SetDeviceHandler as a "label_index" string. The infrared choices for
 * a type come from infraTypeResponse, which requestInfraDataForDeviceTypeChanged fills on an
 * executor thread. save collects the views into an F0A0 request and hands it to
 * SaveDeviceInfoTask, again behind the wait dialog.
 */
package com.brameria.smartaircondition.mainc_communicationlist.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.eldario.common.bean.DeviceInfraTypeBeen;
import cn.eldario.common.bean.DeviceTypeBeen;
import cn.eldario.common.parser.SearchDeviceInfraTypeParser;
import cn.eldario.common.response.SearchDeviceInfraTypeResponse;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.executor.ExecutorManager;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity;
import com.brameria.smartaircondition.framework.network.NetworkClient;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 设备设置: shows a device's type, infrared type, brand, model, serial number, name, purchase day,
 * frequency and rated powers as the server keeps them, lets the user change them and saves them
 * back.
 */
public class SetDeviceActivity extends LvBaseActivity {

	/** The frequency choices of an air conditioner. */
	private static final String[] FREQUENCIES = { "定频", "变频" };

	@Bind(R.id.tv_device_type)
	TextView tvDeviceType;
	@Bind(R.id.tv_device_hw)
	TextView tvDeviceHw;
	@Bind(R.id.tv_device_brand)
	TextView tvDeviceBrand;
	@Bind(R.id.tv_device_time)
	TextView tvDeviceTime;
	@Bind(R.id.tv_frequency)
	TextView tvFrequency;
	@Bind(R.id.et_device_model)
	EditText etDeviceModel;
	@Bind(R.id.et_device_serial_number)
	EditText etDeviceSerialNumber;
	@Bind(R.id.et_device_name)
	EditText etDeviceName;
	@Bind(R.id.et_cooling_input)
	EditText etCoolingInput;
	@Bind(R.id.et_heating_input)
	EditText etHeatingInput;
	@Bind(R.id.et_max_cooling_input)
	EditText etMaxCoolingInput;
	@Bind(R.id.et_max_heating_input)
	EditText etMaxHeatingInput;

	/**
	 * Created in initData; receives the picker results with what 1000 for type, 1001 for infrared,
	 * 1002 for brand and 8214 for frequency, and obj in the form "label_index".
	 */
	SetDeviceHandler uiHandler;
	/**
	 * Source of the type picker's labels, in list order, so a picked index is also an index into
	 * this list; while it is empty the picker shows a time-out toast instead of a dialog.
	 */
	List<DeviceTypeBeen> deviceTypeList = new ArrayList<DeviceTypeBeen>();
	/**
	 * Null until a successful A9B0 response arrives; its infraMap is keyed by device type id and
	 * later responses are merged into it.
	 */
	SearchDeviceInfraTypeResponse infraTypeResponse;
	String deviceId;
	String bigType;
	String deviceTypeName;
	/**
	 * Key into infraTypeResponse.infraMap for the infrared picker, and sent as "devTypeID" by
	 * save; replaced when another type is chosen.
	 */
	String devTypeId;
	/**
	 * Starts empty rather than null, and requestInfraDataForDeviceTypeChanged maps a null brand to
	 * "" as well.
	 */
	String brand = "";
	String infraName;
	/**
	 * Sent as "XHBG" in the save request.
	 */
	boolean xhbg;
	@Bind(R.id.tv_common_title)
	TextView titleView;

	/**
	 * Opens the settings of one device; devType is the type's name as the device list shows it.
	 */
	public static Intent createIntent(String deviceId, String bigType, String devType, String infraName, String devTypeId) {
		// The extra keys must match those read in initData; the device id travels under "friendId"
		// and the type id under "devTypeID".
		Intent intent = new Intent(SoftApplication.instance, SetDeviceActivity.class);
		intent.putExtra("friendId", deviceId);
		intent.putExtra("bigType", bigType);
		intent.putExtra("devType", devType);
		intent.putExtra("infraName", infraName);
		intent.putExtra("devTypeID", devTypeId);
		return intent;
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_set_device);
		// Must follow setContentView, or the @Bind fields could not be found in the layout.
		ButterKnife.bind(this);
		findViewById(R.id.tv_common_back).setOnClickListener(new CloseClickListener(this));
	}

	@Override
	public void initData() {
		// Created before any picker can post to it, since every picker result goes through this
		// handler.
		uiHandler = new SetDeviceHandler(this);
		Intent intent = getIntent();
		deviceId = intent.getStringExtra("friendId");
		bigType = intent.getStringExtra("bigType");
		deviceTypeName = intent.getStringExtra("devType");
		infraName = intent.getStringExtra("infraName");
		devTypeId = intent.getStringExtra("devTypeID");
	}

	@Override
	public void initListeners() {
		tvDeviceType.setText(deviceTypeName);
		tvDeviceHw.setText(infraName);
		// The placeholder text doubles as the "no day chosen" marker that save turns into an empty
		// buyDay.
		tvDeviceTime.setText(R.string._n_select_time);
	}

	@Override
	public void initEvents() {
		// The wait dialog stays up until dismissDialog is called once the load has finished.
		showWaitingDialog();
		ExecutorManager.getExecutor().execute(new LoadDeviceDataTask(this));
	}

	/**
	 * Shows the text in the title bar; callable from any thread.
	 */
	final void setTitle2(final String title) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				titleView.setText(title);
			}
		});
	}

	final void dismissDialog() {
		dismissWaitingDialog();
	}

	final void showError(String message) {
		showToast(message);
	}

	/**
	 * Lets the user pick one of the labels; the handler gets "label_index" as message what.
	 */
	private void choose(String title, final String[] labels, final int what) {
		// An empty list, such as types or infrared types not loaded yet, gets a time-out toast
		// instead of an empty dialog.
		if (labels.length == 0) {
			showToast(R.string._request_time_out);
			return;
		}
		new AlertDialog.Builder(this).setTitle(title).setItems(labels, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The label and its index travel together, e.g. picking "变频" at index 1 of
				// FREQUENCIES posts "变频_1" with what 8214.
				uiHandler.obtainMessage(what, labels[which] + "_" + which).sendToTarget();
			}
		}).show();
	}

	@OnClick(R.id.tv_device_type)
	public void clickDeviceType() {
		String[] labels = new String[deviceTypeList.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = deviceTypeList.get(i).getDeviceTypeName();
		}
		choose("设备类型", labels, 1000);
	}

	@OnClick(R.id.tv_device_hw)
	public void clickDeviceInfra() {
		List<DeviceInfraTypeBeen> infraTypes = null;
		if (infraTypeResponse != null && infraTypeResponse.infraMap != null) {
			// Only the infrared types of the current devTypeId are offered; a missing response or
			// an unfetched type gives an empty list and so the toast in choose.
			infraTypes = infraTypeResponse.infraMap.get(devTypeId);
		}
		String[] labels = new String[infraTypes == null ? 0 : infraTypes.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = infraTypes.get(i).getInfraTypeName();
		}
		choose("红外类型", labels, 1001);
	}

	@OnClick(R.id.tv_device_brand)
	public void clickDeviceBrand() {
		final EditText input = new EditText(this);
		input.setText(tvDeviceBrand.getText());
		new AlertDialog.Builder(this).setTitle("品牌").setView(input)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The field is updated before the message, and the "_0" suffix gives the
						// brand the same "label_index" form as the other pickers.
						brand = input.getText().toString().trim();
						uiHandler.obtainMessage(1002, brand + "_0").sendToTarget();
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	@OnClick(R.id.tv_device_time)
	public void clickDeviceTime() {
		Calendar calendar = Calendar.getInstance();
		// The dialog opens on today; Calendar.MONTH is zero-based, which is the form
		// DatePickerDialog takes.
		new DatePickerDialog(this, new DateSetListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	@OnClick(R.id.tv_frequency)
	public void clickSetFrequency() {
		choose("频率", FREQUENCIES, 8214);
	}

	/**
	 * Keeps the chosen type and reads its infrared types from the server when they are not known
	 * yet.
	 */
	final void requestInfraDataForDeviceTypeChanged(String bigType, String brand, final String devTypeId) {
		// The chosen type is kept even when its infrared types are already cached, so save sends
		// the new values.
		this.bigType = bigType;
		this.brand = brand == null ? "" : brand;
		this.devTypeId = devTypeId;
		// Infrared types already fetched for this id are reused without a request.
		if (infraTypeResponse != null && infraTypeResponse.infraMap != null && infraTypeResponse.infraMap.get(devTypeId) != null) {
			return;
		}
		// The request sends the type name as it is at call time, while clickDeviceInfra looks the
		// result up by devTypeId.
		final String typeName = deviceTypeName;
		ExecutorManager.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonObject = RequestHelper.buildRequestJson(application, "A9A0", null);
				jsonObject.put("devType", typeName);
				jsonObject.put("get", "infraType");
				String json = NetworkClient.send(jsonObject.toJSONString());
				// A null reply from NetworkClient.send means no response was received.
				if (json == null) {
					showToast(R.string._request_time_out);
					return;
				}
				SearchDeviceInfraTypeResponse response = new SearchDeviceInfraTypeParser().parse(json);
				// Only an A9B0 reply with a map is kept; any other reply is dropped without a
				// message.
				if ("A9B0".equals(response.RTN) && response.infraMap != null) {
					// The first reply is kept whole, and later ones are merged into it so that
					// types fetched earlier stay available.
					if (infraTypeResponse == null || infraTypeResponse.infraMap == null) {
						infraTypeResponse = response;
					} else {
						infraTypeResponse.infraMap.putAll(response.infraMap);
					}
				}
			}
		});
	}

	/**
	 * Sends the form to the server; the model and serial fields go back crosswise, as the
	 * handler shows them.
	 */
	@OnClick(R.id.btn_save)
	final void save() {
		String devName = etDeviceName.getText().toString().trim();
		String buyDay = tvDeviceTime.getText().toString();
		// The untouched placeholder means no day was picked, so an empty string is sent.
		if (buyDay.equals(getString(R.string._n_select_time))) {
			buyDay = "";
		}
		// The device id goes to the request builder, while the form fields are added below.
		JSONObject json = RequestHelper.buildRequestJson(application, "F0A0", deviceId);
		json.put("devName", devName);
		json.put("devType", tvDeviceType.getText().toString().trim());
		json.put("bigType", bigType);
		json.put("devTypeID", devTypeId);
		json.put("infraName", tvDeviceHw.getText().toString().trim());
		json.put("brand", tvDeviceBrand.getText().toString().trim());
		json.put("devSerial", etDeviceModel.getText().toString().trim());
		json.put("model", etDeviceSerialNumber.getText().toString().trim());
		json.put("buyDay", buyDay);
		json.put("frequency", tvFrequency.getText().toString().trim());
		json.put("coolingRatedPowerInput", etCoolingInput.getText().toString().trim());
		json.put("heatingRatedPowerInput", etHeatingInput.getText().toString().trim());
		json.put("coolingMaxPower", etMaxCoolingInput.getText().toString().trim());
		json.put("heatingMaxPowerInput", etMaxHeatingInput.getText().toString().trim());
		json.put("XHBG", xhbg);
		// The dialog is shown before the task starts, and SaveDeviceInfoTask gets the finished
		// request.
		showWaitingDialog();
		ExecutorManager.getExecutor().execute(new SaveDeviceInfoTask(this, json));
	}
}
