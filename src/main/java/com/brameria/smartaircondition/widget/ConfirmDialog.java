/*
 * Static factories for the app's dialogs. Both create methods only build a dialog, and the caller
 * shows it. The view variant wraps the view in an LvDialog-styled Dialog. The resource variant
 * builds an AlertDialog whose negative button has no listener. showSingleChoice builds and shows
 * its list at once and reports the tap through a Handler message, not a callback.
 */
package com.brameria.smartaircondition.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import com.brameria.smartaircondition.R;

/**
 * The app's dialogs: a dialog around a given view (the progress dialogs), a confirm dialog whose
 * positive button runs the given listener and whose negative button only closes it, and a
 * single-choice list that hands the choice to a handler as "text_index".
 */
public final class ConfirmDialog {

	private ConfirmDialog() {
	}

	/**
	 * A frameless dialog showing the given view.
	 */
	public static Dialog create(Context context, View contentView) {
		// The LvDialog style gives the frame; the dialog is returned without being shown.
		Dialog dialog = new Dialog(context, R.style.LvDialog);
		dialog.setContentView(contentView);
		return dialog;
	}

	/**
	 * A confirm dialog with the message and the two button texts given as string resources.
	 */
	public static Dialog create(Context context, int messageRes, int positiveRes, int negativeRes,
			DialogInterface.OnClickListener positiveListener) {
		return new AlertDialog.Builder(context)
				.setMessage(messageRes)
				.setPositiveButton(positiveRes, positiveListener)
				.setNegativeButton(negativeRes, null)
				.create();
	}

	/**
	 * Passes straight on to the resource-id create.
	 */
	public static Dialog createConfirm(Context context, int messageRes, int positiveRes, int negativeRes,
			DialogInterface.OnClickListener positiveListener) {
		return create(context, messageRes, positiveRes, negativeRes, positiveListener);
	}

	/**
	 * Shows the items with checkedIndex checked; a tap closes the dialog and sends message what to
	 * the handler with obj "text_index", e.g. "制冷_1".
	 */
	public static void showSingleChoice(Context context, final String[] items, String title, int checkedIndex,
			final Handler handler, final int what) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setSingleChoiceItems(items, checkedIndex, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Text and index are joined with "_". For example, items {"制冷","制热"}
						// tapped at 1 give "制热_1". The message is handled on the handler's thread.
						handler.obtainMessage(what, items[which] + "_" + which).sendToTarget();
						// Dismissed after sending, so one tap ends the choice.
						dialog.dismiss();
					}
				})
				.show();
	}

	public static void showChoice(Context context, String[] items, String title, int checkedIndex,
			Handler handler, int what) {
		showSingleChoice(context, items, title, checkedIndex, handler, what);
	}
}
