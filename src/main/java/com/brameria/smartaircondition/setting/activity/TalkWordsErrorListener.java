/*
 * Error callback for the talk-words query; it takes no action, so talkCodes stays null if never
 * loaded and the next talk-style click calls loadTalkWords again.
 */
package com.brameria.smartaircondition.setting.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TalkWordsErrorListener implements Response.ErrorListener {
    final SettingActivity activity;

    TalkWordsErrorListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
