/*
 * Holds one Sensor reference, which can be null when SensorHelper passes on a missing default
 * sensor, and hands it back unchanged.
 */
package com.talvato.android.quinoa.lib.helpers;

import android.hardware.Sensor;

/**
 * Wrapper around Sensor
 */
public class SensorWrapper {

    private final Sensor mSensor;

    public SensorWrapper(final Sensor sensor) {
        mSensor = sensor;
    }

    public Sensor getSensor() {
        return mSensor;
    }
}
