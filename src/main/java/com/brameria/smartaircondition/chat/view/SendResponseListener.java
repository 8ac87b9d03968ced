package com.brameria.smartaircondition.chat.view;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response.Listener;
import com.brameria.smartaircondition.chat.commodel.activity.CModelActivity;

final class SendResponseListener implements Listener<JSONObject> {
	final TimeListView timeList;

	SendResponseListener(TimeListView timeListView) {
		this.timeList = timeListView;
	}

	@Override
	public final void onResponse(JSONObject response) {
		CModelActivity cModelActivity = (CModelActivity) timeList.getContext();
		// The waiting dialog closes before the reply is parsed, so it also goes away on failure
		// replies.
		cModelActivity.dismissWaitingDialog();
		String result = response.getString("RTN");
		if ("AEB0".equals(result)) {
			cModelActivity.showToast("执行成功");
			timeList.adapter.clearSelection();
			cModelActivity.refreshTodo();
		} else {
			//发送失败
			cModelActivity.showToast("发送失败");
		}
	}
}
