/*
 * UI handler for the device settings screen that applies picker choices and background results to
 * its views and fields. Picker choices arrive as label_index strings and only the label is shown,
 * except for device type, which also uses the index. Message 8449 fills the form from loaded
 * device details, and 8450, posted after a successful save, updates the stored friend type in the
 * chat database and opens the chat device screen.
 */
package com.brameria.smartaircondition.mainc_communicationlist.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import cn.eldario.common.bean.DeviceTypeBeen;
import cn.eldario.common.bean.UpdateDeviceInfoResponse;
import cn.eldario.common.util.ResourceUtil;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.activity.ChatDeviceNewActivity;
import com.brameria.smartaircondition.framework.ActivityHandler;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

final class SetDeviceHandler extends ActivityHandler<SetDeviceActivity> {
	public SetDeviceHandler(SetDeviceActivity activity) {
		super(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the activity has gone are dropped, so no view is touched.
		if (isActivityAlive()) {
			super.handleMessage(msg);
			SetDeviceActivity activity = getActivity();
			switch (msg.what) {
			case 1000:
				String info1 = (String) msg.obj;
				if (info1 != null) {
					// A value such as "A_2" shows "A" and selects deviceTypeList entry 2, whose
					// ids then drive a new infrared data request with an empty brand.
					String[] info = info1.split("_");
					activity.tvDeviceType.setText(info[0]);
					int position = Integer.parseInt(info[1]);
					DeviceTypeBeen typeBeen = (DeviceTypeBeen) activity.deviceTypeList
							.get(position);
					activity.bigType = typeBeen.getBigType();
					activity.deviceTypeName = typeBeen.getDeviceTypeName();
					activity.devTypeId = typeBeen.getDevTypeID();
					activity.requestInfraDataForDeviceTypeChanged(
							activity.bigType, "", activity.devTypeId);
				}
				break;
			case 1001:
				String info2 = (String) msg.obj;
				if (info2 != null) {
					String[] info = info2.split("_");
					activity.tvDeviceHw.setText(info[0]);
				}
				break;
			case 1002:
				String info3 = (String) msg.obj;
				if (info3 != null) {
					String[] info = info3.split("_");
					activity.tvDeviceBrand.setText(info[0]);
				}
				break;
			case 1003:
				// The date string from DateSetListener is shown as received.
				String time = (String) msg.obj;
				activity.tvDeviceTime.setText(time);
				break;
			case 8214:
				String info4 = (String) msg.obj;
				if (info4 != null) {
					String[] info = info4.split("_");
					activity.tvFrequency.setText(info[0]);
				}
				break;
			case 8449:
				UpdateDeviceInfoResponse response = (UpdateDeviceInfoResponse) msg.obj;
				activity.tvDeviceBrand.setText(response.brand);
				activity.etDeviceModel.setText(response.devSerial);
				activity.etDeviceSerialNumber.setText(response.model);
				activity.etDeviceName.setText(response.devName);
				String buyTime = response.buyDay;
				activity.tvDeviceTime
						.setText(TextUtil.isBlank(buyTime) ? activity
								.getString(R.string._n_select_time) : buyTime);
				activity.requestInfraDataForDeviceTypeChanged(
						activity.bigType, activity.brand, activity.devTypeId);
				activity.tvDeviceType.setText(activity.deviceTypeName);
				activity.tvFrequency.setText(response.frequency);
				activity.etCoolingInput
						.setText(response.coolingRatedPowerInput);
				activity.etHeatingInput
						.setText(response.heatingRatedPowerInput);
				activity.etMaxCoolingInput.setText(response.coolingMaxPower);
				activity.etMaxHeatingInput
						.setText(response.heatingMaxPowerInput);
				activity.xhbg = response.isXHBG();
				break;
			case 8450:
				RequestHelper.connectAndStartService();
				String friendType = activity.tvDeviceType.getText().toString()
						.trim();
				// The stored friend type is the type text currently shown, paired with a code
				// derived from it.
				String friendTypeCode = ResourceUtil.toCode(friendType);
				String friendId = activity.deviceId;
				SQLiteDatabase database = ChatDatabaseHelper.getInstance(
						activity).getWritableDatabase();
				ChatDatabaseHelper.updateFriendType(database, friendId,
						friendType, friendTypeCode, activity.application.getUserName());
				String devName = activity.etDeviceName.getText().toString()
						.trim();
				Intent intent = ChatDeviceNewActivity.createIntent(activity, 1);
				// CLEAR_TOP closes any screens above an existing chat device screen instead of
				// stacking a new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("devName", devName);
				activity.startActivity(intent);
				break;
			}
		}
	}
}
