/*
 * Turns accelerometer readings into shake callbacks. The constructor registers for sensor updates
 * at once. Each reading that arrives at least 70 ms after the last accepted one is compared with
 * the previous stored position. When the change per unit of time is large enough, the listener is
 * called.
 */
package com.brameria.smartaircondition.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * @title 检测震动
 */
public final class ShakeDetector implements SensorEventListener {

    private Context context;
    private SensorManager sensorManager;
    private Sensor sensor;

    /**
     * Starts at 0, so the first reading always passes the gap check and is compared against the
     * initial zero coordinates.
     */
    private long lastTime;
    private float lastX;
    private float lastY;
    private float lastZ;

    private ShakeListener listener;

    public ShakeDetector(Context context) {
        this.context = context;
        register();
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastTime;
        // Readings closer than 70 ms are dropped without touching the stored values, so each delta
        // spans the whole accepted interval.
        if (timeInterval < 70)
            return;
        lastTime = currentTime;

        // 传感器信息
        float x = event.values[SensorManager.DATA_X];
        float y = event.values[SensorManager.DATA_Y];
        float z = event.values[SensorManager.DATA_Z];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // √(x^2+y^2+z^2) 除以时间，乘以10000
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)
                / timeInterval * 10000;
        // Example: deltas of 12, 16 and 0 give a magnitude of 20. Over 80 ms that is 20 / 80 *
        // 10000 = 2500, which fires. The same change over 100 ms gives 2000 and is ignored. No
        // listener means no callback.
        if (speed >= 2500 && listener != null) {
            listener.onShake();
        }
    }

    public final void setListener(ShakeListener l) {
        listener = l;
    }

    /**
     * Looks up the manager and sensor again on every call. Without an accelerometer nothing is
     * registered and no events arrive. Called from the constructor and again by RestartRunnable.
     */
    public final void register() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (null != sensorManager) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (null != sensor) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Removes this listener from every sensor it was registered for.
     */
    public final void unregister() {
        sensorManager.unregisterListener(this);
    }
}
