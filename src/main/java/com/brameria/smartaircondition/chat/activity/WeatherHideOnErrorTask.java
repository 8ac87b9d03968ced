/*
 * Posted by WeatherFetchTask when the server's RTN is not the success code; it hides the weather
 * panel on the main thread.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;

final class WeatherHideOnErrorTask implements Runnable {
    final WeatherFetchTask task;

    WeatherHideOnErrorTask(WeatherFetchTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.activity.rl_weather.setVisibility(View.GONE);
    }
}
