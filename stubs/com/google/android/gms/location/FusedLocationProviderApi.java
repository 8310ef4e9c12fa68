// Stand-in for Google Play services, written for this project; not Google's code.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the requested location updates so that a test can read them, as the device would. */
public class FusedLocationProviderApi {
    private final Map<PendingIntent, LocationRequest> mRequestedUpdates = new ConcurrentHashMap<>();
    private final Map<LocationListener, LocationRequest> mRequestedListenerUpdates = new ConcurrentHashMap<>();

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, PendingIntent callbackIntent) {
        mRequestedUpdates.put(callbackIntent, request);
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        mRequestedListenerUpdates.put(listener, request);
    }

    public void removeLocationUpdates(GoogleApiClient client, PendingIntent callbackIntent) {
        mRequestedUpdates.remove(callbackIntent);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        mRequestedListenerUpdates.remove(listener);
    }

    public Map<PendingIntent, LocationRequest> getRequestedUpdates() {
        return Collections.unmodifiableMap(mRequestedUpdates);
    }

    public Map<LocationListener, LocationRequest> getRequestedListenerUpdates() {
        return Collections.unmodifiableMap(mRequestedListenerUpdates);
    }
}
