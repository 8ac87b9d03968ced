/*
 * Handles the scene-list reply: it clears the loading state, parses the fastjson object, and
 * stores model2list in sceneModels only when RTN is ACB0.
 */
package com.brameria.smartaircondition.chat.commodel.activity;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.brameria.smartaircondition.bean.GetModeParser;
import com.brameria.smartaircondition.bean.GetModeResponse;

final class SceneListResponseListener implements Response.Listener {
  final CModelActivity activity;

  SceneListResponseListener(CModelActivity activity) {
    this.activity = activity;
  }

  @Override public final void onResponse(Object obj) {
	 JSONObject jsonObject= (JSONObject) obj;
	 activity.viewScene.hideStatus();
	 GetModeResponse response= (GetModeResponse) new GetModeParser().parse(jsonObject.toString());
	 if ("ACB0".equals(response.RTN)) {
		activity.sceneModels=response.model2list;
	}
	 // The adapter is refreshed after every reply, so a reply with another RTN redraws the
	 // previous list, which may still be null.
	 activity.sceneAdapter.setModels(activity.sceneModels);
	 activity.sceneAdapter.notifyDataSetChanged();
  }
}
