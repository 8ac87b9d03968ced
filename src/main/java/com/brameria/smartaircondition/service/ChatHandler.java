/*
 * Dispatches connection events by message.what. ConnectionStateListener and ReconnectTask post
 * codes 3 to 6 to ChatService.handler. This handler turns each code into broadcasts, toasts, a
 * message sync or a forced logout.
 */
package com.brameria.smartaircondition.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.login.activity.LoginActivity;
import com.brameria.smartaircondition.service.binding.ChatServiceConnector;
import com.brameria.smartaircondition.service.binding.CoreServiceConnector;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

import cn.eldario.common.util.ActivityStack;
import cn.eldario.common.util.AppLog;

final class ChatHandler extends Handler {

    final ChatService service;

    ChatHandler(ChatService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1: {
                // Sync starts only when the service's networkType is 2, the stored net state is 1
                // and no fetch is running, so a repeated code 1 doesn't start a second sync.
                if (service.networkType == 2 && AppPreferences.getInstance().getNetState() == 1 && !service.fetching) {
                    service.startMessageSync();
                }
                break;
            }
            case 2: {
                if (service.networkType == 1 && AppPreferences.getInstance().getNetState() == 2) {
                    // Tells the user the network is off and clears the reconnecting flag so that a
                    // later attempt can run.
                    ToastHelper.showCenteredToast(service, "您已断开网络连接，请开启网络连接");
                    ChatService.resetReconnecting(service);
                }
                break;
            }
            case 3: {
                // Posted by ReconnectTask after a fresh login. This broadcast carries no isSucced
                // extra, while code 4 sets it to false.
                Intent intent = new Intent("com.action.xmpp.reconnected");
                LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
                ToastHelper.showCenteredToast(service, "您已成功连接服务器");
                break;
            }
            case 4: {

                Intent intent = new Intent("com.action.xmpp.reconnected");
                intent.putExtra("isSucced", false);
                LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
                AppLog.info("连接通讯服务器失败");
                ChatService.resetReconnecting(service);
                break;
            }
            case 5: {
                // Code 5 comes from ConnectionStateListener when the close error mentions a
                // conflict. Clearing the stored flag also makes HeartbeatTask leave its loop on
                // its next pass.
                AppPreferences.getInstance().setStoredB(false);
                ToastHelper.showCenteredToast(service, "您的帐号在其他地方登录，请重新登录或修改密码");
                ActivityStack.getInstance().finishAll();
                Intent intent = new Intent();
                intent.setAction("unbind_chat_service");
                service.sendBroadcast(intent);

                ChatBinder chatBinder = ChatServiceConnector.getInstance().getService();
                // The binder can be null when the chat service is no longer bound, hence the
                // check.
                if (chatBinder != null) {
                    chatBinder.service.release();
                }
                SoftApplication.instance.logout();
                ChatServiceConnector.getInstance().unbind();
                CoreServiceConnector.getInstance().unbind();
                AppPreferences.getInstance().setStoredB(false);
                AppPreferences.getInstance().setPassword("");
                AppPreferences.getInstance().setSelected(false);

                Intent loginIntent = new Intent(service, LoginActivity.class);
                loginIntent.setFlags(67108864 | 268435456);
                service.startActivity(loginIntent);
                break;
            }
            case 6: {
                // Code 6 only informs the user; no reconnect is started here.
                ToastHelper.showCenteredToast(service, "连接超时，与服务器断开连接");
                break;
            }
        }
    }
}
