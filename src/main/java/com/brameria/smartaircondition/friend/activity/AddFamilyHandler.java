/*
 * Receives the outcome of a user search on the activity's thread. Message 0 carries a list of
 * matches: it opens AddFamilyList with that list, or shows a not-found toast when the list is null
 * or empty. Message 1 marks a failed search and only closes the progress dialog.
 */
package com.brameria.smartaircondition.friend.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.eldario.common.bean.VerificationMessage;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.progress.ProgressDialogUtil;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

import java.io.Serializable;
import java.util.List;

final class AddFamilyHandler extends Handler {
	final AddFamily family;

	AddFamilyHandler(AddFamily addFamily) {
		super();
		family = addFamily;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ProgressDialogUtil.dismissProgress();
			List<VerificationMessage> resultList = (List<VerificationMessage>) msg.obj;
			if (resultList == null || resultList.size() == 0) {
				ToastHelper.showCenteredToast(family.getApplicationContext(),family.getString(R.string._n_friend_not_find));
			} else {
				Intent intent = new Intent(family.getApplicationContext(),
						AddFamilyList.class);
				// The list is passed as a Serializable extra under "result", so its concrete type
				// must be serializable or this cast throws.
				intent.putExtra("result", (Serializable) resultList);
				family.startActivity(intent);
			}
			break;
		case 1:
			ProgressDialogUtil.dismissProgress();
			break;
		}
	}
}
