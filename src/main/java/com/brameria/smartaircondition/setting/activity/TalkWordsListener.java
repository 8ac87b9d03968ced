/*
 * Fills SettingActivity's parallel talkCodes and talkTexts arrays from the "sayWords" object of a
 * successful talk-words response, and marks the server's current code as selected.
 */
package com.brameria.smartaircondition.setting.activity;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;

import cn.eldario.common.util.TextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class TalkWordsListener implements Response.Listener {
    final SettingActivity activity;

    TalkWordsListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        JSONObject response = (JSONObject) o;
        // Any other return code changes nothing, leaving talkCodes as it was.
        if ("A9B0".equals(response.getString("RTN"))) {
            String talkCode = response.getString("wordSeq");
            JSONObject talkInfos = response.getJSONObject("sayWords");
            Set<String> ss = talkInfos.keySet();
            List<String> sss = new ArrayList<String>();
            activity.talkCodes = new String[ss.size()];
            activity.talkTexts = new String[ss.size()];
            Iterator<String> iterator = ss.iterator();
            while (iterator.hasNext()) {
                sss.add(iterator.next());
            }
            if (TextUtil.isBlank(talkCode)) {
                // A blank current code defaults to "1".
                talkCode = "1";
            }
            // Keys sort as strings, e.g. {"2","1","10"} becomes ["1","10","2"], so wordSeq "2"
            // sets talkIndex to 2.
            Collections.sort(sss);
            for (int i = 0; i < sss.size(); i++) {
                String talkCodeTemp = sss.get(i);
                activity.talkTexts[i] = talkInfos.getString(talkCodeTemp);
                activity.talkCodes[i] = talkCodeTemp;
                // If no key matches, talkIndex and the label keep their previous values.
                if (talkCodeTemp.equals(talkCode)) {
                    activity.tv_real_chat.setText(activity.talkTexts[i]);
                    activity.talkIndex = i;
                }
            }

        }
    }
}
