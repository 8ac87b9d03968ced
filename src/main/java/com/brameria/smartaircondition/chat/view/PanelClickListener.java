/*
 * Click handler that moves a ControllerPanelView to the device its selector currently points at.
 */
package com.brameria.smartaircondition.chat.view;

import android.view.View;

final class PanelClickListener implements View.OnClickListener {
	final ControllerPanelView panel;

	PanelClickListener(ControllerPanelView panelView) {
		this.panel = panelView;
	}

	@Override
	public final void onClick(View v) {
		// The reset runs before the lookup, so selectDevice always sees a freshly reset panel.
		panel.resetState();
		int selected = panel.selector.getSelectedIndex();
		panel.currentDevice = panel.deviceAdapter.getPanelAt(selected);
		panel.selectDevice(selected, panel.currentDevice);
	}
}
