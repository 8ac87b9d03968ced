/*
 * Volley success callback for the history power request: it parses the JSON into a
 * HistoryPowerResponse, fills the two value views, sets two progress bars from their ratio,
 * redraws the chart and starts the periodic refresh.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.parser.HistoryPowerParser;
import cn.eldario.common.response.HistoryPowerResponse;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.Locale;

final class HistoryPowerListener implements Response.Listener {
	final NewHistoryPowerActivity activity;

	HistoryPowerListener(NewHistoryPowerActivity activity) {
		this.activity = activity;
	}

	@Override public final void onResponse(Object result) {
		JSONObject jResponse = (JSONObject) result;

		HistoryPowerResponse response = new HistoryPowerParser().parse(jResponse.toJSONString());

		// Without historyPower the whole update is skipped, the refresh timer included.
		if (response.historyPower != null) {
			String usedStr = response.socketOut_W;
			// Values are formatted to two decimals in the Chinese locale, so 3.456 becomes "3.46";
			// formatting lastMonthStr a second time gives the same text.
			String lastMonthStr =
					String.format(Locale.CHINA, "%.2f", Float.valueOf(response.lastDay));
			String nowStr = String.format(Locale.CHINA, "%.2f", Float.parseFloat(usedStr));
			String lastMonthStrFormat =
					String.format(Locale.CHINA, "%.2f", Float.parseFloat(lastMonthStr));
			activity.tvUsed.setText(nowStr);
			activity.tvNow.setText(lastMonthStrFormat);

			// computeRatios gets the same two-decimal strings the user sees; its first ratio
			// drives progressT and its second progressY.
			float[] items = RequestHelper.computeRatios(nowStr, lastMonthStrFormat);
			activity.progressT.setProgress(items[0]);
			activity.progressY.setProgress(items[1]);

			activity.updatePowerChart(response.socketOut_P, response.upTime);
			activity.startRefreshTimer();
		}
	}
}
