/*
 * Sends the typed text from the controller panel. The keyboard is hidden first and an analytics
 * event is logged. The input is trimmed, and blank input only shows a long toast, while other
 * input is cleared from the field and passed to the panel's sendText.
 */
package com.brameria.smartaircondition.chat.view;

import android.view.View;
import android.widget.Toast;

import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.analytics.EventLogger;
import com.brameria.smartaircondition.chat.activity.ChatDeviceNewActivity;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

final class ControllerPanelSendClickListener
	implements android.view.View.OnClickListener
{

	ControllerPanelSendClickListener(ControllerPanelView controllerPanelView)
	{
		panelView = controllerPanelView;
	}

	public final void onClick(View view)
	{
		com.umeng.analytics.MobclickAgent.onEvent(panelView.getContext(), "001");
		// The panel's context is cast to ChatDeviceNewActivity here, so it must be that type.
		RequestHelper.hideKeyboard((ChatDeviceNewActivity)panelView.getContext());
		EventLogger.logEvent("device_send");
		String s = panelView.inputEdit.getText().toString().trim();
		if (TextUtil.isBlank(s))
		{
			Toast.makeText(panelView.getContext(), R.string._n_msg_send, Toast.LENGTH_LONG).show();
		} else
		{
			// The field is cleared before sending, so a failure in sendText still leaves it empty.
			panelView.inputEdit.setText("");
			panelView.sendText(s);
		}
	}

	final ControllerPanelView panelView;
}
