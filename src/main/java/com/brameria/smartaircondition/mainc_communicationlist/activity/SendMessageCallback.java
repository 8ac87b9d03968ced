/*
 * Callback for a sent chat message: if the raw reply's RTN is A7B0, the word from the parsed
 * response is handed to the activity as a received message, otherwise a centered failure toast is
 * shown.
 */
package com.brameria.smartaircondition.mainc_communicationlist.activity;

import cn.eldario.common.response.SendMsgResponse;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.framework.network.ResultCallback;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

final class SendMessageCallback implements ResultCallback {

	SendMessageCallback(ChatToChaKongEActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result, final String json) {
		SendMsgResponse response = (SendMsgResponse) result;
		try {
			// RTN is read from the raw JSON text rather than from the parsed response object.
			JSONObject jsonObject = JSONObject.parseObject(json);
			if ("A7B0".equals(jsonObject.getString("RTN"))) {
				String word = response.word;
				ChatToChaKongEActivity.receiveMessage(activity, word);
			} else {
				ToastHelper.showCenteredToast(activity.application,
						"发送对话失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final ChatToChaKongEActivity activity;
}
