/*
 * Handles a Volley success response for deleting an infra device: it dismisses the waiting dialog,
 * then on RTN code "F2B0" removes the item from the adapter and deletes the device row from the
 * local database, otherwise it shows a failure toast.
 */
package com.brameria.smartaircondition.chat.activity;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.brameria.smartaircondition.framework.database.dao.UniteDeviceDao;
import com.brameria.smartaircondition.framework.config.AppPreferences;

final class DeleteResponseListener implements Response.Listener {
    final InfraListActivity activity;
    final int id;
    final String userId;

    DeleteResponseListener(InfraListActivity dynamicPasswordViewActivity,  int id, String userId) {
        this.activity = dynamicPasswordViewActivity;
        this.id = id;
        this.userId = userId;
    }

    @Override
    public void onResponse(Object o) {
        // The response must be a fastjson JSONObject, or the cast throws before the dialog is
        // dismissed.
        JSONObject result = (JSONObject) o;
        activity.dismissWaitingDialog();
        String resultString = result.getString("RTN");
        if ("F2B0".equals(resultString)) {
            activity.infraAdapter.removeItem(id);
            UniteDeviceDao.deleteDevice(activity.database, AppPreferences.getUserId(), activity.deviceId, userId);
        } else {
            activity.showToast("删除失败");
        }
    }
}
