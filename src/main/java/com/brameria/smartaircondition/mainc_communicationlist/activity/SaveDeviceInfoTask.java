/*
 * Sends a prepared device settings request under a saving title; a F0B0 reply posts message 8450
 * to the UI handler, any other reply shows a save-failed error, and a null reply shows a timeout
 * toast.
 */
package com.brameria.smartaircondition.mainc_communicationlist.activity;

import cn.eldario.common.parser.SendDeviceTypeParser;
import cn.eldario.common.response.SendDeviceTypeResponse;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.network.NetworkClient;

final class SaveDeviceInfoTask implements Runnable {
	SaveDeviceInfoTask(SetDeviceActivity activity, JSONObject json) {
		this.activity = activity;
		this.json = json;
	}

	final JSONObject json;

	@Override
	public void run() {
		activity.setTitle2(activity.getString(R.string._n_save_change));
		// 发送请求
		String responseJson = NetworkClient.send(json.toJSONString());
		if (responseJson == null) {
			activity.showToast(R.string._request_time_out);
			activity.dismissDialog();
			return;
		}
		SendDeviceTypeParser typeParser = new SendDeviceTypeParser();
		SendDeviceTypeResponse response = (SendDeviceTypeResponse) typeParser.parse(responseJson);
		if ("F0B0".equals(response.RTN)) {
			activity.uiHandler.obtainMessage(8450).sendToTarget();
		} else {
			activity.showError(activity.getString(R.string._n_info_save_failed));
		}
		// Reached after every non-null reply, so the dialog closes whether or not the save
		// succeeded.
		activity.dismissDialog();
	}

	final SetDeviceActivity activity;

}
