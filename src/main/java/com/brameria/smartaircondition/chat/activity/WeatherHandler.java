/*
 * Main-thread handler that shows the weather panel in ChatActivity. On message 8209 it loads the
 * background image and a 30dp weather icon with Picasso. It writes a summary of the form
 * "city|temperature℃,state,wind" into tv_up. It then makes rl_weather visible and animates its
 * translationY to 0 with a bounce over 800 ms. Because the case has no break, every message, 8209
 * included, then reaches super.handleMessage.
 */
package com.brameria.smartaircondition.chat.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.BounceInterpolator;

import cn.eldario.common.bean.WeatherBean;
import cn.eldario.common.util.ScreenUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.wifi.request.RequestHelper;
import com.nineoldandroids.animation.ObjectAnimator;
import com.squareup.picasso.Picasso;

final class WeatherHandler extends Handler {
    final ChatActivity activity;

    WeatherHandler(ChatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // weather data arrived: show background, icon and summary, then drop the panel in
            case 8209: {
                WeatherBean bean = (WeatherBean) message.obj;
                // The default background serves as both placeholder and error image, so the chat
                // keeps a background while url1 loads or if it fails.
                Picasso.with(this.activity.application)
                        .load(bean.url1)
                        .placeholder(R.drawable.chat_bg_default)
                        .error(R.drawable.chat_bg_default)
                        .into(this.activity.iv_hat_bg);
                // 30dp is converted to pixels so the icon keeps its physical size across
                // densities. For example, it becomes 90px on a screen with density 3.
                int i = ScreenUtil.dpToPx(this.activity.application, 30.0F);
                Picasso.with(this.activity.application)
                        .load(bean.url2)
                        .resize(i, i)
                        .into(this.activity.iv_weather);
                RequestHelper.setSizedText(bean.city + "|" + bean.temNow + "℃," + bean.stateDetailed + "," + bean.windState, this.activity.tv_up,
                        this.activity.application);
                this.activity.rl_weather.setVisibility(View.VISIBLE);
                // Only the end value is given. setupStartValues reads the view's current
                // translationY as the start, so the panel moves from wherever it is offset back to
                // its laid-out position.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.activity.rl_weather, "translationY", new float[]{0.0F});
                objectAnimator.setDuration(800L).setupStartValues();
                objectAnimator.setInterpolator(new BounceInterpolator());
                objectAnimator.start();
            }

            default:
                super.handleMessage(message);
                return;
        }
    }
}
