/* Stand-in for the iFlytek speech SDK (not served by any registry): SDK setup, which the stand-in does not need. */
package com.iflytek.cloud;

import android.content.Context;

/**
 * SDK setup. The stand-in talks to no service, so there is nothing to set up.
 */
public class SpeechUtility {

    private SpeechUtility() {
    }

    /**
     * Sets the SDK up with params such as "appid=..."; returns the setup object.
     */
    public static SpeechUtility createUtility(Context context, String params) {
        // The params are ignored here, while the iFlytek SDK uses them, such as the appid, to set
        // itself up.
        return new SpeechUtility();
    }
}
