/*
 * Thin layer over the system SensorManager reached through QuinoaContext. Sensor lookups return
 * SensorWrapper objects, and listener registration and removal unwrap them again before calling
 * SensorManager.
 */
package com.talvato.android.quinoa.lib.helpers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.talvato.android.quinoa.lib.QuinoaContext;

/**
 * Helper class for working with device sensors.
 */
public class SensorHelper {

    private final QuinoaContext mContext;

    public SensorHelper(final QuinoaContext context) {
        mContext = context;
    }

    public SensorManager getSensorManager() {
        // The service is looked up again on every call rather than cached.
        return (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
    }

    public SensorWrapper getSensor(final int sensorType) {
        // getDefaultSensor returns null when the device has no sensor of that type, in which case
        // the wrapper holds null.
        return new SensorWrapper(getSensorManager().getDefaultSensor(sensorType));
    }

    public SensorWrapper getBarometer() {
        return getSensor(Sensor.TYPE_PRESSURE);
    }

    public void registerListener(final SensorEventListener sensorEventListener, final SensorWrapper sensorWrapper, final int sampleRateUs, final Handler callbackHandler) {
        // sampleRateUs is in microseconds, and callbackHandler sets the thread on which events are
        // delivered.
        getSensorManager().registerListener(sensorEventListener, sensorWrapper.getSensor(), sampleRateUs, callbackHandler);
    }

    public void unregisterListener(final SensorEventListener sensorEventListener, final SensorWrapper sensorWrapper) {
        // The wrapper's sensor should be the same one that was registered.
        getSensorManager().unregisterListener(sensorEventListener, sensorWrapper.getSensor());
    }
}
