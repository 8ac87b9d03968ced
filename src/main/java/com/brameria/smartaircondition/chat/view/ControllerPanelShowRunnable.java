package com.brameria.smartaircondition.chat.view;

/**
 * Posted to make the control layout visible later; 0 is View.VISIBLE.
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
		panelView.controlLayout.setVisibility(0);
	}

	final ControllerPanelView panelView;
}
