/*
 * Click listener for the log window's close button; it hides the floating window of the
 * TopWindowService it was built with.
 */
package com.brameria.smartaircondition.service;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final TopWindowService service;

	CloseClickListener(final TopWindowService service) {
		this.service = service;
	}

	@Override
	public final void onClick(final View view) {
		service.hideWindow();
	}
}
