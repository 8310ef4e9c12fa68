package com.talvato.android.quinoa.lib.visit;

import static com.talvato.android.quinoa.lib.TestSupport.context;
import static com.talvato.android.quinoa.lib.TestSupport.idleThreads;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.playservices.location.ILocationIntentServiceCallback;
import com.talvato.android.quinoa.lib.playservices.location.LocationIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VisitTest {

    @Test
    public void alarmPullsOneLocationUntilStopped() {
        QuinoaContext quinoaContext = new QuinoaContext(context());
        ShadowAlarmManager alarms = shadowOf(quinoaContext.getAlarmManager());
        LocationByAlarmIntervalPuller puller = new LocationByAlarmIntervalPuller();
        // The first trigger is at 5000 and the alarm repeats every 600000, as the asserts below
        // check.
        puller.start(quinoaContext, 5000L, 600000L);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(600000L, alarm.getIntervalMs());
        assertEquals(5000L, alarm.getTriggerAtMs());
        // The alarm's intent must target VisitLocationAlarmIntentService.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(VisitLocationAlarmIntentService.class.getName(), fired.getComponent().getClassName());

        Robolectric.buildIntentService(VisitLocationAlarmIntentService.class, fired).create().handleIntent();
        // The location request is made on the "SenseLocationClientV2" thread, so that thread is
        // drained before the request is checked.
        idleThreads("SenseLocationClientV2", 0);
        LocationRequest pull = null;
        // Several update requests may be registered, so the pull is found by its
        // ACTION_PULL_LOCATION intent.
        for (Map.Entry<PendingIntent, LocationRequest> update : LocationServices.FusedLocationApi.getRequestedUpdates().entrySet()) {
            if (VisitLocationAlarmIntentService.ACTION_PULL_LOCATION.equals(shadowOf(update.getKey()).getSavedIntent().getAction())) {
                pull = update.getValue();
            }
        }
        // A pull asks for a single update, not a stream.
        assertEquals(1, pull.getNumUpdates());

        final List<Location> received = new ArrayList<>();
        ILocationIntentServiceCallback callback = new ILocationIntentServiceCallback() {
            @Override
            public void onLocationUpdate(Location location) {
                received.add(location);
            }
        };
        // The callback list is static, so it is removed right after use to keep it from reaching
        // other tests.
        LocationIntentService.addCallback(callback);
        Location location = new Location("fused");
        // The location is passed under the fused provider's location extra key.
        Robolectric.buildIntentService(LocationIntentService.class,
                new Intent().putExtra("com.google.android.location.LOCATION", location)).create().handleIntent();
        LocationIntentService.removeCallback(callback);
        assertEquals(1, received.size());

        // Stopping cancels the repeating alarm.
        puller.stop(quinoaContext);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void visitComesBackFromAParcel() {
        Visit visit = new Visit(3L, 40.1, -73.2, 12.5f, 1000L, 5000L, 6000L, "corr", "parent");
        Parcel parcel = Parcel.obtain();
        visit.writeToParcel(parcel, 0);
        // Rewinds the parcel, so reading starts where writing began.
        parcel.setDataPosition(0);

        Visit back = Visit.CREATOR.createFromParcel(parcel);

        assertEquals(visit, back);
        // A visit built with these values reads back as DEPARTURE.
        assertEquals(VisitType.DEPARTURE, back.getVisitType());
    }
}
