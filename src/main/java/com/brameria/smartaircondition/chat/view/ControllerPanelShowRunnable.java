package com.brameria.smartaircondition.chat.view;

import android.view.View;

/**
 * Posted to make the control layout visible later.
 */
final class ControllerPanelShowRunnable
	implements Runnable
{

	ControllerPanelShowRunnable(ControllerPanelView controllerPanelView)
	{
		panelView = controllerPanelView;
	}

	public final void run()
	{
		panelView.controlLayout.setVisibility(View.VISIBLE);
	}

	final ControllerPanelView panelView;
}
