package com.talvato.android.quinoa.lib.visit;

import android.content.Intent;

import com.google.android.gms.location.LocationRequest;
import com.talvato.android.quinoa.lib.BaseIntentService;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.playservices.SenseGoogleApiFactory;
import com.talvato.android.quinoa.lib.playservices.location.LocationIntentService;

/**
 * Fired by the alarm of {@link LocationByAlarmIntervalPuller}: pulls one location, which
 * {@link LocationIntentService} hands to its callbacks.
 */
public class VisitLocationAlarmIntentService extends BaseIntentService {
    // Keeps the pulled location's request apart from the fused location component's
    public static final String ACTION_PULL_LOCATION = "com.talvato.android.quinoa.lib.visit.PULL_LOCATION";

    public VisitLocationAlarmIntentService() {
        super("VisitLocationAlarmIntentService");
    }

    @Override
    protected void handleIntent(Intent intent) {
        QuinoaContext quinoaContext = new QuinoaContext(getApplicationContext());
        LocationRequest locationRequest = new LocationRequest()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setNumUpdates(1);
        Intent receiver = new Intent(quinoaContext.getContext(), LocationIntentService.class)
                .setAction(ACTION_PULL_LOCATION);
        new SenseGoogleApiFactory().getLocationClientHandler(quinoaContext)
                .startMonitoringLocation(locationRequest, receiver);
    }
}
