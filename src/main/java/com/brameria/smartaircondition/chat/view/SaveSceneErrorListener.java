/*
 * Shows a toast with the save-scene failure text when a Volley request reports an error; the
 * view's context must be a CModelActivity for the cast to succeed.
 */
package com.brameria.smartaircondition.chat.view;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.commodel.activity.CModelActivity;

final class SaveSceneErrorListener implements Response.ErrorListener {
    final TimeListView timeListView;

    SaveSceneErrorListener(TimeListView ptimelistview) {
        timeListView = ptimelistview;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyerror) {
        ((CModelActivity)timeListView.getContext()).showToast(timeListView.getContext().getString(R.string._save_scene_failed));
    }
}
