/*
 * Turns the weather request's JSON reply into screen state on ChatDeviceNewActivity. The weather
 * field is parsed into a WeatherBean. If parsing fails, the activity's failure path runs.
 * Otherwise Picasso loads the background and the icon, the summary text is set, the container is
 * shown and the weather bar slides in. Every step writes to the activity's views, so it relies on
 * the activity still holding them when the reply arrives.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cn.eldario.common.bean.WeatherBean;
import com.brameria.smartaircondition.util.DensityUtil;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.wifi.request.RequestHelper;
import com.nineoldandroids.animation.ObjectAnimator;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * Applies the weather response: background image, weather icon, a summary line, and a slide-in of
 * the weather bar.
 */
final class ChatDeviceNewWeatherListener implements Response.Listener {
    final ChatDeviceNewActivity activity;

    ChatDeviceNewWeatherListener(ChatDeviceNewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        // The cast assumes the request was built to deliver a fastjson JSONObject; any other reply
        // type throws ClassCastException here.
        JSONObject json = (JSONObject) o;
        WeatherBean weatherBean = JSONObject.parseObject(json.getString("weather"), WeatherBean.class);
        // A missing or unparseable weather field is handled the same way as a request error.
        if (weatherBean == null) {
            activity.onWeatherFailed();
        } else {
            try {
                // Each image is loaded only if its URL and its target view are both present.
                if (TextUtil.isNotBlank(weatherBean.url1) && activity.ivChatBg != null) {
                    // If buildImageUrl returns a blank string, the load is skipped and the view
                    // keeps its current image.
                    String url = ChatDeviceNewActivity.buildImageUrl(weatherBean.url1);
                    if (TextUtil.isNotBlank(url)) {
                        Picasso.with(activity.context)
                                .load(url)
                                .placeholder(R.drawable.chat_bg_default)
                                .error(R.drawable.chat_bg_default)
                                .into(activity.ivChatBg);
                    }
                }
                if (TextUtil.isNotBlank(weatherBean.url2) && activity.ivWeather != null) {
                    // The icon is resized to a 30 dp square, converted to pixels for this screen.
                    int size = DensityUtil.dip2px(activity.context, 30);
                    String url = ChatDeviceNewActivity.buildImageUrl(weatherBean.url2);
                    if (TextUtil.isNotBlank(url)) {
                        Picasso.with(activity.context)
                                .load(url)
                                .resize(size, size)
                                .into(activity.ivWeather);
                    }
                }
                // Locale.CHINA fixes the formatting; the line looks like
                // "area|25℃,state,wind,PM2.5:40μg/m3".
                String str = String.format(Locale.CHINA, "%s|%s℃,%s,%s,PM2.5:%sμg/m3",
                        weatherBean.area, weatherBean.temNow, weatherBean.stateDetailed, weatherBean.windState, weatherBean.pm25);
                // Picasso loads both images asynchronously, so the text and the animation do not
                // wait for them.
                RequestHelper.setSizedText(str, activity.tvUp, activity.context);
                // The container is made visible before the animation starts, so the slide can be
                // seen.
                activity.rlContainer.setVisibility(View.VISIBLE);
                // Animates translationY to 0 over 500 ms, bringing the bar into place from
                // wherever it was set to start.
                ObjectAnimator animator = ObjectAnimator.ofFloat(activity.rlWeather, "translationY", 0)
                        .setDuration(500);
                animator.setupStartValues();
                animator.setInterpolator(new DecelerateInterpolator());
                animator.start();

            } catch (UnsupportedEncodingException e) {
                // When this exception is thrown, every step after the throwing call is skipped, so
                // the bar may stay hidden, and onWeatherFailed is not called.
                e.printStackTrace();
            }
        }
    }
}
