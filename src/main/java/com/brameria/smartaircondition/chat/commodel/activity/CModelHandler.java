/*
 * Applies the results of scene commands to CModelActivity, and does nothing once the activity is
 * no longer alive. Each message code picks a list or dialog update. SceneExecuteTask posts 4616 or
 * 4617 when an open or close succeeds, and 4625 or 4626 when one fails, with the row position in
 * msg.obj.
 */
package com.brameria.smartaircondition.chat.commodel.activity;

import android.os.Message;

import com.brameria.smartaircondition.bean.Model2Been;
import com.brameria.smartaircondition.framework.ActivityHandler;
import com.umeng.analytics.MobclickAgent;

/**
 * 处理消息的Handler
 */
public final class CModelHandler extends ActivityHandler<CModelActivity> {

    public CModelHandler(CModelActivity activity) {
        super(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (isActivityAlive()) {
            CModelActivity activity = getActivity();
            switch (msg.what) {
                case 4625:
                    if (activity.timeEditDialog != null) {
                        activity.timeEditDialog.showRetry();
                    }
                    activity.sceneAdapter.notifyDataSetChanged();
                    break;
                case 4616: {
                    // msg.obj holds a boxed Integer from obtainMessage(what, position). The cast
                    // unboxes it and throws ClassCastException for any other type.
                    int position = (int) msg.obj;
                    // Logs an analytics event named from the row's operGroup; for example,
                    // operGroup "12" gives "S_12".
                    MobclickAgent.onEvent(activity, "S_" + ((Model2Been) activity.sceneAdapter.getItem(position)).getOperGroup());
                    activity.refreshTodo();

                    if (activity.timeEditDialog != null) {
                        activity.timeEditDialog.dismiss();
                    }
                    activity.sceneAdapter.setItemOpen(position, true);
                }
                break;
                case 4617: {
                    int position = (int) msg.obj;
                    activity.sceneAdapter.setItemOpen(position, false);
                }
                break;
                case 4626:
                    if (activity.timeEditDialog != null) {
                        activity.timeEditDialog.showRetry();
                    }

                    activity.sceneAdapter.notifyDataSetChanged();

                    break;
                case 4611: {
                    // For this code msg.obj must be a String group id, unlike the other codes.
                    String groupId = (String) msg.obj;
                    activity.sceneAdapter.removeGroup(groupId);
                }
                break;
            }
        }
    }
}
