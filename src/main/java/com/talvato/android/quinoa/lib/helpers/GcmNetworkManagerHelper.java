/*
 * Builds GcmNetworkManager task descriptions that run a given service class; the shorter overloads
 * fill in defaults and delegate to the six-argument one-off builder or the four-argument periodic
 * builder. Both task kinds are built as not persisted and not requiring charging. One-off tags get
 * a ".oneoff" suffix while periodic tags are used unchanged, so one base tag yields two distinct
 * tags.
 */
package com.talvato.android.quinoa.lib.helpers;

import android.os.Bundle;

import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.PeriodicTask;

public class GcmNetworkManagerHelper {

    /**
     * Delegates with no extras, a 0 to 30 second window and updateCurrent false.
     */
    public static OneoffTask buildOneoffTask(final Class clazz, final String taskTag) {
        return buildOneoffTask(clazz, taskTag, null);
    }

    /**
     * The default window of 0 to 30 seconds matches the clamp below, so it passes through
     * unchanged.
     */
    public static OneoffTask buildOneoffTask(final Class clazz, final String taskTag, final Bundle extraBundle) {
        return buildOneoffTask(clazz, taskTag, extraBundle, 0, 30, false);
    }

    /**
     * Same as the full builder but with no extras bundle.
     */
    public static OneoffTask buildOneoffTask(final Class clazz,
                                             final String taskTag,
                                             final long windowStartDelayInSeconds,
                                             final long windowEndDelayInSeconds,
                                             final boolean updateCurrent) {
        return buildOneoffTask(clazz, taskTag, null, windowStartDelayInSeconds, windowEndDelayInSeconds, updateCurrent);
    }

    public static OneoffTask buildOneoffTask(final Class clazz,
                                             final String taskTag,
                                             final Bundle extraBundle,
                                             final long windowStartDelayInSeconds,
                                             long windowEndDelayInSeconds,
                                             final boolean updateCurrent) {
        // The start delay is copied to a local because the parameter is final and the clamp may
        // replace it.
        long windowStartDelay = windowStartDelayInSeconds;

        // windows ending within 30 seconds become a fixed 0-30 second window
        if (windowEndDelayInSeconds <= 30) {
            // Any end of 30 or less forces the whole window to 0 to 30, discarding the caller's
            // start: (10, 20) and (25, 30) both become (0, 30), while (60, 120) is kept as given.
            windowStartDelay = 0;
            windowEndDelayInSeconds = 30;
        }

        return new OneoffTask.Builder().setService(clazz)
                .setTag(taskTag + ".oneoff")
                .setPersisted(false)
                .setRequiresCharging(false)
                .setRequiredNetwork(0)
                .setExecutionWindow(windowStartDelay, windowEndDelayInSeconds)
                .setUpdateCurrent(updateCurrent)
                .setExtras(extraBundle)
                .build();
    }

    /**
     * Delegates with updateCurrent false.
     */
    public static PeriodicTask buildPeriodicTask(final Class clazz,
                                                 final String taskTag,
                                                 final long periodInSeconds) {
        return buildPeriodicTask(clazz, taskTag, periodInSeconds, false);
    }

    public static PeriodicTask buildPeriodicTask(final Class clazz,
                                                 final String taskTag,
                                                 final long periodInSeconds,
                                                 final boolean updateCurrent) {
        // Unlike one-off windows, the period is passed through with no clamping.
        return new PeriodicTask.Builder().setService(clazz)
                .setTag(taskTag)
                .setPersisted(false)
                .setRequiresCharging(false)
                .setRequiredNetwork(0)
                .setPeriod(periodInSeconds)
                .setUpdateCurrent(updateCurrent)
                .build();
    }
}
