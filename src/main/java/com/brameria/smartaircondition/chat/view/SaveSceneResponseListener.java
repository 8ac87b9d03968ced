package com.brameria.smartaircondition.chat.view;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response.Listener;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.commodel.activity.CModelActivity;

final class SaveSceneResponseListener implements Listener<JSONObject> {
	final TimeListView timeList;

	SaveSceneResponseListener(TimeListView timeListView) {
		this.timeList = timeListView;
	}

	@Override
	public final void onResponse(JSONObject response) {
		// A missing RTN gives null, which the literal-first equals treats as failure.
		String rtn = response.getString("RTN");
		CModelActivity ctx = (CModelActivity) timeList.getContext();
		if ("ADB0".equals(rtn)) {
			//保存场景成功！
			ctx.showToast(timeList.getContext().getString(R.string._save_scene_succeed));
			timeList.adapter.clearSelection();
			ctx.loadSceneList();
			ctx.loadTodoList();
			//展示情景模式
			ctx.showScene();
		} else {
			//保存失败
			ctx.showToast(timeList.getContext().getString(R.string._save_scene_failed));
		}
	}
}
