/*
 * Keeps one progress dialog in a single static reference. Each show call first dismisses the
 * dialog still showing, then inflates progress_dialog with the message, wraps it through
 * ConfirmDialog.create and shows it.
 */
package com.brameria.smartaircondition.progress;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.widget.ConfirmDialog;

public final class ProgressDialogUtil {

	
	private static Dialog	dialog	= null;

	public static void dismissProgress() {
		try {
			// A dialog no longer showing keeps its reference until the next show replaces it; if
			// dismiss throws, the reference is dropped anyway.
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
				dialog = null;
			}
		}catch (Exception e) {
			dialog = null;
			e.printStackTrace();
		}
	}

	public static void showProgress(String message, Context context) {
		dismissProgress();
		
		View progressDialogLayout = LayoutInflater.from(context)
				.inflate(R.layout.progress_dialog, null);
		TextView tv = (TextView) progressDialogLayout
				.findViewById(R.id.tv_content);
		tv.setText(message);


		dialog = ConfirmDialog.create(context, progressDialogLayout);
		try {
			dialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}
	
	public static void showNonCancelableProgress(String message, Context context) {
		dismissProgress();
		
		View progressDialogLayout = LayoutInflater.from(context)
				.inflate(R.layout.progress_dialog, null);
		TextView tv = (TextView) progressDialogLayout
				.findViewById(R.id.tv_content);
		tv.setText(message);


		dialog = ConfirmDialog.create(context, progressDialogLayout);
		// This line is the only difference from showProgress: touches outside the dialog do not
		// cancel it.
		dialog.setCanceledOnTouchOutside(false);
		try {
			dialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}
}
