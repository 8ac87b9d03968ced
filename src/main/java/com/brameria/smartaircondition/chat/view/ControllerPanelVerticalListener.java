/*
 * Switches the panel to the device at a selected index. The index is checked against the device
 * adapter's count. A valid index sets the current device and then calls selectDevice, and an
 * out-of-range index or missing adapter only logs.
 */
package com.brameria.smartaircondition.chat.view;

import cn.eldario.common.util.AppLog;

import com.brameria.smartaircondition.widget.OnIndexSelectedListener;

final class ControllerPanelVerticalListener
	implements OnIndexSelectedListener
{

	ControllerPanelVerticalListener(ControllerPanelView controllerPanelView)
	{
		panelView = controllerPanelView;
	}

	public final void onIndexSelected(int i)
	{
		AppLog.infoWithTag(getClass(), (new StringBuilder("index : ")).append(i).toString());
		if (panelView.deviceAdapter != null && i >= 0 && i < panelView.deviceAdapter.getCount())
		{
			// currentDevice is set before selectDevice, so the panel's field already matches when
			// selectDevice runs.
			panelView.currentDevice = panelView.deviceAdapter.getPanelAt(i);
			panelView.selectDevice(i, panelView.currentDevice);
			return;
		} else
		{
			AppLog.infoWithTag(getClass(), "vertical view not find item");
			return;
		}
	}

	final ControllerPanelView panelView;
}
