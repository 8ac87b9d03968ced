/* Stand-in for the Umeng analytics SDK (not served by any registry): records nothing; every call is a no-op. */
package com.umeng.analytics;

import android.content.Context;

/**
 * Analytics entry points. Nothing is collected or sent, so every call does nothing.
 */
public class MobclickAgent {

    private MobclickAgent() {
    }

    /** Setup: whether sent logs are encrypted. */
    public static void enableEncrypt(boolean enable) {
    }

    /** Setup: whether activities are tracked on their own (the app reports its pages itself). */
    public static void openActivityDurationTrack(boolean open) {
    }

    /** Setup: whether the SDK logs for debugging. */
    public static void setDebugMode(boolean debug) {
    }

    /** Setup: fetches the online configuration. */
    public static void updateOnlineConfig(Context context) {
    }

    /** Counts an event with the given id. */
    public static void onEvent(Context context, String eventId) {
    }

    /** Marks an activity as resumed. */
    public static void onResume(Context context) {
    }

    /** Marks an activity as paused. */
    public static void onPause(Context context) {
    }

    /** Marks the start of a page view. */
    public static void onPageStart(String pageName) {
    }

    /** Marks the end of a page view. */
    public static void onPageEnd(String pageName) {
    }
}
