/*
 * Smack connection listener for ChatService that mostly logs. On an error close it sends code 5 to
 * the service handler for a conflict or code 6 for a timeout. After a successful automatic
 * reconnect it reruns the service's refresh task.
 */
package com.brameria.smartaircondition.service;

import android.util.Log;

import com.brameria.smartaircondition.xmpp.XmppManager;

import cn.eldario.common.util.AppLog;

import org.jivesoftware.smack.ConnectionListener;

final class ConnectionStateListener implements ConnectionListener {

    final ChatService service;

    ConnectionStateListener(ChatService service) {
        this.service = service;
    }

    public final void connectionClosed() {
        Log.e("connection", "来自连接监听,conn正常关闭");
    }

    public final void connectionClosedOnError(Exception exception) {

        Log.e("connection", "来自连接监听,conn关闭出现错误");
        // String.valueOf turns a null message into "null", so the contains checks below can't
        // throw.
        String message = String.valueOf(exception.getMessage());
        Log.e("connection", message);
        if (message.contains("conflict")) {
            // The connection is dropped here, before the handler runs the logout for code 5.
            XmppManager.disconnect();
            service.handler.sendEmptyMessage(5);
            return;
        }
        if (message.contains("Connection timed out")) {
            service.handler.sendEmptyMessage(6);
            return;
        } else {
            // Any other error is only logged; this listener starts no reconnect itself.
            AppLog.infoWithTag(getClass(), "重连设备");
            return;
        }
    }

    public final void reconnectingIn(int i) {
        Log.e("connection", (new StringBuilder("来自连接监听,conn重连中...")).append(i).toString());
    }

    public final void reconnectionFailed(Exception exception) {
        Log.e("connection", "来自连接监听,conn重连失败");
    }

    public final void reconnectionSuccessful() {
        Log.e("connection", "来自连接监听,conn重连成功");
        // As after the service's own re-login (ReconnectTask): listeners, then the presence the
        // login no longer sends
        service.runRefreshTask();
    }
}
