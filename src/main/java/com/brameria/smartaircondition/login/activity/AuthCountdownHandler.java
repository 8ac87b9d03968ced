/*
 * Drives the ForgotPsw verification-code button countdown. Each message lowers countdown by one
 * and shows the remaining count, then queues the next tick one second later; reaching zero
 * restores and re-enables the button.
 */
package com.brameria.smartaircondition.login.activity;

import android.os.Handler;
import android.os.Message;

import com.brameria.smartaircondition.R;

final class AuthCountdownHandler extends Handler {
	final ForgotPsw forgotPsw;

	AuthCountdownHandler(ForgotPsw forgotPsw) {
		this.forgotPsw = forgotPsw;
	}

	@Override
	public final void handleMessage(Message msg) {
		forgotPsw.countdown--;
		// Zero ends the loop, because no further message is queued on that branch.
		if (forgotPsw.countdown == 0) {
			forgotPsw.authButton.setText(R.string._get_auth);
			forgotPsw.authButton.setEnabled(true);

			ForgotPsw.stopCountdown(forgotPsw);
		} else {
			forgotPsw.authButton.setText(String.format(forgotPsw.getResources().getString(R.string._checking_code), forgotPsw.countdown));
			forgotPsw.handler10.sendEmptyMessageDelayed(0, 1000);
		}
	}
}
