/*
 * Checks two background services under Robolectric. TopWindowService's floating view moves by the
 * drag distance. ShakeService, fed fake accelerometer samples, vibrates, stops, shows a toast and
 * listens again.
 */
package com.brameria.smartaircondition.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.brameria.smartaircondition.shake.ShakeService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/** Job 23: the floating log window shows and follows a drag; a shake twice makes the phone vibrate. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    @Test
    public void floatingWindowShowsAndFollowsADrag() {
        TopWindowService s = Robolectric.buildService(TopWindowService.class).create().get();
        assertEquals("开启日志显示模式", s.logView.getText().toString());
        // A drag from (100, 100) to (130, 160) moves the window by 30 and 60. The static
        // layoutParams must start at 0, 0 for those to be the expected x and y.
        s.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        s.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 130, 160, 0));
        assertEquals(30, TopWindowService.layoutParams.x);
        assertEquals(60, TopWindowService.layoutParams.y);
    }

    @Test
    public void shakingTwiceVibrates() throws Exception {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(sm);
        // The accelerometer is added before the service is created, so the service finds a sensor
        // to register on.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        ShakeService s = Robolectric.buildService(ShakeService.class).create().startCommand(0, 1).get();
        Vibrator vibrator = s.getSystemService(Vibrator.class);
        for (int i = 0; i < 3; i++) {
            // the detector takes samples 70 ms apart
            Thread.sleep(100);
            // Alternating +15 and -15 on x and y, with z near gravity, gives the samples 15, -15,
            // 15: two reversals from three samples.
            float v = i % 2 == 0 ? 15f : -15f;
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {v, v, 9.8f}).build());
        }
        assertTrue(shadowOf(vibrator).isVibrating());
        // Two seconds on the main looper run the delayed stop of the vibration and the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("呵呵，成功了！"));
        // and the detector listens again
        assertEquals(1, sensors.getListeners().size());
    }
}
