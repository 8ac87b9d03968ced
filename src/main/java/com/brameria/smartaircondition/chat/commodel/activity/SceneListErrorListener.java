/*
 * On any Volley error for the scene-list request, switches the scene view to its error state, as
 * loadSceneList does when offline.
 */
package com.brameria.smartaircondition.chat.commodel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** 查询情景失败 */
final class SceneListErrorListener implements Response.ErrorListener {
  final CModelActivity activity;

  SceneListErrorListener(CModelActivity activity) {
    this.activity = activity;
  }

  @Override public final void onErrorResponse(VolleyError error) {
    activity.viewScene.showError();
  }
}
