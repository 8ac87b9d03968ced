/*
 * Brings bound services in line with network state and the stored fence count on clock ticks, a
 * repeat broadcast or connectivity changes. onReceive passes only when isStoredB is true and a
 * user id is stored. refreshService then starts or stops fence listening and starts chat polling
 * or releases the heartbeat, skipping each step whose service is not bound.
 */
package com.brameria.smartaircondition.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import cn.eldario.common.util.NetUtil;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.fence.FenceDao;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.service.CoreServiceBinder;
import com.brameria.smartaircondition.service.ChatBinder;
import com.brameria.smartaircondition.service.binding.ChatServiceConnector;
import com.brameria.smartaircondition.service.binding.CoreServiceConnector;

public class RestartServiceReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isStoredB = AppPreferences.getInstance().isStoredB();
        String userId = AppPreferences.getInstance().getUserId();
        // This check runs before the user-id check, so a false flag unbinds the core service even
        // when no user id is stored.
        if(!isStoredB){
            CoreServiceConnector.getInstance().unbind();
            return;
        }
        if(TextUtil.isBlank(userId)){
            return;
        }
        String action = intent.getAction();
        // Connectivity changes pass true to startPolling; ticks and the repeat action pass false,
        // and any other action is ignored.
        if (Intent.ACTION_TIME_TICK.equals(action)) {
            refreshService(context, false);
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            refreshService(context, true);
        } else if("com.action.repeat".equals(action)){
            refreshService(context, false);
        }
    }

    private static void refreshService(Context context, boolean refreshConnect) {
        CoreServiceBinder coreBinder = CoreServiceConnector.getInstance().getService();
        if (NetUtil.isNetworkConnected(context)) {
            if (coreBinder != null) {
                // 如果没有设置围栏，就停止围栏服务
                SQLiteDatabase db = ChatDatabaseHelper.getInstance(context).getReadableDatabase();
                long count = FenceDao.getFenceCount(db, AppPreferences.getInstance().getCurrentAccount());
                if(count == 0){
                    coreBinder.stopFenceListening();
                }else{
                    coreBinder.startFenceListening();
                }
            }

            ChatBinder chatBinder = ChatServiceConnector.getInstance().getService();
            if (chatBinder != null) {
                chatBinder.startPolling(refreshConnect);
            }
        } else {
            if (coreBinder != null) {
                coreBinder.stopFenceListening();
            }
            // When offline, the static ChatBinder.releaseHeartbeat is called only while a chat
            // service instance is bound.
            ChatBinder chatBinder = ChatServiceConnector.getInstance().getService();
            if (chatBinder != null) {
                ChatBinder.releaseHeartbeat();
            }
        }
    }
}
