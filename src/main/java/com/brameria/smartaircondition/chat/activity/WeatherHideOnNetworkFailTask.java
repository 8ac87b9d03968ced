/*
 * Posted by WeatherFetchTask when the request returns null; it sets rl_weather to GONE on the main
 * thread.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;

final class WeatherHideOnNetworkFailTask implements Runnable {
    final WeatherFetchTask task;

    WeatherHideOnNetworkFailTask(WeatherFetchTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.activity.rl_weather.setVisibility(View.GONE);
    }
}
