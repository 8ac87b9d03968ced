/*
 * Updates the group chat screen's device switch on the handler's thread and starts status queries.
 * Messages 1009 and 1010 force the switch off or on. Message 2008 applies a reported status, and
 * 2009 hands a status query to a worker. Message 2010 can tell the user they were removed from the
 * current group. Each branch that redraws the switch updates both image views and both text views
 * together and records the matching deviceModelCode.
 */
package com.brameria.smartaircondition.chat.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.executor.ExecutorManager;

import java.util.List;

final class GroupChatHandler extends Handler {
    final GroupChatActivity activity;

    GroupChatHandler(GroupChatActivity act) {
        activity = act;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1009:
                // Off state: the off image, black text and model code A003.
                Bitmap bitmap9 = BitmapFactory.decodeResource(activity.getResources(),
                        R.drawable.new_switch_off);
                // Both image views share one decoded bitmap.
                activity.switchImageView.setImageBitmap(bitmap9);
                activity.switchImageView1.setImageBitmap(bitmap9);
                activity.switchOnView.setTextColor(activity.getResources().getColor(
                        R.color.black));
                activity.switchTextView1.setTextColor(activity.getResources().getColor(
                        R.color.black));
                activity.deviceModelCode = "A003";
                break;
            case 1010:
                // On state: the on image, green text and model code A004.
                activity.deviceModelCode = "A004";
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
                        R.drawable.new_switch_on);
                activity.switchOnView.setTextColor(activity.getResources().getColor(
                        R.color.primary_green));
                activity.switchTextView1.setTextColor(activity.getResources().getColor(
                        R.color.primary_green));
                activity.switchImageView.setImageBitmap(bitmap);
                activity.switchImageView1.setImageBitmap(bitmap);
                break;
            case 2008:
                // msg.obj is a list of at least two strings: index 0 is the switch flag and index
                // 1 the model code. For example, ["1", "A004"] shows the on state.
                List<String> list = (List<String>) msg.obj;
                String mTypeId = list.get(1);
                String swicth = list.get(0);
                // The model code is saved for this nickname and user before any check. The
                // database is therefore updated even when the flag is not 1 and the view stays as
                // it was.
                activity.dbHelper.updateFriendDevStatus(activity.database, mTypeId,
                        activity.userNickname, activity.myOpenFireId);
                // Only A004 draws the on state. A002 keeps its own code, while A003 and any other
                // code draw the off state as A003. For example, ["1", "A007"] ends with model code
                // A003.
                if ("A004".equals(mTypeId)) {
                    if ("1".equals(swicth)) {
                        Bitmap bitmap1 = BitmapFactory.decodeResource(activity.getResources(),
                                R.drawable.new_switch_on);
                        activity.switchImageView.setImageBitmap(bitmap1);
                        activity.switchImageView1.setImageBitmap(bitmap1);
                        activity.switchOnView.setTextColor(activity.getResources().getColor(
                                R.color.primary_green));
                        activity.switchTextView1.setTextColor(activity.getResources().getColor(
                                R.color.primary_green));
                        activity.deviceModelCode = "A004";
                    }
                } else if ("A002".equals(mTypeId)) {
                    if ("1".equals(swicth)) {
                        Bitmap bitmap2 = BitmapFactory.decodeResource(activity.getResources(),
                                R.drawable.new_switch_off);
                        activity.switchOnView.setTextColor(activity.getResources().getColor(
                                R.color.black));
                        activity.switchTextView1.setTextColor(activity.getResources().getColor(
                                R.color.black));
                        activity.switchImageView.setImageBitmap(bitmap2);
                        activity.switchImageView1.setImageBitmap(bitmap2);
                        activity.deviceModelCode = "A002";
                    }
                } else if ("A003".equals(mTypeId)) {
                    if ("1".equals(swicth)) {
                        Bitmap bitmap3 = BitmapFactory.decodeResource(activity.getResources(),
                                R.drawable.new_switch_off);
                        activity.switchOnView.setTextColor(activity.getResources().getColor(
                                R.color.black));
                        activity.switchTextView1.setTextColor(activity.getResources().getColor(
                                R.color.black));
                        activity.switchImageView.setImageBitmap(bitmap3);
                        activity.switchImageView1.setImageBitmap(bitmap3);
                        activity.deviceModelCode = "A003";
                    }
                } else {
                    // Any unmatched code, including null, is handled like A003.
                    if ("1".equals(swicth)) {
                        Bitmap bitmap3 = BitmapFactory.decodeResource(activity.getResources(),
                                R.drawable.new_switch_off);
                        activity.switchOnView.setTextColor(activity.getResources().getColor(
                                R.color.black));
                        activity.switchTextView1.setTextColor(activity.getResources().getColor(
                                R.color.black));
                        activity.switchImageView.setImageBitmap(bitmap3);
                        activity.switchImageView1.setImageBitmap(bitmap3);
                        activity.deviceModelCode = "A003";
                    }
                }
                break;
            case 2009:
                // Runs the status query off the UI thread; its reply is sent on this handler.
                ExecutorManager.getExecutor().execute(new GroupChatStatusSender(this));
                break;
            case 2010:
                // msg.obj is a String flag; only "1" shows the removal notice naming
                // currentGroupName, and any other value does nothing.
                String nike = (String) msg.obj;
                if ("1".equals(nike)) {
                    activity.showMessage("您已被请出“" + activity.currentGroupName + "”群！");
                }
                break;
        }
        // Base Handler processing runs after every case, including unmatched codes.
        super.handleMessage(msg);
    }
}
