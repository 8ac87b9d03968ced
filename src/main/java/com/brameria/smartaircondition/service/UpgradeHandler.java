/*
 * Turns download messages into UI: 2001 shows a centered toast asking for an SD card, 2002 updates
 * notification progress, and 2003 cancels the notification and opens the installer on the
 * downloaded APK. It reads notification, notificationManager, downloadProgress and apkFile
 * straight from the service, so those must be set before the matching message arrives.
 */
package com.brameria.smartaircondition.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

public final class UpgradeHandler extends Handler {
    final SmartConditionCoreService service;

    public UpgradeHandler(final SmartConditionCoreService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 2001: {
                ToastHelper.showCenteredToast(this.service.getApplicationContext(), "升级失败，请插入SD卡");
                break;
            }
            case 2002: {
                this.service.notification.contentView
                        .setProgressBar(R.id.pg_upgrade, 100, this.service.downloadProgress, false);
                this.service.notificationManager.notify(0, this.service.notification);
                break;
            }
            case 2003: {
                this.service.notificationManager.cancel(0);
                this.service.startActivity(new Intent("android.intent.action.VIEW")
                        .setDataAndType(Uri.fromFile(this.service.apkFile), "application/vnd.android.package-archive")
                        .addFlags(268435456));
                break;
            }
        }
    }
}
