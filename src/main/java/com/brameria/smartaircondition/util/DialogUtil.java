/*
 * Builds and shows two kinds of AlertDialog that report the user's input through a Handler message
 * rather than a return value. The single-choice dialog sends the picked item and its index. The
 * edit dialog sends the trimmed text of an EditText when the user confirms.
 */
package com.brameria.smartaircondition.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class DialogUtil {

	/**
	 * 选择对话框
	 */
	public static void showAlertDialog(Context context, final String[] array, String title, int defaultselect,
			final Handler mhandler, final int mymsg) {

		Dialog alertDialog = new AlertDialog.Builder(context).setTitle(title)
				.setSingleChoiceItems(array, defaultselect, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The message object is the item text and its index joined by an
						// underscore, so array {"制冷","制热"} with which 1 gives "制热_1"; the dialog
						// is dismissed afterwards.
						mhandler.obtainMessage(mymsg, array[which] + "_" + which).sendToTarget();
						dialog.dismiss();
					}
				}).setNegativeButton("关闭", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}).create();
		alertDialog.show();
	}

	/**
	 * @param context
	 * @param icon_id
	 * @param title
	 * @param mview
	 * @param text
	 *            EditText
	 * @param mhandler
	 * @param msg_what
	 *            Message what
	 */
	public static Dialog alertDialog_Edite(final Context context, int icon_id, String title, View mview,
			final EditText text, final Handler mhandler, final int msg_what) {

		Dialog alertDialog = new AlertDialog.Builder(context).setTitle(title).setIcon(icon_id).setView(mview)// EditText
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// The trimmed text is shown in a toast and sent as the message object with
						// arg1 and arg2 both 0; an empty field still sends an empty string.
						String newtext = text.getText().toString().trim();
						Toast.makeText(context, newtext, Toast.LENGTH_SHORT).show();
						Message message = mhandler.obtainMessage(msg_what, 0, 0, newtext);// 设置消息内容
						mhandler.sendMessage(message);// 发送消息
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {

					}
				}).create();
		alertDialog.show();
		// Returned so the caller can dismiss it later.
		return alertDialog;
	}
}
