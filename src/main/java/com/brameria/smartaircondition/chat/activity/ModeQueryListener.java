/*
 * Volley success callback for the scene-list query: it hides the include_right status, parses the
 * JSON into a GetModeResponse and rebinds sceneAdapter to the list view.
 */
package com.brameria.smartaircondition.chat.activity;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.brameria.smartaircondition.bean.GetModeParser;
import com.brameria.smartaircondition.bean.GetModeResponse;

final class ModeQueryListener
  implements Response.Listener
{
  final ModelActivity activity;

  ModeQueryListener(ModelActivity paramModelActivity)
  {
    this.activity = paramModelActivity;
  }

  @Override
  public final void onResponse(Object paramObject)
  {
    JSONObject localJSONObject = (JSONObject)paramObject;
    this.activity.include_right.hideStatus();
    GetModeResponse localGetModeResponse = new GetModeParser().parse(localJSONObject.toString());
    // Only reply code ACB0 replaces sceneList; on any other code the list held before is rebound
    // unchanged.
    if ("ACB0".equals(localGetModeResponse.RTN))
      this.activity.sceneList = localGetModeResponse.model2list;
    this.activity.sceneAdapter.setModels(this.activity.sceneList);
    // setAdapter is called on every response, so the view is rebound even when the list did not
    // change.
    this.activity.include_right.getListView().setAdapter(this.activity.sceneAdapter);
  }
}
