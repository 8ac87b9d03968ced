/*
 * Handles notification-click broadcasts by launching an activity. onReceive picks a target Intent
 * from the broadcast action plus the "type" and "msgCount" extras, and hands it to launchIntent.
 * For chat targets it reads the first unread or queued message from SoftApplication to fill the
 * extras. Single-message notifications open the matching chat screen, while counts above one fall
 * back to HomeFragmentActivity. launchIntent uses the chosen Intent only when the app already has
 * a task in front; otherwise it opens HomeFragmentActivity and discards the chosen Intent.
 */
package com.brameria.smartaircondition.receiver;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.chat.activity.ChatActivity;
import com.brameria.smartaircondition.chat.activity.ChatDeviceNewActivity;
import com.brameria.smartaircondition.chat.activity.GroupChatActivity;
import com.brameria.smartaircondition.friend.activity.NewFriend;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.newhome.activity.HomeFragmentActivity;
import com.brameria.smartaircondition.newhome.activity.SystemMsgActivity;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.List;

import org.jivesoftware.smack.packet.Message;

/**
 * 通知栏广播接收者
 *
 */
public class ClickNotificationReceiver extends BroadcastReceiver {

    /**
     * Scans up to 100 running tasks and compares each task's top activity package with this app's
     * package. On the first match it starts the given intent if it is non-null and returns, so a
     * null intent leaves the current screen as it is. With no match it cancels notification ids 3,
     * 4 and 5 and starts HomeFragmentActivity in a new task, ignoring the intent argument.
     */
    private static void launchIntent(Context context, Intent intent) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : taskInfoList) {
            String packageName = info.topActivity.getPackageName();
            if (packageName.equals(context.getPackageName())) {
                if (intent != null) {
                    context.startActivity(intent);
                }
                return;
            }
        }
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(3);
            notificationManager.cancel(4);
            notificationManager.cancel(5);
        }
        Intent defaultInten = new Intent(context, HomeFragmentActivity.class);
        defaultInten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(defaultInten);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stays null when no branch matches, for example type -1 or msgCount 0; launchIntent then
        // starts nothing while the app is on top.
        Intent remarkIntent = null;
        String broadcast = intent.getAction();
        int type = intent.getIntExtra("type", -1);
        int msgCount = intent.getIntExtra("msgCount", -1);
        if ("com.broadcast.clickNotification".equals(broadcast)) { // 1v1
            if (type == 3) {
                // A count of 1 opens the chat for the first unread message; counts above one open
                // HomeFragmentActivity, and zero or negative counts match neither branch.
                if (msgCount == 1) {
                    remarkIntent = new Intent(context, ChatActivity.class);
                    remarkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    List<Message> unReadList = SoftApplication.instance.getUnreadMessages();
                    // With a null or empty unread list there is no sender to address, so the
                    // ChatActivity intent built above is replaced by a HomeFragmentActivity one.
                    if (unReadList != null && !unReadList.isEmpty()) {
                        AppPreferences.getInstance();
                        String IMIP = AppPreferences.getImip();
                        // FRIENDID and user carry the same value: the first unread message's
                        // sender run through RequestHelper.stripDomain, with "@" and the IMIP
                        // preference appended; username carries it without the suffix. For
                        // example, a stripped sender abc and an IMIP value host give abc@host.
                        remarkIntent.putExtra("FRIENDID",
                                RequestHelper.stripDomain(unReadList.get(0).getFrom()) + "@" + IMIP);
                        remarkIntent.putExtra("user",
                                RequestHelper.stripDomain(unReadList.get(0).getFrom()) + "@" + IMIP);
                        remarkIntent.putExtra("username", RequestHelper.stripDomain(unReadList.get(0).getFrom()));
                        remarkIntent.putExtra("fromPage", "notification");
                        remarkIntent.putExtra("type", 3);
                    } else {
                        remarkIntent = new Intent(context, HomeFragmentActivity.class);
                        remarkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }

                } else if (msgCount > 1) {
                    remarkIntent = new Intent(context, HomeFragmentActivity.class);
                    remarkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            } else if (type == 4) {
                if (msgCount == 1) {
                    List<Message> list = SoftApplication.instance.getMessageQueue();
                    remarkIntent = new Intent(context, GroupChatActivity.class);
                    remarkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Values are taken only from a non-empty queue; a null or empty queue still
                    // opens GroupChatActivity with type 4 but leaves SoftApplication's stored
                    // values unchanged.
                    if (list != null && !list.isEmpty()) {
                        // userPassword starts as the first message's naturalname and is
                        // overwritten by each queued message, the first included, whose
                        // naturalname is non-null, non-empty and not the string "null", so the
                        // last valid one wins. With names a, empty, b it ends as b; if none is
                        // valid it keeps the first message's value, possibly null.
                        String userPassword = (String) list.get(0).getProperty("naturalname");
                        for (int i = 0 ; i < list.size() ; i++) {
                            if ((String) list.get(i).getProperty("naturalname") != null && !"".equals((String) list.get(i).getProperty("naturalname"))
                                    && !"null".equals((String) list.get(i).getProperty("naturalname"))) {
                                userPassword = (String) list.get(i).getProperty("naturalname");
                            }
                        }
                        SoftApplication.instance.setUserPassword(userPassword);
                        // The server address comes from the first queued message's subject,
                        // whichever message supplied userPassword.
                        SoftApplication.instance.setServerAddress(list.get(0).getSubject());
                    }
                    remarkIntent.putExtra("type", 4);
                } else if (msgCount > 1) {
                    remarkIntent = new Intent(context, HomeFragmentActivity.class);
                    remarkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
        } else if ("com.broadcast.VerificationMessageActivity".equals(broadcast)) {
            // Verification broadcasts ignore type and msgCount and always target NewFriend.
            remarkIntent = new Intent(context, NewFriend.class);
            remarkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if ("com.broadcast.device.chat".equals(broadcast)) { // 设备
            // Only type 3 is handled for device chat; other types leave remarkIntent null.
            if (type == 3) {
                if (msgCount == 1) {
                    List<Message> unReadList = SoftApplication.instance.getUnreadMessages();
                    if (unReadList != null && !unReadList.isEmpty()) {
                        // The device id is the first unread message's sender passed through
                        // stripDomain, and ChatDeviceNewActivity.createIntent builds the intent
                        // from it.
                        String deviceId = RequestHelper.stripDomain(unReadList.get(0).getFrom());
                        remarkIntent = ChatDeviceNewActivity.createIntent(context, deviceId);
                    } else {
                        remarkIntent = new Intent(context, HomeFragmentActivity.class);
                    }
                    // Applied after both branches; setFlags replaces any flags createIntent may
                    // have set with NEW_TASK and CLEAR_TOP.
                    remarkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else if (msgCount > 1) {
                    remarkIntent = new Intent(context, HomeFragmentActivity.class);
                    remarkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
        } else if("com.broadcast.systemmsg".equals(broadcast)){
            // A missing actionId defaults to 2004, which is not 2015, so such broadcasts open
            // SystemMsgActivity; only 2015 goes to HomeFragmentActivity, with the actionId passed
            // along.
            int actionId= intent.getIntExtra("actionId", 2004);
            if(2015 == actionId){
                remarkIntent = new Intent(context, HomeFragmentActivity.class);
                remarkIntent.putExtra("actionId",actionId);
                remarkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }else{
                remarkIntent = new Intent(context, SystemMsgActivity.class);
                remarkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        // Every path, including unmatched actions with a null intent, goes through launchIntent,
        // which alone decides whether remarkIntent is used.
        launchIntent(context, remarkIntent);
    }

}
