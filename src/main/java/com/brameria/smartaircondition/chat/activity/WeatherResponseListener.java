/*
 * Fills the chat device screen's weather area from a JSON reply. It loads the background and
 * weather icon images with Picasso, writes a one-line summary, shows the container and slides the
 * weather row into place. A reply without a weather object hides the container instead.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cn.eldario.common.bean.WeatherBean;
import cn.eldario.common.util.ScreenUtil;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.wifi.request.RequestHelper;
import com.nineoldandroids.animation.ObjectAnimator;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;

final class WeatherResponseListener implements Response.Listener {
	final ChatDeviceActivity activity;

	WeatherResponseListener(ChatDeviceActivity paramChatDeviceActivity) {
		this.activity = paramChatDeviceActivity;
	}

	@Override
	public final void onResponse(Object paramObject) {
		JSONObject localJSONObject = (JSONObject) paramObject;
		WeatherBean localWeatherBean = (WeatherBean) JSONObject.parseObject(
				localJSONObject.getString("weather"), WeatherBean.class);
		// fastjson's parseObject returns null for a null string, so a missing "weather" field ends
		// here.
		if (localWeatherBean == null) {
			this.activity.hideControllerContainer();
			return;
		}
		try {
			String str1;
			if (TextUtil.isNotBlank(localWeatherBean.url1)) {
				// Each URL passes through encodeLastPathSegment first, and a blank result skips
				// that image. The default background is shown while loading and on error.
				str1 = ChatDeviceActivity.encodeLastPathSegment(localWeatherBean.url1);
				if (TextUtil.isNotBlank(str1)) {
					Picasso.with(this.activity)
							.load(str1)
							.placeholder(R.drawable.chat_bg_default)
							.error(R.drawable.chat_bg_default)
							.into(this.activity.iv_hat_bg);
				}
			}
			if (TextUtil.isNotBlank(localWeatherBean.url2)) {
				// The icon is resized to a square 30 dp wide, converted to pixels.
				int i = ScreenUtil.dpToPx(this.activity, 30.0F);
				String str2 = ChatDeviceActivity
						.encodeLastPathSegment(localWeatherBean.url2);
				if (TextUtil.isNotBlank(str2))
					Picasso.with(this.activity).load(str2)
							.resize(i, i).into(this.activity.iv_weather);
			}
			// Example: area A, temNow 25, state S and wind W give "A|25℃,S,W".
			RequestHelper.setSizedText(localWeatherBean.area + "|"
					+ localWeatherBean.temNow + "℃," + localWeatherBean.stateDetailed
					+ "," + localWeatherBean.windState, this.activity.tv_up,
					this.activity);
			this.activity.rl_container.setVisibility(View.VISIBLE);
			// Animating translationY to 0, with the start values captured first, moves the row
			// from its current offset back to its resting place over 500 ms.
			ObjectAnimator localObjectAnimator = ObjectAnimator
					.ofFloat(this.activity.rl_weather, "translationY",
							new float[] { 0.0F }).setDuration(500L);
			localObjectAnimator.setupStartValues();
			localObjectAnimator.setInterpolator(new DecelerateInterpolator());

			localObjectAnimator.start();
			return;
		} catch (UnsupportedEncodingException localUnsupportedEncodingException) {
			localUnsupportedEncodingException.printStackTrace();
		}
	}
}
