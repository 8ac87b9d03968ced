/*
 * Links the controller panel's callbacks to the chat activity that hosts the panel. A command
 * string is shown as a chat message and then sent for the current device's infra type. A boolean
 * toggle hides the soft keyboard and then expands or collapses the panel.
 */
package com.brameria.smartaircondition.chat.view;

import android.app.Activity;

import com.brameria.smartaircondition.chat.activity.ChatDeviceNewActivity;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

final class ControllerPanelActionListener
	implements ControllerPanelCallback
{

	/**
	 * Keeps the panel. Its context is cast to the hosting activity on each call, so that context
	 * must be a ChatDeviceNewActivity.
	 */
	ControllerPanelActionListener(ControllerPanelView controllerPanelView)
	{
		panelView = controllerPanelView;
	}

	public final void sendCommand(String s)
	{
		ChatDeviceNewActivity chatdevicenewactivity = (ChatDeviceNewActivity)panelView.getContext();
		com.umeng.analytics.MobclickAgent.onEvent(panelView.getContext(), "059");
		// The message is added to the chat before it is sent, so the user sees it even if sending
		// fails.
		chatdevicenewactivity.addChatMessage(s);
		chatdevicenewactivity.sendMessage("", s, panelView.currentDevice.getInfraTypeID(), 2);

	}

	public final void onNetworkToggle(boolean flag)
	{
		RequestHelper.hideKeyboard((Activity)panelView.getContext());
		if (flag)
		{
			panelView.expandPanel();
			return;
		} else
		{
			panelView.collapsePanel();
			return;
		}
	}

	final ControllerPanelView panelView;
}
