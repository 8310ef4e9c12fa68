package com.talvato.android.quinoa.lib.visit;

import android.app.AlarmManager;
import android.app.PendingIntent;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.Tracer;

import java.util.Date;

/**
 * Pull locations at a set interval using the AlarmManager service to do it.
 * The AlarmManager is set to fire an intent at the desired interval, and it should be
 * handled by VisitLocationAlarmIntentService.
 */
public class LocationByAlarmIntervalPuller {
    private static final Tracer TRACER = new Tracer("LocationByAlarmIntervalPuller");

    public LocationByAlarmIntervalPuller() {}

    /**
     * Starts the AlarmManager that will fire an intent with the configured interval
     * @param quinoaContext The QuinoaContext that the library is running in
     * @param startTimeMillis The time to start
     * @param intervalMillis The interval between fires
     */
    public void start(QuinoaContext quinoaContext, long startTimeMillis, long intervalMillis) {
        Date startDate = new Date(startTimeMillis);
        // The interval is logged in whole seconds, because the integer division truncates.
        TRACER.trace("Starting LocationByAlarmIntervalPuller with interval "
                + intervalMillis / TimeConstants.SECOND.numMs() + "s with first fire at " + startDate);

        AlarmManager alarmManager = quinoaContext.getAlarmManager();
        // stop() builds this intent the same way, so its cancel() matches the alarm registered
        // here.
        PendingIntent pendingIntent = quinoaContext.createPendingIntent(VisitLocationAlarmIntentService.class);

        // RTC_WAKEUP counts from wall-clock epoch millis and wakes the device. Inexact repeating
        // lets the system shift fires to batch them, so the spacing is only approximate.
        alarmManager.setInexactRepeating(
                AlarmManager.RTC_WAKEUP, startTimeMillis, intervalMillis, pendingIntent);
    }

    /**
     * Cancel the scheduled tasks with AlarmManager
     * @param quinoaContext The QuinoaContext that the library is running in
     */
    public void stop(QuinoaContext quinoaContext) {
        TRACER.trace("Stopping LocationByAlarmIntervalPuller");
        AlarmManager alarmManager = quinoaContext.getAlarmManager();
        // This must match the intent from start(), or cancel() leaves the alarm running.
        PendingIntent pendingIntent = quinoaContext.createPendingIntent(VisitLocationAlarmIntentService.class);
        alarmManager.cancel(pendingIntent);
    }
}
