/*
 * Takes a snapshot of a SensorEvent: it copies the values array and accuracy, and converts the
 * event timestamp into a wall-clock Date. equals and hashCode both cover all three fields, so
 * equal snapshots match in hashed collections.
 */
package com.talvato.android.quinoa.lib.helpers;

import android.hardware.SensorEvent;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.Date;

public class SensorEventWrapper {

    // The offset from epoch when the device started.
    private final static long BOOT_TIME_MS = System.currentTimeMillis() - SystemClock.elapsedRealtime();

    private final int mAccuracy;

    private final float[] mValues;

    private final Date mEventTime;

    public SensorEventWrapper(final SensorEvent event) {
        // Cloning keeps the stored values independent of later writes to event.values.
        mValues = event.values.clone();
        mAccuracy  = event.accuracy;

        // Sensor events return nanoseconds since boot!
        long timeMs = event.timestamp / 1000000L;
        // Example: a timestamp of 5,000,000,000 ns becomes 5000 ms, falls below the threshold and
        // gets BOOT_TIME_MS added; a value already at or above the threshold is used as is.
        if (timeMs < 1420099200000L) {
            // Times before 2015 are taken as relative to boot and shifted to epoch time
            timeMs += BOOT_TIME_MS;
        }
        mEventTime = new Date(timeMs);
    }

    public float[] getValues() {
        // Returns the internal array itself, so writing to it changes this object's equals and
        // hashCode results.
        return mValues;
    }

    public int getAccuracy() {
        return mAccuracy;
    }

    public Date getEventTime() {
        return mEventTime;
    }

    @Override
    public boolean equals(final Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        } else if (o instanceof SensorEventWrapper) {
            final SensorEventWrapper that = (SensorEventWrapper) o;

            if (mAccuracy != that.mAccuracy) {
                result = false;
            } else if (!Arrays.equals(mValues, that.mValues)) {
                result = false;
            } else {
                // Null-safe date comparison, even though the constructor always sets the date.
                result = !(mEventTime != null ? !mEventTime.equals(that.mEventTime) : that.mEventTime != null);
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = mValues != null ? Arrays.hashCode(mValues) : 0;
        result = 31 * result + mAccuracy;
        result = 31 * result + (mEventTime != null ? mEventTime.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SensorEventWrapper{" +
                "mAccuracy=" + mAccuracy +
                ", mValues=" + Arrays.toString(mValues) +
                ", mEventTime=" + mEventTime +
                '}';
    }
}
