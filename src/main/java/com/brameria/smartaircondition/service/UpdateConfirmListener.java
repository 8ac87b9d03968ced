/*
 * Handles the confirm button of the update dialog. If chatConnected shows that a download is
 * already running, it only shows a toast. Otherwise it claims that flag, posts a notification that
 * opens WelcomeActivity, and starts the download of apkUrl to temp.apk through runRequestTask. The
 * dialog is dismissed in every case.
 */
package com.brameria.smartaircondition.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.welcome.activity.WelcomeActivity;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final String apkUrl;
    final SmartConditionCoreService service;

    UpdateConfirmListener(SmartConditionCoreService service, String apkUrl) {
        this.service = service;
        this.apkUrl = apkUrl;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (service.chatConnected) {
            ToastHelper.showCenteredToast(service, service.getString(R.string._n_download));
        } else {
            // Set before anything else, so a second tap cannot start a second download; it is
            // released where it is cleared again, as in ApkDownloadTask.
            service.chatConnected = true;
            if (apkUrl != null) {
                service.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
                Context context = service;
                Intent intent = new Intent(context, WelcomeActivity.class);
                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                // The intent carries MAIN and LAUNCHER, so tapping the notification matches a
                // launcher start; request code 0 and no flags are used.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setSmallIcon(R.drawable.ic_launcher);
                builder.setContentIntent(pendingIntent);
                builder.setAutoCancel(true);
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
                builder.setContent(new RemoteViews(context.getPackageName(), R.layout.app_upgrade_notice));
                Notification notification = builder.build();
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, notification);
                // The built notification, posted under id 0, is also stored on the service.
                service.notification = notification;
                SmartConditionCoreService.runRequestTask(service, "temp.apk", apkUrl);
                // Resets the flag that the download loop polls; the loop stops once the flag
                // becomes true.
                service.downloadInProgress = false;
            }
        }
        dialog.dismiss();
    }
}
