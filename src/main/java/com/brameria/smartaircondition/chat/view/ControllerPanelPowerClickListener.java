/*
 * Records an analytics event and then starts listening on the shared voice recognizer.
 */
package com.brameria.smartaircondition.chat.view;

import android.view.View;

import com.brameria.smartaircondition.speech.VoiceRecognizer;

final class ControllerPanelPowerClickListener
	implements android.view.View.OnClickListener
{

	ControllerPanelPowerClickListener(ControllerPanelView controllerPanelView)
	{
		panelView = controllerPanelView;
	}

	public final void onClick(View view)
	{
		com.umeng.analytics.MobclickAgent.onEvent(panelView.getContext(), "060");
		VoiceRecognizer.getInstance().startListening();
	}

	final ControllerPanelView panelView;
}
