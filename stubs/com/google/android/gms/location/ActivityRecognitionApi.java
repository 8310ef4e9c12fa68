// Stand-in for Google Play services, written for this project; not Google's code.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the requested activity updates so that a test can read them, as the device would. */
public class ActivityRecognitionApi {
    private final Map<PendingIntent, Long> mRequestedUpdates = new ConcurrentHashMap<>();

    public void requestActivityUpdates(GoogleApiClient client, long detectionIntervalMillis, PendingIntent callbackIntent) {
        mRequestedUpdates.put(callbackIntent, detectionIntervalMillis);
    }

    public void removeActivityUpdates(GoogleApiClient client, PendingIntent callbackIntent) {
        mRequestedUpdates.remove(callbackIntent);
    }

    public Map<PendingIntent, Long> getRequestedUpdates() {
        return Collections.unmodifiableMap(mRequestedUpdates);
    }
}
