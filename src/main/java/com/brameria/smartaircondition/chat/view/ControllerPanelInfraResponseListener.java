/*
 * Handles the infra config reply for the controller panel. Replies from requests that are no
 * longer the newest are dropped. A reply whose RTN equals "A9B0" is applied to the panel. Any
 * other reply shows the default panel, but only when no config has been loaded yet.
 */
package com.brameria.smartaircondition.chat.view;

import com.android.volley.Response;
import com.brameria.smartaircondition.bean.InfraConfigResponse;

import cn.eldario.common.util.TextUtil;

final class ControllerPanelInfraResponseListener
	implements Response.Listener
{

	ControllerPanelInfraResponseListener(ControllerPanelView controllerPanelView, int i)
	{
		panelView = controllerPanelView;
		requestIndex = i;
	}

	public final void onResponse(Object aobj)
	{
		InfraConfigResponse infraconfigresponse = (InfraConfigResponse)aobj;
		// The check against requestCounter keeps an older reply from overwriting a newer one.
		if (requestIndex != panelView.requestCounter.get())
			return;
		String s = infraconfigresponse.RTN;
		if ("A9B0".equals(s))
		{
			panelView.applyInfraConfig(infraconfigresponse);
			if (TextUtil.isNotBlank(panelView.customType))
			{
			}
		} else
		if (!panelView.configLoaded)
		{
			panelView.showDefaultPanel();
			return;
		}
	}

	final ControllerPanelView panelView;
	final int requestIndex;
}
