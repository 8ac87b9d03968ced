/*
 * Handles a failed infra config request for the controller panel. A failure from a request that is
 * no longer the newest one is ignored. Otherwise the panel falls back to its default layout if no
 * config has been loaded yet.
 */
package com.brameria.smartaircondition.chat.view;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ControllerPanelInfraErrorListener
	implements Response.ErrorListener
{

	ControllerPanelInfraErrorListener(ControllerPanelView controllerPanelView, int i)
	{
		panelView = controllerPanelView;
		requestIndex = i;
	}

	public final void onErrorResponse(VolleyError volleyerror)
	{
		volleyerror.printStackTrace();
		// requestIndex is the counter value when the request was made; any later request has
		// changed the counter, so this result is stale.
		if (panelView.requestCounter.get() != requestIndex)
			return;
		if (!panelView.configLoaded)
			panelView.showDefaultPanel();
	}

	final ControllerPanelView panelView;
	final int requestIndex;
}
