/*
 * Handler that appends each message's object, after a blank line, to the TopWindowService log view
 * and makes sure the floating window is shown.
 */
package com.brameria.smartaircondition.service;

import android.os.Handler;
import android.os.Message;

final class LogHandler extends Handler {
	final TopWindowService service;

	LogHandler(final TopWindowService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(final Message message) {
		service.logView.append("\n\n" + message.obj);
		service.showWindow();
	}
}
