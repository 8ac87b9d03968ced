/*
 * Every call goes to MobclickAgent with the SoftApplication instance as context, so that instance
 * must exist before the first event. The two-argument log turns page start and end actions into
 * page calls and every other action into a combined event id.
 */
package com.brameria.smartaircondition.analytics;

import com.brameria.smartaircondition.application.SoftApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * Records the app's analytics events through MobclickAgent: screens report "onStart" and
 * "onStop" with their name as page start and end, everything else is counted as an event.
 */
public final class EventLogger {

	private EventLogger() {
	}

	public static void logEvent(String eventId) {
		MobclickAgent.onEvent(SoftApplication.instance, eventId);
	}

	public static void log(String eventId) {
		// Another name for logEvent.
		logEvent(eventId);
	}

	public static void log(String action, String pageName) {
		// Compared with equals, so only exactly "onStart" and "onStop" count; "onstart" becomes an
		// event.
		if ("onStart".equals(action)) {
			MobclickAgent.onPageStart(pageName);
		} else if ("onStop".equals(action)) {
			MobclickAgent.onPageEnd(pageName);
		} else {
			// For example, log("click", "Home") records the event id "click_Home".
			logEvent(action + "_" + pageName);
		}
	}
}
