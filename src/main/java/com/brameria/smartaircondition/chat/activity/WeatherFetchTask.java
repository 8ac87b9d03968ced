/*
 * Runnable that fetches the weather for an area and city and routes the result to ChatActivity. It
 * sends a JSON request with CMD "A9A0". A null reply, or an RTN other than "A9B0", hides the
 * weather panel. On success it parses the weather field into a WeatherBean and sends it to
 * uiHandler as message 8209.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.bean.WeatherBean;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.network.NetworkClient;

final class WeatherFetchTask implements Runnable {
    final ChatActivity activity;
    final String area;
    final String city;

    WeatherFetchTask(ChatActivity activity, String area, String city) {
        this.activity = activity;
        this.area = area;
        this.city = city;
    }

    @Override
    public final void run() {
        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("CMD", "A9A0");
        jsonObject2.put("sender", SoftApplication.getUserInfo().user_id);
        jsonObject2.put("IMGroup", "");
        jsonObject2.put("get", "weather");
        jsonObject2.put("devID", "");
        jsonObject2.put("area", this.area);
        jsonObject2.put("city", this.city);
        // The reply is returned directly, so this waits on the network and belongs off the main
        // thread.
        String responseBody = NetworkClient.request(jsonObject2.toJSONString());
        if (responseBody == null) {
            // The view must be changed on the main thread, so the hide is posted to rl_weather
            // rather than done here.
            this.activity.rl_weather.post(new WeatherHideOnNetworkFailTask(this));
        } else {
            JSONObject jsonObject = JSONObject.parseObject(responseBody);
            if (!"A9B0".equals(jsonObject.getString("RTN"))) {
                this.activity.rl_weather.post(new WeatherHideOnErrorTask(this));
            } else {
                WeatherBean bean = JSONObject.parseObject(jsonObject.getString("weather"), WeatherBean.class);
                this.activity.uiHandler.obtainMessage(8209, bean).sendToTarget();
            }
        }
    }
}
