/*
 * Main-thread handler for NewHistoryPowerActivity that takes message 8211, which PowerRequestTask
 * posts with the raw reply string, parses it with the activity's parser and redraws the power
 * chart from socketOut_P and upTime.
 */
package com.brameria.smartaircondition.chat.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Message;

import cn.eldario.common.response.HistoryPowerResponse;

import com.brameria.smartaircondition.framework.activity.ActivityHandler;

@SuppressLint("HandlerLeak") final class HistoryPowerHandler extends ActivityHandler {
	final NewHistoryPowerActivity activity;

	public HistoryPowerHandler(NewHistoryPowerActivity activity, Activity act) {
		super(act);
		this.activity = activity;
	}

	@Override public final void handleMessage(Message msg) {
		// Only when isAttached() is true is a message handled at all; otherwise every code, 8211
		// included, is dropped.
		if (isAttached()) {

			super.handleMessage(msg);
			switch (msg.what) {

				// 更新功率
				case 8211:
					activity.onPowerRequestFailed();
					String response = (String) msg.obj;
					HistoryPowerResponse power = activity.parser.parse(response);

					String powerStr = power.socketOut_P;
					activity.updatePowerChart(powerStr, power.upTime);

					break;
			}
		}
	}
}
