/*
 * Loads what the device settings screen needs in three sequential steps: the device type list, the
 * infrared types for the activity's current device type, and the stored details of this device.
 * The first two may come from a JSON cache while the third always uses the network. Results go
 * into the activity's fields, the details are posted to its UI handler as message 8449, and the
 * progress dialog is dismissed on every exit path.
 */
package com.brameria.smartaircondition.mainc_communicationlist.activity;

import cn.eldario.common.bean.UpdateDeviceInfoResponse;
import cn.eldario.common.parser.SearchDeviceInfraTypeParser;
import cn.eldario.common.parser.SearchDeviceTypeParser;
import cn.eldario.common.response.SearchDeviceInfraTypeResponse;
import cn.eldario.common.response.SearchDeviceTypeResponse;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.network.NetworkClient;
import com.brameria.smartaircondition.home.parser.UpdateDeviceInfoParser;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

final class LoadDeviceDataTask implements Runnable {
	LoadDeviceDataTask(SetDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setTitle2("数据加载中...");
		long lastUpdateTime = AppPreferences.getDeviceInfoUpdateTime();
		// The cache is used only if the last successful refresh was under 300000 ms ago; a refresh
		// 200 s ago reads the cache, one 400 s ago forces both requests.
		boolean isTimeOut = System.currentTimeMillis() - lastUpdateTime > 300000L;
		// 获取设备类型列表
		String json = null;
		if (!isTimeOut) {
			json = RequestHelper.readJsonCache("dev_type");
		}
		// A missing or blank cache entry also falls back to the network.
		if (TextUtil.isBlank(json)) {
			JSONObject jsonObject = RequestHelper.buildRequestJson(
					activity.application, "A9A0", null);
			jsonObject.put("get", "devType");
			json = NetworkClient.send(jsonObject.toJSONString());
		}
		// A null reply is treated as a timeout and stops the task before any later step.
		if (json == null) {
			activity.showToast(R.string._request_time_out);
			activity.dismissDialog();
			return;
		}

		SearchDeviceTypeParser deviceTypeParser = new SearchDeviceTypeParser();
		SearchDeviceTypeResponse response = deviceTypeParser.parse(json);
		// Only response code A9B0 replaces the type list and rewrites its cache; otherwise the
		// previous list stays.
		if ("A9B0".equals(response.RTN)) {
			activity.deviceTypeList = response.devicetypelist;
			RequestHelper.writeJsonCache("dev_type", json);
		}
		// 获取设备红外类型

		json = null;
		if (!isTimeOut) {
			json = RequestHelper.readJsonCache("infra_type");
		}
		if (TextUtil.isBlank(json)) {
			JSONObject jsonObject = RequestHelper.buildRequestJson(
					activity.application, "A9A0", null);
			jsonObject.put("devType", activity.deviceTypeName);
			jsonObject.put("get", "infraType");
			json = NetworkClient.send(jsonObject.toJSONString());
		}
		if (json == null) {
			activity.showToast(R.string._request_time_out);
			activity.dismissDialog();
			return;
		}

		SearchDeviceInfraTypeParser infraTypeParser = new SearchDeviceInfraTypeParser();
		activity.infraTypeResponse = infraTypeParser.parse(json);
		SearchDeviceInfraTypeResponse searchResponse = (SearchDeviceInfraTypeResponse) activity.infraTypeResponse;
		if ("A9B0".equals(searchResponse.RTN)) {
			RequestHelper.writeJsonCache("infra_type", json);
			// The shared timestamp is renewed only here, so a failed infrared lookup leaves both
			// caches due for refresh on the next run.
			AppPreferences.setDeviceInfoUpdateTime(System.currentTimeMillis());
		}

		JSONObject jsonObject = RequestHelper.buildRequestJson(
				activity.application, "D8A0", activity.deviceId);
		// The requested field list covers what the 8449 branch of the UI handler reads.
		jsonObject
				.put("return",
						"devName,devType,model,brand,infraType,buyDay,devSerial,infraName,version,"
								+ "frequency ,coolingRatedPowerInput,heatingRatedPowerInput,coolingMaxPower,"
								+ "heatingMaxPowerInput,XHBG,devTypeID");
		String updateString = NetworkClient.send(jsonObject.toJSONString());
		if (updateString == null) {
			activity.showToast(R.string._request_time_out);
			activity.dismissDialog();
			return;
		}

		UpdateDeviceInfoParser updateDeviceInfoParser = new UpdateDeviceInfoParser();
		UpdateDeviceInfoResponse response2 = updateDeviceInfoParser
				.parseUpdateDeviceInfo(updateString);
		if ("D8B0".equals(response2.RTN)) {
			activity.uiHandler.obtainMessage(8449, response2).sendToTarget();
		}

		activity.dismissDialog();
	}

	final SetDeviceActivity activity;
}
