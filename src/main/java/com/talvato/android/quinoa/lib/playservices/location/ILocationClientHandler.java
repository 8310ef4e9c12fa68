package com.talvato.android.quinoa.lib.playservices.location;

import android.content.Intent;

import com.google.android.gms.location.LocationRequest;

/**
 * The receiver intent identifies the registration, so stop must pass the same intent used to
 * start.
 */
public interface ILocationClientHandler
{
    /**
     * Starts listening for location updates
     */
    void startMonitoringLocation(LocationRequest locationRequest, Intent receiverService);

    /**
     * Removes any location updates
     */
    void stopMonitoringLocation(Intent receiverService);
}
