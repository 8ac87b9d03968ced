/*
 * Routes the result of the family query back to LoginActivity. On the success action it sets the
 * stored flag with setStoredB(true), starts the next activity and closes the waiting dialog. On
 * the fail action it shows a network toast and closes the dialog.
 */
package com.brameria.smartaircondition.login.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.config.AppPreferences;

import cn.eldario.common.util.AppLog;

final class FamilyQueryReceiver extends BroadcastReceiver
{

	final LoginActivity activity;

	FamilyQueryReceiver(LoginActivity paramLoginActivity)
	{
		this.activity = paramLoginActivity;
	}

	public final void onReceive(Context paramContext, Intent paramIntent)
	{
		String str = paramIntent.getAction();
		AppLog.infoWithTag(getClass(), str);
		// Every action is logged first. An action that is neither of these two is ignored, so the
		// waiting dialog stays open.
		if ("com.action.query.family".equals(str))
		{
			AppPreferences.setStoredB(true);
			this.activity.startNextActivity();
			this.activity.dismissWaitingDialog();
		}
		else if ("com.action.query.family.fail".equals(str))
		{
			this.activity.showToast(R.string.network_is_not_work_well);
			this.activity.dismissWaitingDialog();
		}
	}
}
